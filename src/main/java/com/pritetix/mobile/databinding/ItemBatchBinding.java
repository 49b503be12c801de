/*
 * Binds the item_batch layout, whose root is a LinearLayout, to three typed child views. inflate
 * builds the view tree and passes it to bind, which looks the ids up in order and either
 * constructs the binding or throws with the first missing id's name.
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

public final class ItemBatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVerified;

  @NonNull
  public final TextView tvBatchInfo;

  @NonNull
  public final TextView tvBatchNumber;

  private ItemBatchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVerified,
      @NonNull TextView tvBatchInfo, @NonNull TextView tvBatchNumber) {
    this.rootView = rootView;
    this.ivVerified = ivVerified;
    this.tvBatchInfo = tvBatchInfo;
    this.tvBatchNumber = tvBatchNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; attachment happens only through addView below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_batch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the most recent lookup, so a break leaves it naming the view that was not
    // found.
    missingId: {
      id = R.id.ivVerified;
      ImageView ivVerified = ViewBindings.findChildViewById(rootView, id);
      if (ivVerified == null) {
        break missingId;
      }

      id = R.id.tvBatchInfo;
      TextView tvBatchInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchInfo == null) {
        break missingId;
      }

      id = R.id.tvBatchNumber;
      TextView tvBatchNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchNumber == null) {
        break missingId;
      }

      // The cast requires a LinearLayout as the layout's root element, otherwise a
      // ClassCastException is thrown here.
      return new ItemBatchBinding((LinearLayout) rootView, ivVerified, tvBatchInfo, tvBatchNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break; the resource name identifies the missing view in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
