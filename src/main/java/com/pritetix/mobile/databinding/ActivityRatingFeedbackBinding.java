/*
 * Holds typed references to the views of the activity_rating_feedback layout, reached only through
 * inflate or bind. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each child by id in field order and hands the results to the private constructor. Two
 * entries are include roots. For each, bind finds the view and wraps it with
 * BottomNavBarBinding.bind or TopNavBarBinding.bind, so the nested bars are reached through
 * includedNav and includedTopNav. If any lookup returns null, bind throws a NullPointerException
 * naming the first missing id.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

public final class ActivityRatingFeedbackBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the layout root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSubmitFeedback;

  @NonNull
  public final MaterialCardView buyerRatingCard;

  @NonNull
  public final AppCompatEditText etFeedback;

  /**
   * A nested binding rather than a View, built from the view found under id included_nav; the
   * bar's own views are reached through it.
   */
  @NonNull
  public final BottomNavBarBinding includedNav;

  @NonNull
  public final TopNavBarBinding includedTopNav;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final MaterialCardView orderSummaryCard;

  @NonNull
  public final MaterialCardView transporterRatingCard;

  @NonNull
  public final TextView tvBatch;

  @NonNull
  public final TextView tvCompleteTitle;

  @NonNull
  public final TextView tvRateBuyer;

  @NonNull
  public final TextView tvRateTransporter;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTotalPayout;

  /**
   * Private, so every instance comes from bind with all arguments already null-checked.
   */
  private ActivityRatingFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSubmitFeedback, @NonNull MaterialCardView buyerRatingCard,
      @NonNull AppCompatEditText etFeedback, @NonNull BottomNavBarBinding includedNav,
      @NonNull TopNavBarBinding includedTopNav, @NonNull ImageView ivComplete,
      @NonNull MaterialCardView orderSummaryCard, @NonNull MaterialCardView transporterRatingCard,
      @NonNull TextView tvBatch, @NonNull TextView tvCompleteTitle, @NonNull TextView tvRateBuyer,
      @NonNull TextView tvRateTransporter, @NonNull TextView tvSummary,
      @NonNull TextView tvTotalPayout) {
    this.rootView = rootView;
    this.btnSubmitFeedback = btnSubmitFeedback;
    this.buyerRatingCard = buyerRatingCard;
    this.etFeedback = etFeedback;
    this.includedNav = includedNav;
    this.includedTopNav = includedTopNav;
    this.ivComplete = ivComplete;
    this.orderSummaryCard = orderSummaryCard;
    this.transporterRatingCard = transporterRatingCard;
    this.tvBatch = tvBatch;
    this.tvCompleteTitle = tvCompleteTitle;
    this.tvRateBuyer = tvRateBuyer;
    this.tvRateTransporter = tvRateTransporter;
    this.tvSummary = tvSummary;
    this.tvTotalPayout = tvTotalPayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatingFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static ActivityRatingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets LayoutInflater build matching LayoutParams
    // without attaching; addView below does the attach.
    View root = inflater.inflate(R.layout.activity_rating_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatingFeedbackBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Any break lands at the resource-name lookup with id still holding the failing id. Only the
    // first missing view in field order is reported: if tvBatch and tvSummary are both absent, the
    // message names tvBatch.
    missingId: {
      id = R.id.btnSubmitFeedback;
      MaterialButton btnSubmitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitFeedback == null) {
        break missingId;
      }

      id = R.id.buyerRatingCard;
      MaterialCardView buyerRatingCard = ViewBindings.findChildViewById(rootView, id);
      if (buyerRatingCard == null) {
        break missingId;
      }

      id = R.id.etFeedback;
      AppCompatEditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      // The field includedNav maps to the snake_case id included_nav. The lookup keeps a plain
      // View because only the nested binding built from it is stored.
      id = R.id.included_nav;
      View includedNav = ViewBindings.findChildViewById(rootView, id);
      if (includedNav == null) {
        break missingId;
      }
      // Runs right after the null check, so it never receives null. The nested binding is built
      // before the later lookups, so it is created even when a later view is missing and bind
      // throws.
      BottomNavBarBinding binding_includedNav = BottomNavBarBinding.bind(includedNav);

      id = R.id.included_top_nav;
      View includedTopNav = ViewBindings.findChildViewById(rootView, id);
      if (includedTopNav == null) {
        break missingId;
      }
      // Same pattern as the bottom bar, with id included_top_nav feeding TopNavBarBinding.bind.
      TopNavBarBinding binding_includedTopNav = TopNavBarBinding.bind(includedTopNav);

      id = R.id.ivComplete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.orderSummaryCard;
      MaterialCardView orderSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryCard == null) {
        break missingId;
      }

      id = R.id.transporterRatingCard;
      MaterialCardView transporterRatingCard = ViewBindings.findChildViewById(rootView, id);
      if (transporterRatingCard == null) {
        break missingId;
      }

      id = R.id.tvBatch;
      TextView tvBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvBatch == null) {
        break missingId;
      }

      id = R.id.tvCompleteTitle;
      TextView tvCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteTitle == null) {
        break missingId;
      }

      id = R.id.tvRateBuyer;
      TextView tvRateBuyer = ViewBindings.findChildViewById(rootView, id);
      if (tvRateBuyer == null) {
        break missingId;
      }

      id = R.id.tvRateTransporter;
      TextView tvRateTransporter = ViewBindings.findChildViewById(rootView, id);
      if (tvRateTransporter == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tvTotalPayout;
      TextView tvTotalPayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws a ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityRatingFeedbackBinding((ConstraintLayout) rootView, btnSubmitFeedback,
          buyerRatingCard, etFeedback, binding_includedNav, binding_includedTopNav, ivComplete,
          orderSummaryCard, transporterRatingCard, tvBatch, tvCompleteTitle, tvRateBuyer,
          tvRateTransporter, tvSummary, tvTotalPayout);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.pritetix.mobile:id/tvBatch, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so no binding is ever built with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
