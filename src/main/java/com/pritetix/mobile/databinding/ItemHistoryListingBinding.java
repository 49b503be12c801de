/*
 * Inflates the history listing row, a card with one button, an icon, and paired left and right
 * label and value texts, and holds each in a final field. inflate produces a detached card, adds
 * it to the parent only when asked, and returns bind's result. bind checks nine child ids in order
 * and either builds the binding or throws a NullPointerException naming the first missing id.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

/**
 * The fields are fixed after construction, so a reused binding keeps pointing at the same row
 * views.
 */
public final class ItemHistoryListingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnView;

  @NonNull
  public final ImageView ivRowIcon;

  @NonNull
  public final TextView tvCropName;

  @NonNull
  public final TextView tvLabelLeft;

  @NonNull
  public final TextView tvLabelRight;

  @NonNull
  public final TextView tvRowText;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvValueLeft;

  @NonNull
  public final TextView tvValueRight;

  /**
   * This private constructor is reached only from bind, once all nine child lookups have returned
   * views.
   */
  private ItemHistoryListingBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnView, @NonNull ImageView ivRowIcon, @NonNull TextView tvCropName,
      @NonNull TextView tvLabelLeft, @NonNull TextView tvLabelRight, @NonNull TextView tvRowText,
      @NonNull TextView tvStatusBadge, @NonNull TextView tvValueLeft,
      @NonNull TextView tvValueRight) {
    this.rootView = rootView;
    this.btnView = btnView;
    this.ivRowIcon = ivRowIcon;
    this.tvCropName = tvCropName;
    this.tvLabelLeft = tvLabelLeft;
    this.tvLabelRight = tvLabelRight;
    this.tvRowText = tvRowText;
    this.tvStatusBadge = tvStatusBadge;
    this.tvValueLeft = tvValueLeft;
    this.tvValueRight = tvValueRight;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryListingBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the root's own layout_width and layout_height unused, and the
    // caller must attach the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the card rather than parent, so bind gets the view
    // it expects. Layout params still come from parent when it is non-null.
    View root = inflater.inflate(R.layout.item_history_listing, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryListingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is updated before each lookup, so a break carries the failing id out of the block to
    // build the message.
    missingId: {
      id = R.id.btnView;
      MaterialButton btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.ivRowIcon;
      ImageView ivRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRowIcon == null) {
        break missingId;
      }

      id = R.id.tvCropName;
      TextView tvCropName = ViewBindings.findChildViewById(rootView, id);
      if (tvCropName == null) {
        break missingId;
      }

      id = R.id.tvLabelLeft;
      TextView tvLabelLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelLeft == null) {
        break missingId;
      }

      id = R.id.tvLabelRight;
      TextView tvLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRight == null) {
        break missingId;
      }

      id = R.id.tvRowText;
      TextView tvRowText = ViewBindings.findChildViewById(rootView, id);
      if (tvRowText == null) {
        break missingId;
      }

      id = R.id.tvStatusBadge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tvValueLeft;
      TextView tvValueLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvValueLeft == null) {
        break missingId;
      }

      id = R.id.tvValueRight;
      TextView tvValueRight = ViewBindings.findChildViewById(rootView, id);
      if (tvValueRight == null) {
        break missingId;
      }

      // The cast to MaterialCardView is the last check. A root of any other type fails with
      // ClassCastException after all children were found.
      return new ItemHistoryListingBinding((MaterialCardView) rootView, btnView, ivRowIcon,
          tvCropName, tvLabelLeft, tvLabelRight, tvRowText, tvStatusBadge, tvValueLeft,
          tvValueRight);
    }
    // Example message: "Missing required view with ID: com.pritetix.mobile:id/btnView".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the only error this method raises for an absent child; a wrong view
    // class surfaces as ClassCastException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
