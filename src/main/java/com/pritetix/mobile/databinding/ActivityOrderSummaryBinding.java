/*
 * Gives typed access to the views of the order summary layout, so screen code can reach them
 * without repeated id lookups. A caller gets an instance from inflate, which inflates
 * R.layout.activity_order_summary and passes the new tree to bind, or calls bind on a view tree it
 * already holds. bind looks up 28 child views by id in a fixed order. If all are found, it passes
 * them with the root to the private constructor; otherwise it throws, naming the first id it could
 * not find. The resulting object holds only final references, fixed at the moment of binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

/**
 * Implementing ViewBinding lets code that knows only the interface still reach the root through
 * getRoot.
 */
public final class ActivityOrderSummaryBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it holds the view given to bind, cast to
   * ConstraintLayout, so the layout's top view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor; the NonNull promise holds
   * because bind builds an instance only after each lookup has returned a non-null view.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnSecurePayment;

  @NonNull
  public final MaterialCardView cardHarvestBreakdown;

  @NonNull
  public final MaterialCardView cardPaymentBreakdown;

  @NonNull
  public final MaterialCardView cardTransport;

  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final LinearLayout layoutHarvestPrice;

  /**
   * A ConstraintLayout of its own inside the tree, separate from the root even though both share
   * the type.
   */
  @NonNull
  public final ConstraintLayout layoutStatusBanner;

  @NonNull
  public final NestedScrollView scrollOrderSummary;

  @NonNull
  public final TextView tvCalculatedTransitCost;

  @NonNull
  public final TextView tvConvenienceFee;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEscrowNote;

  @NonNull
  public final TextView tvHarvestCropName;

  @NonNull
  public final TextView tvHarvestFarmerName;

  @NonNull
  public final TextView tvHarvestPricePerKg;

  @NonNull
  public final TextView tvHarvestPriceTotal;

  @NonNull
  public final TextView tvHeaderSubtitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvOrderRefBadge;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvPartialCropCost;

  @NonNull
  public final TextView tvPartialCropLabel;

  @NonNull
  public final TextView tvStatusDot;

  @NonNull
  public final TextView tvTotalAdvancePayment;

  @NonNull
  public final TextView tvTransportFee;

  @NonNull
  public final TextView tvVehicleTier;

  @NonNull
  public final TextView tvVerifiedBadge;

  /**
   * Private, so bind is the only way to build an instance, and bind checks every argument first.
   * The parameter order must match the call in bind; many parameters are TextView, so swapping two
   * compiles but wires the wrong views to the fields.
   */
  private ActivityOrderSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull MaterialButton btnSecurePayment,
      @NonNull MaterialCardView cardHarvestBreakdown,
      @NonNull MaterialCardView cardPaymentBreakdown, @NonNull MaterialCardView cardTransport,
      @NonNull LinearLayout layoutBottomBar, @NonNull LinearLayout layoutHarvestPrice,
      @NonNull ConstraintLayout layoutStatusBanner, @NonNull NestedScrollView scrollOrderSummary,
      @NonNull TextView tvCalculatedTransitCost, @NonNull TextView tvConvenienceFee,
      @NonNull TextView tvDistance, @NonNull TextView tvEscrowNote,
      @NonNull TextView tvHarvestCropName, @NonNull TextView tvHarvestFarmerName,
      @NonNull TextView tvHarvestPricePerKg, @NonNull TextView tvHarvestPriceTotal,
      @NonNull TextView tvHeaderSubtitle, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvOrderRefBadge, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvPartialCropCost, @NonNull TextView tvPartialCropLabel,
      @NonNull TextView tvStatusDot, @NonNull TextView tvTotalAdvancePayment,
      @NonNull TextView tvTransportFee, @NonNull TextView tvVehicleTier,
      @NonNull TextView tvVerifiedBadge) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSecurePayment = btnSecurePayment;
    this.cardHarvestBreakdown = cardHarvestBreakdown;
    this.cardPaymentBreakdown = cardPaymentBreakdown;
    this.cardTransport = cardTransport;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutHarvestPrice = layoutHarvestPrice;
    this.layoutStatusBanner = layoutStatusBanner;
    this.scrollOrderSummary = scrollOrderSummary;
    this.tvCalculatedTransitCost = tvCalculatedTransitCost;
    this.tvConvenienceFee = tvConvenienceFee;
    this.tvDistance = tvDistance;
    this.tvEscrowNote = tvEscrowNote;
    this.tvHarvestCropName = tvHarvestCropName;
    this.tvHarvestFarmerName = tvHarvestFarmerName;
    this.tvHarvestPricePerKg = tvHarvestPricePerKg;
    this.tvHarvestPriceTotal = tvHarvestPriceTotal;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvOrderRefBadge = tvOrderRefBadge;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPartialCropCost = tvPartialCropCost;
    this.tvPartialCropLabel = tvPartialCropLabel;
    this.tvStatusDot = tvStatusDot;
    this.tvTotalAdvancePayment = tvTotalAdvancePayment;
    this.tvTransportFee = tvTransportFee;
    this.tvVehicleTier = tvVehicleTier;
    this.tvVerifiedBadge = tvVerifiedBadge;
  }

  /**
   * The return type narrows View to ConstraintLayout, so callers get the layout type without a
   * cast; it is the same object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing no parent and no attach. With a null parent the inflater does not turn the
   * root's XML layout attributes into LayoutParams, which suits a view handed straight to an
   * activity as its content.
   */
  @NonNull
  public static ActivityOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams. With true, the
    // inflater would return the parent instead of the inflated view, and bind would then search
    // the wrong tree.
    View root = inflater.inflate(R.layout.activity_order_summary, parent, false);
    // Attaching is done by hand so that root stays the returned view; a caller passing true must
    // also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups search beneath root, so attaching it to parent first does not change which views
    // bind finds.
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only one built by inflate. The generic lookup
   * result is cast when it is assigned, so a view with the right id but another type fails with
   * ClassCastException, not the missing-id error.
   */
  @NonNull
  public static ActivityOrderSummaryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, whose id is then reported.
    int id;
    // The block never finishes normally, since it ends in a return. So reaching the code after it
    // always means a break, with id holding the failed id. For example, if tvDistance is absent,
    // the first eleven lookups succeed, id is set to R.id.tvDistance, and the break leads to an
    // error naming that resource.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: only the
      // first one in this sequence is named.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSecurePayment;
      MaterialButton btnSecurePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnSecurePayment == null) {
        break missingId;
      }

      id = R.id.cardHarvestBreakdown;
      MaterialCardView cardHarvestBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (cardHarvestBreakdown == null) {
        break missingId;
      }

      id = R.id.cardPaymentBreakdown;
      MaterialCardView cardPaymentBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentBreakdown == null) {
        break missingId;
      }

      id = R.id.cardTransport;
      MaterialCardView cardTransport = ViewBindings.findChildViewById(rootView, id);
      if (cardTransport == null) {
        break missingId;
      }

      id = R.id.layoutBottomBar;
      LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layoutHarvestPrice;
      LinearLayout layoutHarvestPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutHarvestPrice == null) {
        break missingId;
      }

      id = R.id.layoutStatusBanner;
      ConstraintLayout layoutStatusBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusBanner == null) {
        break missingId;
      }

      id = R.id.scrollOrderSummary;
      NestedScrollView scrollOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (scrollOrderSummary == null) {
        break missingId;
      }

      id = R.id.tvCalculatedTransitCost;
      TextView tvCalculatedTransitCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCalculatedTransitCost == null) {
        break missingId;
      }

      id = R.id.tvConvenienceFee;
      TextView tvConvenienceFee = ViewBindings.findChildViewById(rootView, id);
      if (tvConvenienceFee == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvEscrowNote;
      TextView tvEscrowNote = ViewBindings.findChildViewById(rootView, id);
      if (tvEscrowNote == null) {
        break missingId;
      }

      id = R.id.tvHarvestCropName;
      TextView tvHarvestCropName = ViewBindings.findChildViewById(rootView, id);
      if (tvHarvestCropName == null) {
        break missingId;
      }

      id = R.id.tvHarvestFarmerName;
      TextView tvHarvestFarmerName = ViewBindings.findChildViewById(rootView, id);
      if (tvHarvestFarmerName == null) {
        break missingId;
      }

      id = R.id.tvHarvestPricePerKg;
      TextView tvHarvestPricePerKg = ViewBindings.findChildViewById(rootView, id);
      if (tvHarvestPricePerKg == null) {
        break missingId;
      }

      id = R.id.tvHarvestPriceTotal;
      TextView tvHarvestPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvHarvestPriceTotal == null) {
        break missingId;
      }

      id = R.id.tvHeaderSubtitle;
      TextView tvHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderRefBadge;
      TextView tvOrderRefBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderRefBadge == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvPartialCropCost;
      TextView tvPartialCropCost = ViewBindings.findChildViewById(rootView, id);
      if (tvPartialCropCost == null) {
        break missingId;
      }

      id = R.id.tvPartialCropLabel;
      TextView tvPartialCropLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPartialCropLabel == null) {
        break missingId;
      }

      id = R.id.tvStatusDot;
      TextView tvStatusDot = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDot == null) {
        break missingId;
      }

      id = R.id.tvTotalAdvancePayment;
      TextView tvTotalAdvancePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAdvancePayment == null) {
        break missingId;
      }

      id = R.id.tvTransportFee;
      TextView tvTransportFee = ViewBindings.findChildViewById(rootView, id);
      if (tvTransportFee == null) {
        break missingId;
      }

      id = R.id.tvVehicleTier;
      TextView tvVehicleTier = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleTier == null) {
        break missingId;
      }

      id = R.id.tvVerifiedBadge;
      TextView tvVerifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedBadge == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child id is reported before
      // a wrong root type would show up as a ClassCastException.
      return new ActivityOrderSummaryBinding((ConstraintLayout) rootView, btnBack,
          btnSecurePayment, cardHarvestBreakdown, cardPaymentBreakdown, cardTransport,
          layoutBottomBar, layoutHarvestPrice, layoutStatusBanner, scrollOrderSummary,
          tvCalculatedTransitCost, tvConvenienceFee, tvDistance, tvEscrowNote, tvHarvestCropName,
          tvHarvestFarmerName, tvHarvestPricePerKg, tvHarvestPriceTotal, tvHeaderSubtitle,
          tvHeaderTitle, tvOrderRefBadge, tvOrderStatus, tvPartialCropCost, tvPartialCropLabel,
          tvStatusDot, tvTotalAdvancePayment, tvTransportFee, tvVehicleTier, tvVerifiedBadge);
    }
    // getResourceName returns the full name in the form package:type/entry, so the message names
    // the view, not just a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name in its message, and bind returns
    // nothing in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
