/*
 * Holds the sent-message row layout and references to its read-receipt image and its message and
 * timestamp text views. The inflate overloads build the row and pass it to bind, and callers can
 * also call bind directly on a view they already have. bind checks the three children in a fixed
 * order, and none of the fields is ever null once construction succeeds.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class ItemMessageSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivReadReceipt;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTimestamp;

  private ItemMessageSentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivReadReceipt, @NonNull TextView tvMessage,
      @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.ivReadReceipt = ivReadReceipt;
    this.tvMessage = tvMessage;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the row has no container layout
    // params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the row rather than the parent. attachToParent
    // decides whether addView runs, and it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_message_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivReadReceipt, tvMessage, tvTimestamp. A break skips the return and
    // leaves id on the view that failed. If both ivReadReceipt and tvTimestamp are absent, only
    // ivReadReceipt is reported, because the first break stops the search.
    missingId: {
      id = R.id.ivReadReceipt;
      ImageView ivReadReceipt = ViewBindings.findChildViewById(rootView, id);
      if (ivReadReceipt == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // The LinearLayout cast comes after every lookup has passed, so a wrong root type is
      // reported only when all three children exist.
      return new ItemMessageSentBinding((LinearLayout) rootView, ivReadReceipt, tvMessage,
          tvTimestamp);
    }
    // getResourceName gives the name in package:type/entry form, so the exception text names the
    // view rather than its bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
