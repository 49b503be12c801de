/*
 * Inflates the harvest card layout and keeps its photo, media frame, badge, price and info views
 * in final fields for callers to fill in. The flow matches the other card bindings: inflate always
 * inflates without attaching, attaches to the parent on request, and then calls bind. bind
 * resolves thirteen child ids one after another and builds the binding only when all of them are
 * present. Otherwise it throws a NullPointerException naming the first id that failed.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

/**
 * Instances exist only through bind, so each public field is known to be non-null once a caller
 * holds one.
 */
public final class ItemHarvestCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnPurchaseRequest;

  /**
   * Because this field is typed as plain View, any view class placed under this id passes the
   * lookup. The other fields need the exact declared type or a subclass of it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivHarvestPhoto;

  @NonNull
  public final FrameLayout layoutHarvestMedia;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvCropName;

  @NonNull
  public final TextView tvEstimatedQty;

  @NonNull
  public final TextView tvHarvestMediaCount;

  @NonNull
  public final TextView tvListedTime;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvUnitPriceLabel;

  /**
   * The parameters follow the same order as the fields, and bind passes them in that order.
   */
  private ItemHarvestCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnPurchaseRequest, @NonNull View divider,
      @NonNull ImageView ivHarvestPhoto, @NonNull FrameLayout layoutHarvestMedia,
      @NonNull LinearLayout layoutInfo, @NonNull TextView tvBadge, @NonNull TextView tvCropName,
      @NonNull TextView tvEstimatedQty, @NonNull TextView tvHarvestMediaCount,
      @NonNull TextView tvListedTime, @NonNull TextView tvLocation, @NonNull TextView tvPrice,
      @NonNull TextView tvUnitPriceLabel) {
    this.rootView = rootView;
    this.btnPurchaseRequest = btnPurchaseRequest;
    this.divider = divider;
    this.ivHarvestPhoto = ivHarvestPhoto;
    this.layoutHarvestMedia = layoutHarvestMedia;
    this.layoutInfo = layoutInfo;
    this.tvBadge = tvBadge;
    this.tvCropName = tvCropName;
    this.tvEstimatedQty = tvEstimatedQty;
    this.tvHarvestMediaCount = tvHarvestMediaCount;
    this.tvListedTime = tvListedTime;
    this.tvLocation = tvLocation;
    this.tvPrice = tvPrice;
    this.tvUnitPriceLabel = tvUnitPriceLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHarvestCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no parent layout params, so whoever adds it to a container
    // decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHarvestCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation happens detached on purpose, so the returned view is the card and not parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.item_harvest_card, parent, false);
    // parent is dereferenced only on this path, so a null parent is allowed only while
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHarvestCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error path.
    // The id variable is left pointing at the id that failed.
    missingId: {
      id = R.id.btnPurchaseRequest;
      MaterialButton btnPurchaseRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseRequest == null) {
        break missingId;
      }

      id = R.id.divider;
      // Assigning to View inserts no narrowing cast, so this lookup can fail only by returning
      // null.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivHarvestPhoto;
      ImageView ivHarvestPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivHarvestPhoto == null) {
        break missingId;
      }

      id = R.id.layoutHarvestMedia;
      FrameLayout layoutHarvestMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutHarvestMedia == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvCropName;
      TextView tvCropName = ViewBindings.findChildViewById(rootView, id);
      if (tvCropName == null) {
        break missingId;
      }

      id = R.id.tvEstimatedQty;
      TextView tvEstimatedQty = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedQty == null) {
        break missingId;
      }

      id = R.id.tvHarvestMediaCount;
      TextView tvHarvestMediaCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHarvestMediaCount == null) {
        break missingId;
      }

      id = R.id.tvListedTime;
      TextView tvListedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvListedTime == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvUnitPriceLabel;
      TextView tvUnitPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPriceLabel == null) {
        break missingId;
      }

      // rootView is cast only here, after every child was found. A root that is not a card throws
      // ClassCastException rather than the missing-id error.
      return new ItemHarvestCardBinding((MaterialCardView) rootView, btnPurchaseRequest, divider,
          ivHarvestPhoto, layoutHarvestMedia, layoutInfo, tvBadge, tvCropName, tvEstimatedQty,
          tvHarvestMediaCount, tvListedTime, tvLocation, tvPrice, tvUnitPriceLabel);
    }
    // Example message: "Missing required view with ID: com.pritetix.mobile:id/tvPrice".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
