/*
 * Gives typed access to the views of the screen that waits for buyer approval, so callers need no
 * lookups of their own. Both inflate overloads parse R.layout.activity_wait_for_buyer_approval and
 * pass the root to bind. bind resolves every required view by id, binds the two included
 * navigation bars through their own binding classes, and hands the results to the private
 * constructor. Every field is final and set once. A view that cannot be found ends construction
 * with an exception, so callers never get a partly filled binding.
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
import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

public final class ActivityWaitForBuyerApprovalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMessage;

  @NonNull
  public final MaterialButton btnViewPost;

  @NonNull
  public final MaterialCardView cvLaptop;

  /**
   * Nested binding for the included bottom bar, made by BottomNavBarBinding.bind, so its icons,
   * labels and pills are reached through this object rather than looked up again.
   */
  @NonNull
  public final BottomNavBarBinding includedNav;

  @NonNull
  public final TopNavBarBinding includedTopNav;

  /**
   * Held as a plain View, not a narrower widget type, so code that needs type-specific methods
   * must cast it.
   */
  @NonNull
  public final View orderStatusTitleStub;

  @NonNull
  public final TextView tvCommodity;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvProTipContent;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvStatusPill;

  @NonNull
  public final TextView tvTotalValue;

  @NonNull
  public final TextView tvUnitRate;

  @NonNull
  public final TextView tvWaitingText;

  private ActivityWaitForBuyerApprovalBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMessage, @NonNull MaterialButton btnViewPost,
      @NonNull MaterialCardView cvLaptop, @NonNull BottomNavBarBinding includedNav,
      @NonNull TopNavBarBinding includedTopNav, @NonNull View orderStatusTitleStub,
      @NonNull TextView tvCommodity, @NonNull TextView tvOrderId,
      @NonNull TextView tvProTipContent, @NonNull TextView tvQuantity,
      @NonNull TextView tvStatusPill, @NonNull TextView tvTotalValue, @NonNull TextView tvUnitRate,
      @NonNull TextView tvWaitingText) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.btnViewPost = btnViewPost;
    this.cvLaptop = cvLaptop;
    this.includedNav = includedNav;
    this.includedTopNav = includedTopNav;
    this.orderStatusTitleStub = orderStatusTitleStub;
    this.tvCommodity = tvCommodity;
    this.tvOrderId = tvOrderId;
    this.tvProTipContent = tvProTipContent;
    this.tvQuantity = tvQuantity;
    this.tvStatusPill = tvStatusPill;
    this.tvTotalValue = tvTotalValue;
    this.tvUnitRate = tvUnitRate;
    this.tvWaitingText = tvWaitingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaitForBuyerApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, and nothing is
    // attached; the caller places getRoot() itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaitForBuyerApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout params from it;
    // attaching is left to the next step. attachToParent=true therefore requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_wait_for_buyer_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaitForBuyerApprovalBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btnMessage;
      // findChildViewById searches the views below rootView, never rootView itself, and returns
      // null when no view has the id.
      MaterialButton btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnViewPost;
      MaterialButton btnViewPost = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPost == null) {
        break missingId;
      }

      id = R.id.cvLaptop;
      MaterialCardView cvLaptop = ViewBindings.findChildViewById(rootView, id);
      if (cvLaptop == null) {
        break missingId;
      }

      id = R.id.included_nav;
      View includedNav = ViewBindings.findChildViewById(rootView, id);
      if (includedNav == null) {
        break missingId;
      }
      // The included bar is located by its id, then its own bind resolves the views inside it. A
      // view missing inside the bar throws from that nested call before any later id here is
      // checked.
      BottomNavBarBinding binding_includedNav = BottomNavBarBinding.bind(includedNav);

      id = R.id.included_top_nav;
      View includedTopNav = ViewBindings.findChildViewById(rootView, id);
      if (includedTopNav == null) {
        break missingId;
      }
      TopNavBarBinding binding_includedTopNav = TopNavBarBinding.bind(includedTopNav);

      id = R.id.order_status_title_stub;
      View orderStatusTitleStub = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusTitleStub == null) {
        break missingId;
      }

      id = R.id.tvCommodity;
      TextView tvCommodity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommodity == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvProTipContent;
      TextView tvProTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProTipContent == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvStatusPill;
      TextView tvStatusPill = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusPill == null) {
        break missingId;
      }

      id = R.id.tvTotalValue;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      id = R.id.tvUnitRate;
      TextView tvUnitRate = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitRate == null) {
        break missingId;
      }

      id = R.id.tvWaitingText;
      TextView tvWaitingText = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // ConstraintLayout; any other root type throws ClassCastException.
      return new ActivityWaitForBuyerApprovalBinding((ConstraintLayout) rootView, btnMessage,
          btnViewPost, cvLaptop, binding_includedNav, binding_includedTopNav, orderStatusTitleStub,
          tvCommodity, tvOrderId, tvProTipContent, tvQuantity, tvStatusPill, tvTotalValue,
          tvUnitRate, tvWaitingText);
    }
    // id still holds the id that failed, because each step assigns it before the search.
    // getResourceName turns it into a package:type/entry string, so a missing tvOrderId gives a
    // message ending in id/tvOrderId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
