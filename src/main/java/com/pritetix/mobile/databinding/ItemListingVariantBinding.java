/*
 * Inflates the listing variant card and binds its thumbnail, two action buttons, action row and
 * text views into final fields. The card element is the layout's root, so it is bound twice: once
 * as rootView and once as listingCard. inflate inflates detached, optionally attaches to the
 * parent, and calls bind. bind casts the root to the card partway through its lookups and throws a
 * NullPointerException naming the first child id it could not find.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.pritetix.mobile.R;

/**
 * Apart from the root, each field comes from a child lookup in bind, and none is reassigned after
 * construction.
 */
public final class ItemListingVariantBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnPrimary;

  @NonNull
  public final MaterialButton btnSecondary;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  /**
   * This field holds the same object as rootView, since bind takes both from the root view.
   */
  @NonNull
  public final MaterialCardView listingCard;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final TextView tvCreatedDate;

  @NonNull
  public final TextView tvExpectedValue;

  @NonNull
  public final TextView tvListingId;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvReviewNote;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdatedTime;

  @NonNull
  public final TextView tvYieldValue;

  /**
   * The constructor receives the root card twice, as rootView and as listingCard, and stores both
   * references unchanged.
   */
  private ItemListingVariantBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnPrimary, @NonNull MaterialButton btnSecondary,
      @NonNull ShapeableImageView ivThumbnail, @NonNull MaterialCardView listingCard,
      @NonNull LinearLayout llActions, @NonNull TextView tvCreatedDate,
      @NonNull TextView tvExpectedValue, @NonNull TextView tvListingId,
      @NonNull TextView tvLocation, @NonNull TextView tvReviewNote,
      @NonNull TextView tvStatusBadge, @NonNull TextView tvTitle, @NonNull TextView tvUpdatedTime,
      @NonNull TextView tvYieldValue) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.ivThumbnail = ivThumbnail;
    this.listingCard = listingCard;
    this.llActions = llActions;
    this.tvCreatedDate = tvCreatedDate;
    this.tvExpectedValue = tvExpectedValue;
    this.tvListingId = tvListingId;
    this.tvLocation = tvLocation;
    this.tvReviewNote = tvReviewNote;
    this.tvStatusBadge = tvStatusBadge;
    this.tvTitle = tvTitle;
    this.tvUpdatedTime = tvUpdatedTime;
    this.tvYieldValue = tvYieldValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListingVariantBinding inflate(@NonNull LayoutInflater inflater) {
    // The card comes back detached, without layout params from a parent, and the caller must add
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListingVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the card itself, which bind requires because
    // it casts that view.
    View root = inflater.inflate(R.layout.item_listing_variant, parent, false);
    // When this is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListingVariantBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable tracks the id of the latest lookup, so a break out of this block reports the
    // right view name.
    missingId: {
      id = R.id.btnPrimary;
      MaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      MaterialButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ShapeableImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // The root is the card itself, so it is taken by a direct cast instead of a child lookup,
      // and id is not changed. A root of the wrong type throws ClassCastException here, before the
      // later lookups run.
      MaterialCardView listingCard = (MaterialCardView) rootView;

      // Lookups from this point still run after the root cast, so a missing view after this line
      // is only reported once the root has proved to be a card.
      id = R.id.llActions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.tvCreatedDate;
      TextView tvCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedDate == null) {
        break missingId;
      }

      id = R.id.tvExpectedValue;
      TextView tvExpectedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedValue == null) {
        break missingId;
      }

      id = R.id.tvListingId;
      TextView tvListingId = ViewBindings.findChildViewById(rootView, id);
      if (tvListingId == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvReviewNote;
      TextView tvReviewNote = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewNote == null) {
        break missingId;
      }

      id = R.id.tvStatusBadge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdatedTime;
      TextView tvUpdatedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatedTime == null) {
        break missingId;
      }

      id = R.id.tvYieldValue;
      TextView tvYieldValue = ViewBindings.findChildViewById(rootView, id);
      if (tvYieldValue == null) {
        break missingId;
      }

      // This cast repeats the earlier one on the same object, so it cannot fail at this point.
      return new ItemListingVariantBinding((MaterialCardView) rootView, btnPrimary, btnSecondary,
          ivThumbnail, listingCard, llActions, tvCreatedDate, tvExpectedValue, tvListingId,
          tvLocation, tvReviewNote, tvStatusBadge, tvTitle, tvUpdatedTime, tvYieldValue);
    }
    // Example message: "Missing required view with ID: com.pritetix.mobile:id/llActions".
    String missingId = rootView.getResources().getResourceName(id);
    // The throw is reached only through a break, never after a successful return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
