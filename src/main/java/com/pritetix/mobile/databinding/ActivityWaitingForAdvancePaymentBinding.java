/*
 * Binds the waiting-for-advance-payment screen, which has one contact button, the shared top and
 * bottom bars, and the text views for the escrow amount and order details. inflate loads
 * R.layout.activity_waiting_for_advance_payment and delegates to bind. bind resolves each view in
 * a fixed order and stops at the first one that is absent.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;

public final class ActivityWaitingForAdvancePaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContactBuyer;

  /**
   * Bound through BottomNavBarBinding, so the five bottom-bar entries of this screen share that
   * class's field set and lookup rules.
   */
  @NonNull
  public final BottomNavBarBinding includedNav;

  @NonNull
  public final TopNavBarBinding includedTopNav;

  @NonNull
  public final TextView tvEscrowAmount;

  @NonNull
  public final TextView tvEscrowLabel;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvUnitRate;

  @NonNull
  public final TextView tvWaitingDesc;

  private ActivityWaitingForAdvancePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContactBuyer, @NonNull BottomNavBarBinding includedNav,
      @NonNull TopNavBarBinding includedTopNav, @NonNull TextView tvEscrowAmount,
      @NonNull TextView tvEscrowLabel, @NonNull TextView tvOrderId, @NonNull TextView tvQuantity,
      @NonNull TextView tvUnitRate, @NonNull TextView tvWaitingDesc) {
    this.rootView = rootView;
    this.btnContactBuyer = btnContactBuyer;
    this.includedNav = includedNav;
    this.includedTopNav = includedTopNav;
    this.tvEscrowAmount = tvEscrowAmount;
    this.tvEscrowLabel = tvEscrowLabel;
    this.tvOrderId = tvOrderId;
    this.tvQuantity = tvQuantity;
    this.tvUnitRate = tvUnitRate;
    this.tvWaitingDesc = tvWaitingDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaitingForAdvancePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form without a container. The root is neither attached nor given parent-derived
    // layout params, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaitingForAdvancePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to create the root's layout params; addView below attaches
    // it when asked. That needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_waiting_for_advance_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaitingForAdvancePaymentBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btnContactBuyer;
      MaterialButton btnContactBuyer = ViewBindings.findChildViewById(rootView, id);
      if (btnContactBuyer == null) {
        break missingId;
      }

      id = R.id.included_nav;
      View includedNav = ViewBindings.findChildViewById(rootView, id);
      if (includedNav == null) {
        break missingId;
      }
      // The nested bind throws on its own missing views. Such an error names an id inside the
      // bottom bar, not one of this screen's ids.
      BottomNavBarBinding binding_includedNav = BottomNavBarBinding.bind(includedNav);

      id = R.id.included_top_nav;
      View includedTopNav = ViewBindings.findChildViewById(rootView, id);
      if (includedTopNav == null) {
        break missingId;
      }
      // Same two-step pattern as the bottom bar: find the included root here, then let
      // TopNavBarBinding resolve its inner views.
      TopNavBarBinding binding_includedTopNav = TopNavBarBinding.bind(includedTopNav);

      id = R.id.tvEscrowAmount;
      TextView tvEscrowAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvEscrowAmount == null) {
        break missingId;
      }

      id = R.id.tvEscrowLabel;
      TextView tvEscrowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEscrowLabel == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvUnitRate;
      TextView tvUnitRate = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitRate == null) {
        break missingId;
      }

      id = R.id.tvWaitingDesc;
      TextView tvWaitingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingDesc == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityWaitingForAdvancePaymentBinding((ConstraintLayout) rootView,
          btnContactBuyer, binding_includedNav, binding_includedTopNav, tvEscrowAmount,
          tvEscrowLabel, tvOrderId, tvQuantity, tvUnitRate, tvWaitingDesc);
    }
    // The failing id is turned into its resource name, such as one ending in id/tvEscrowAmount, so
    // the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
