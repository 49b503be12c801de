/*
 * Binds the transaction card layout to typed references for its icon and for its amount, time and
 * title text views. Callers either use an inflate overload, which builds the card and calls bind,
 * or call bind on an existing view. bind resolves the four children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Only after all four are found does it
 * cast the root and build the binding.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.pritetix.mobile.R;

public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as ShapeableImageView, so the view with this ID must be that type or a subclass.
   */
  @NonNull
  public final ShapeableImageView ivTransactionIcon;

  @NonNull
  public final TextView tvTransactionAmount;

  @NonNull
  public final TextView tvTransactionTime;

  @NonNull
  public final TextView tvTransactionTitle;

  private ItemTransactionBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView ivTransactionIcon, @NonNull TextView tvTransactionAmount,
      @NonNull TextView tvTransactionTime, @NonNull TextView tvTransactionTitle) {
    this.rootView = rootView;
    this.ivTransactionIcon = ivTransactionIcon;
    this.tvTransactionAmount = tvTransactionAmount;
    this.tvTransactionTime = tvTransactionTime;
    this.tvTransactionTitle = tvTransactionTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the card is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card, not the parent, comes back for bind. A caller asking to
    // attach must supply a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search, so a break leaves it on the first absent view. The
      // order is icon, amount, time, title. If the icon and amount exist but tvTransactionTime
      // does not, the error names tvTransactionTime, and the title is never searched.
      id = R.id.ivTransactionIcon;
      ShapeableImageView ivTransactionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTransactionIcon == null) {
        break missingId;
      }

      id = R.id.tvTransactionAmount;
      TextView tvTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionAmount == null) {
        break missingId;
      }

      id = R.id.tvTransactionTime;
      TextView tvTransactionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionTime == null) {
        break missingId;
      }

      id = R.id.tvTransactionTitle;
      TextView tvTransactionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionTitle == null) {
        break missingId;
      }

      // The MaterialCardView cast is reached only when all four children exist, so a wrong root
      // type shows up as ClassCastException only then.
      return new ItemTransactionBinding((MaterialCardView) rootView, ivTransactionIcon,
          tvTransactionAmount, tvTransactionTime, tvTransactionTitle);
    }
    // Runs only after a break. The name comes from the resources in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
