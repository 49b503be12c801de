/*
 * Inflates the demand request card layout and resolves its buttons, rows and text views into final
 * fields, so a caller can fill one card without searching the view tree again. Both inflate
 * overloads lead to the three-argument form, which inflates without attaching, attaches by hand if
 * asked, and then passes the new root to bind. bind looks up each child id in a fixed order. It
 * either builds the binding or throws a NullPointerException that names the first id it could not
 * find. The root view must be a MaterialCardView, because bind casts it.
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
import com.pritetix.mobile.R;

/**
 * Every field is final and set once in the constructor, so a binding points at the same views for
 * its whole life.
 */
public final class ItemDemandRequestCardBinding implements ViewBinding {
  /**
   * This field is private and reachable only through getRoot. It is typed as the card so that
   * callers get MaterialCardView methods without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnEditAd;

  @NonNull
  public final MaterialButton btnRepublishRequest;

  @NonNull
  public final MaterialButton btnViewOffers;

  @NonNull
  public final LinearLayout layoutActiveActions;

  @NonNull
  public final LinearLayout layoutClosedActions;

  @NonNull
  public final LinearLayout layoutDeadline;

  @NonNull
  public final LinearLayout layoutMeta;

  @NonNull
  public final LinearLayout layoutOffersBanner;

  @NonNull
  public final LinearLayout layoutTargetGrade;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvDemandTitle;

  @NonNull
  public final TextView tvOffersBanner;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvTargetGrade;

  @NonNull
  public final TextView tvTimeAgo;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind calls it only
   * after every lookup has returned a non-null view; this is what makes the NonNull marks on the
   * fields hold.
   */
  private ItemDemandRequestCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnEditAd, @NonNull MaterialButton btnRepublishRequest,
      @NonNull MaterialButton btnViewOffers, @NonNull LinearLayout layoutActiveActions,
      @NonNull LinearLayout layoutClosedActions, @NonNull LinearLayout layoutDeadline,
      @NonNull LinearLayout layoutMeta, @NonNull LinearLayout layoutOffersBanner,
      @NonNull LinearLayout layoutTargetGrade, @NonNull TextView tvDeadline,
      @NonNull TextView tvDemandTitle, @NonNull TextView tvOffersBanner,
      @NonNull TextView tvStatusBadge, @NonNull TextView tvTargetGrade,
      @NonNull TextView tvTimeAgo) {
    this.rootView = rootView;
    this.btnEditAd = btnEditAd;
    this.btnRepublishRequest = btnRepublishRequest;
    this.btnViewOffers = btnViewOffers;
    this.layoutActiveActions = layoutActiveActions;
    this.layoutClosedActions = layoutClosedActions;
    this.layoutDeadline = layoutDeadline;
    this.layoutMeta = layoutMeta;
    this.layoutOffersBanner = layoutOffersBanner;
    this.layoutTargetGrade = layoutTargetGrade;
    this.tvDeadline = tvDeadline;
    this.tvDemandTitle = tvDemandTitle;
    this.tvOffersBanner = tvOffersBanner;
    this.tvStatusBadge = tvStatusBadge;
    this.tvTargetGrade = tvTargetGrade;
    this.tvTimeAgo = tvTimeAgo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDemandRequestCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater ignores the root's own layout_width and
    // layout_height, and the card is not attached anywhere, so the caller must add it and give it
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDemandRequestCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attachToRoot false lets LayoutInflater build layout params
    // suited to parent while still returning the card itself. With true it would return parent
    // instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_demand_request_card, parent, false);
    // When attachToParent is true, parent must be non-null despite its Nullable mark, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDemandRequestCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves this labeled block, skips the return, and lands on the throw below it.
    missingId: {
      id = R.id.btnEditAd;
      // The generic result is cast to the declared type on assignment. A view of another class
      // under this id therefore fails with ClassCastException, not with the missing-id message.
      MaterialButton btnEditAd = ViewBindings.findChildViewById(rootView, id);
      if (btnEditAd == null) {
        break missingId;
      }

      id = R.id.btnRepublishRequest;
      MaterialButton btnRepublishRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRepublishRequest == null) {
        break missingId;
      }

      id = R.id.btnViewOffers;
      MaterialButton btnViewOffers = ViewBindings.findChildViewById(rootView, id);
      if (btnViewOffers == null) {
        break missingId;
      }

      id = R.id.layoutActiveActions;
      LinearLayout layoutActiveActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActiveActions == null) {
        break missingId;
      }

      id = R.id.layoutClosedActions;
      LinearLayout layoutClosedActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutClosedActions == null) {
        break missingId;
      }

      id = R.id.layoutDeadline;
      LinearLayout layoutDeadline = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeadline == null) {
        break missingId;
      }

      id = R.id.layoutMeta;
      LinearLayout layoutMeta = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeta == null) {
        break missingId;
      }

      id = R.id.layoutOffersBanner;
      LinearLayout layoutOffersBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutOffersBanner == null) {
        break missingId;
      }

      id = R.id.layoutTargetGrade;
      LinearLayout layoutTargetGrade = ViewBindings.findChildViewById(rootView, id);
      if (layoutTargetGrade == null) {
        break missingId;
      }

      id = R.id.tvDeadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tvDemandTitle;
      TextView tvDemandTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDemandTitle == null) {
        break missingId;
      }

      id = R.id.tvOffersBanner;
      TextView tvOffersBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvOffersBanner == null) {
        break missingId;
      }

      id = R.id.tvStatusBadge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tvTargetGrade;
      TextView tvTargetGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetGrade == null) {
        break missingId;
      }

      id = R.id.tvTimeAgo;
      TextView tvTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAgo == null) {
        break missingId;
      }

      // The root cast runs only after all fifteen lookups succeed. A root that is not a
      // MaterialCardView throws ClassCastException here.
      return new ItemDemandRequestCardBinding((MaterialCardView) rootView, btnEditAd,
          btnRepublishRequest, btnViewOffers, layoutActiveActions, layoutClosedActions,
          layoutDeadline, layoutMeta, layoutOffersBanner, layoutTargetGrade, tvDeadline,
          tvDemandTitle, tvOffersBanner, tvStatusBadge, tvTargetGrade, tvTimeAgo);
    }
    // getResourceName returns package:type/entry, giving for example "Missing required view with
    // ID: com.pritetix.mobile:id/tvDeadline".
    String missingId = rootView.getResources().getResourceName(id);
    // This line is reached only when a lookup returned null, so no partly filled binding ever
    // escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
