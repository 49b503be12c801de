/*
 * Binds the item_center_highlight layout, whose root is a MaterialCardView, to ten typed child
 * views. Both inflate overloads inflate that layout and pass the root to bind, which resolves the
 * ids in declaration order. bind either builds an immutable binding or throws, naming the first id
 * it could not find.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

public final class ItemCenterHighlightBinding implements ViewBinding {
  /**
   * The root card; getRoot returns it typed as MaterialCardView, the type bind casts the root to.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A second MaterialCardView found by id under the root, separate from the root card itself.
   */
  @NonNull
  public final MaterialCardView cvBadge;

  @NonNull
  public final ImageView ivArrow;

  /**
   * pbDemand and pbSupply are plain ProgressBar references; their range and current value come
   * from the layout or from callers.
   */
  @NonNull
  public final ProgressBar pbDemand;

  @NonNull
  public final ProgressBar pbSupply;

  /**
   * Every public field is set once and is non-null on a built instance, because bind throws before
   * construction if any lookup fails.
   */
  @NonNull
  public final TextView tvBadgeText;

  @NonNull
  public final TextView tvCenterName;

  @NonNull
  public final TextView tvDemandLevel;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSupplyLevel;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Private, so instances come only from bind; several parameters share the TextView type, so the
   * order bind passes them in must match this list or views would be silently swapped.
   */
  private ItemCenterHighlightBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvBadge, @NonNull ImageView ivArrow, @NonNull ProgressBar pbDemand,
      @NonNull ProgressBar pbSupply, @NonNull TextView tvBadgeText, @NonNull TextView tvCenterName,
      @NonNull TextView tvDemandLevel, @NonNull TextView tvLocation,
      @NonNull TextView tvSupplyLevel, @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.cvBadge = cvBadge;
    this.ivArrow = ivArrow;
    this.pbDemand = pbDemand;
    this.pbSupply = pbSupply;
    this.tvBadgeText = tvBadgeText;
    this.tvCenterName = tvCenterName;
    this.tvDemandLevel = tvDemandLevel;
    this.tvLocation = tvLocation;
    this.tvSupplyLevel = tvSupplyLevel;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCenterHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the card is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCenterHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens only through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_center_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCenterHighlightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the missing view's id; if
    // tvBadgeText and tvUpdateTime are both absent, tvBadgeText is reported because it is checked
    // first.
    missingId: {
      id = R.id.cvBadge;
      // The view at each id must also be of the declared class, or this assignment throws
      // ClassCastException rather than taking the missing-view path.
      MaterialCardView cvBadge = ViewBindings.findChildViewById(rootView, id);
      if (cvBadge == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.pbDemand;
      ProgressBar pbDemand = ViewBindings.findChildViewById(rootView, id);
      if (pbDemand == null) {
        break missingId;
      }

      id = R.id.pbSupply;
      ProgressBar pbSupply = ViewBindings.findChildViewById(rootView, id);
      if (pbSupply == null) {
        break missingId;
      }

      id = R.id.tvBadgeText;
      TextView tvBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeText == null) {
        break missingId;
      }

      id = R.id.tvCenterName;
      TextView tvCenterName = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterName == null) {
        break missingId;
      }

      id = R.id.tvDemandLevel;
      TextView tvDemandLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvDemandLevel == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvSupplyLevel;
      TextView tvSupplyLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplyLevel == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView as the layout's root element, otherwise a
      // ClassCastException is thrown here.
      return new ItemCenterHighlightBinding((MaterialCardView) rootView, cvBadge, ivArrow, pbDemand,
          pbSupply, tvBadgeText, tvCenterName, tvDemandLevel, tvLocation, tvSupplyLevel,
          tvUpdateTime);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a layout that lacks a required child, with the message naming
    // that child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
