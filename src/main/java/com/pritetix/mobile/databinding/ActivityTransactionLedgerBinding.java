/*
 * Wraps the inflated activity_transaction_ledger layout and exposes its required child views as
 * final fields, so callers reach them without repeated findViewById calls. Both inflate overloads
 * end in bind, which looks up each child by ID under the inflated root. bind calls the private
 * constructor only when every lookup succeeds. The constructor just stores references, so a
 * binding stays tied to the one view tree it was built from, and getRoot returns that tree's top
 * ConstraintLayout.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

public final class ActivityTransactionLedgerBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout; bind sets it by casting the root it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final AppCompatButton btnReturnToOrders;

  @NonNull
  public final MaterialCardView cardAdvanceSecured;

  @NonNull
  public final MaterialCardView cardDispatchLoop;

  @NonNull
  public final ImageView iconStepSpinner;

  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final LinearLayout layoutRouteBadge;

  @NonNull
  public final LinearLayout layoutStatusBanner;

  @NonNull
  public final NestedScrollView scrollLedger;

  @NonNull
  public final TextView tvHeaderSubtitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvSecuredAmount;

  @NonNull
  public final TextView tvStep1Subtitle;

  @NonNull
  public final TextView tvStep1Time;

  @NonNull
  public final TextView tvStep1Title;

  @NonNull
  public final TextView tvStep2Subtitle;

  @NonNull
  public final TextView tvStep2Title;

  @NonNull
  public final TextView tvStep3Subtitle;

  @NonNull
  public final TextView tvStep3Title;

  @NonNull
  public final TextView tvSystemStatus;

  @NonNull
  public final TextView tvTxnRef;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null before this runs. Many parameters share the TextView type, so the order here must match
   * the call in bind exactly; a swap would still compile but would point fields at the wrong
   * views.
   */
  private ActivityTransactionLedgerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull AppCompatButton btnReturnToOrders,
      @NonNull MaterialCardView cardAdvanceSecured, @NonNull MaterialCardView cardDispatchLoop,
      @NonNull ImageView iconStepSpinner, @NonNull LinearLayout layoutBottomBar,
      @NonNull LinearLayout layoutRouteBadge, @NonNull LinearLayout layoutStatusBanner,
      @NonNull NestedScrollView scrollLedger, @NonNull TextView tvHeaderSubtitle,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvSecuredAmount,
      @NonNull TextView tvStep1Subtitle, @NonNull TextView tvStep1Time,
      @NonNull TextView tvStep1Title, @NonNull TextView tvStep2Subtitle,
      @NonNull TextView tvStep2Title, @NonNull TextView tvStep3Subtitle,
      @NonNull TextView tvStep3Title, @NonNull TextView tvSystemStatus,
      @NonNull TextView tvTxnRef) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnReturnToOrders = btnReturnToOrders;
    this.cardAdvanceSecured = cardAdvanceSecured;
    this.cardDispatchLoop = cardDispatchLoop;
    this.iconStepSpinner = iconStepSpinner;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutRouteBadge = layoutRouteBadge;
    this.layoutStatusBanner = layoutStatusBanner;
    this.scrollLedger = scrollLedger;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvSecuredAmount = tvSecuredAmount;
    this.tvStep1Subtitle = tvStep1Subtitle;
    this.tvStep1Time = tvStep1Time;
    this.tvStep1Title = tvStep1Title;
    this.tvStep2Subtitle = tvStep2Subtitle;
    this.tvStep2Title = tvStep2Title;
    this.tvStep3Subtitle = tvStep3Subtitle;
    this.tvStep3Title = tvStep3Title;
    this.tvSystemStatus = tvSystemStatus;
    this.tvTxnRef = tvTxnRef;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root's XML layout attributes are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityTransactionLedgerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added to parent here instead, so
   * parent only supplies layout params during inflation. When attachToParent is true, parent must
   * be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityTransactionLedgerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transaction_ledger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both branches, so a layout missing a required ID fails here, possibly after the
    // root was already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionLedgerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the constructor call and
    // lands on the error code below. The block's last statement returns, so it is left only by a
    // break or by that return.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that failed.
      // For example, if tvStep1Time is absent, the lookups from btnBack through tvStep1Subtitle
      // succeed, id equals R.id.tvStep1Time, and the later lookups never run.
      id = R.id.btnBack;
      // findChildViewById searches the root's descendants. If a view has this ID but is not an
      // ImageView, the assignment throws ClassCastException rather than treating it as missing.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnReturnToOrders;
      AppCompatButton btnReturnToOrders = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnToOrders == null) {
        break missingId;
      }

      id = R.id.cardAdvanceSecured;
      MaterialCardView cardAdvanceSecured = ViewBindings.findChildViewById(rootView, id);
      if (cardAdvanceSecured == null) {
        break missingId;
      }

      id = R.id.cardDispatchLoop;
      MaterialCardView cardDispatchLoop = ViewBindings.findChildViewById(rootView, id);
      if (cardDispatchLoop == null) {
        break missingId;
      }

      id = R.id.iconStepSpinner;
      ImageView iconStepSpinner = ViewBindings.findChildViewById(rootView, id);
      if (iconStepSpinner == null) {
        break missingId;
      }

      id = R.id.layoutBottomBar;
      LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layoutRouteBadge;
      LinearLayout layoutRouteBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutRouteBadge == null) {
        break missingId;
      }

      id = R.id.layoutStatusBanner;
      LinearLayout layoutStatusBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusBanner == null) {
        break missingId;
      }

      id = R.id.scrollLedger;
      NestedScrollView scrollLedger = ViewBindings.findChildViewById(rootView, id);
      if (scrollLedger == null) {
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

      id = R.id.tvSecuredAmount;
      TextView tvSecuredAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSecuredAmount == null) {
        break missingId;
      }

      id = R.id.tvStep1Subtitle;
      TextView tvStep1Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Subtitle == null) {
        break missingId;
      }

      id = R.id.tvStep1Time;
      TextView tvStep1Time = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Time == null) {
        break missingId;
      }

      id = R.id.tvStep1Title;
      TextView tvStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Title == null) {
        break missingId;
      }

      id = R.id.tvStep2Subtitle;
      TextView tvStep2Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Subtitle == null) {
        break missingId;
      }

      id = R.id.tvStep2Title;
      TextView tvStep2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Title == null) {
        break missingId;
      }

      id = R.id.tvStep3Subtitle;
      TextView tvStep3Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Subtitle == null) {
        break missingId;
      }

      id = R.id.tvStep3Title;
      TextView tvStep3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Title == null) {
        break missingId;
      }

      id = R.id.tvSystemStatus;
      TextView tvSystemStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemStatus == null) {
        break missingId;
      }

      id = R.id.tvTxnRef;
      TextView tvTxnRef = ViewBindings.findChildViewById(rootView, id);
      if (tvTxnRef == null) {
        break missingId;
      }

      // The root of the supplied tree must itself be a ConstraintLayout; any other root type
      // throws ClassCastException here, even after all child lookups succeed.
      return new ActivityTransactionLedgerBinding((ConstraintLayout) rootView, btnBack,
          btnReturnToOrders, cardAdvanceSecured, cardDispatchLoop, iconStepSpinner, layoutBottomBar,
          layoutRouteBadge, layoutStatusBanner, scrollLedger, tvHeaderSubtitle, tvHeaderTitle,
          tvSecuredAmount, tvStep1Subtitle, tvStep1Time, tvStep1Title, tvStep2Subtitle,
          tvStep2Title, tvStep3Subtitle, tvStep3Title, tvSystemStatus, tvTxnRef);
    }
    // Turns the numeric ID into its full resource name, such as
    // "com.pritetix.mobile:id/tvTxnRef", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, keeping the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
