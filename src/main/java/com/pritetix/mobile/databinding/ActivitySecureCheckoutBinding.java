/*
 * Wraps the secure-checkout layout by giving typed, final references to its ConstraintLayout root
 * and 26 child views, including the payment-method radio group and buttons, four card-entry
 * fields, three cost pills and the pay button. The path is inflate, then bind, then the private
 * constructor. bind looks up every child by id in a fixed order. Either all 26 lookups succeed and
 * a binding is returned, or it throws with the first missing id, so a returned binding never has a
 * null field. Nothing changes after construction, so the object is only a holder for the views.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * Instances exist only through bind, because the constructor is private, and that keeps the
 * non-null guarantee on every public field.
 */
public final class ActivitySecureCheckoutBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and handed out through getRoot. bind casts the incoming
   * root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCvvHelp;

  @NonNull
  public final MaterialButton btnPayNow;

  @NonNull
  public final TextView btnTopUpWallet;

  @NonNull
  public final MaterialCardView cardPaymentForm;

  @NonNull
  public final MaterialCardView cardPaymentMethod;

  @NonNull
  public final MaterialCardView cardTotalPayment;

  @NonNull
  public final EditText etCardNumber;

  @NonNull
  public final EditText etCardholderName;

  @NonNull
  public final EditText etCvv;

  @NonNull
  public final EditText etExpiry;

  @NonNull
  public final LinearLayout layoutBatchInfo;

  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final TextView pillCropCost;

  @NonNull
  public final TextView pillEscrowFee;

  @NonNull
  public final TextView pillLogisticsCost;

  @NonNull
  public final RadioButton rbMethodCard;

  @NonNull
  public final RadioButton rbMethodWallet;

  /**
   * The group and its two buttons are stored as three separate fields, and each one is found by
   * its own id rather than reached through the group.
   */
  @NonNull
  public final RadioGroup rgPaymentMethod;

  @NonNull
  public final NestedScrollView scrollCheckout;

  @NonNull
  public final TextView tvAdvanceAmount;

  @NonNull
  public final TextView tvBatchDescription;

  @NonNull
  public final TextView tvContractPill;

  @NonNull
  public final TextView tvHeaderSubtitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvWalletHint;

  /**
   * Only stores the references. bind has already checked that each argument is non-null before
   * calling this.
   */
  private ActivitySecureCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnCvvHelp, @NonNull MaterialButton btnPayNow,
      @NonNull TextView btnTopUpWallet, @NonNull MaterialCardView cardPaymentForm,
      @NonNull MaterialCardView cardPaymentMethod, @NonNull MaterialCardView cardTotalPayment,
      @NonNull EditText etCardNumber, @NonNull EditText etCardholderName, @NonNull EditText etCvv,
      @NonNull EditText etExpiry, @NonNull LinearLayout layoutBatchInfo,
      @NonNull LinearLayout layoutBottomBar, @NonNull TextView pillCropCost,
      @NonNull TextView pillEscrowFee, @NonNull TextView pillLogisticsCost,
      @NonNull RadioButton rbMethodCard, @NonNull RadioButton rbMethodWallet,
      @NonNull RadioGroup rgPaymentMethod, @NonNull NestedScrollView scrollCheckout,
      @NonNull TextView tvAdvanceAmount, @NonNull TextView tvBatchDescription,
      @NonNull TextView tvContractPill, @NonNull TextView tvHeaderSubtitle,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvWalletHint) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCvvHelp = btnCvvHelp;
    this.btnPayNow = btnPayNow;
    this.btnTopUpWallet = btnTopUpWallet;
    this.cardPaymentForm = cardPaymentForm;
    this.cardPaymentMethod = cardPaymentMethod;
    this.cardTotalPayment = cardTotalPayment;
    this.etCardNumber = etCardNumber;
    this.etCardholderName = etCardholderName;
    this.etCvv = etCvv;
    this.etExpiry = etExpiry;
    this.layoutBatchInfo = layoutBatchInfo;
    this.layoutBottomBar = layoutBottomBar;
    this.pillCropCost = pillCropCost;
    this.pillEscrowFee = pillEscrowFee;
    this.pillLogisticsCost = pillLogisticsCost;
    this.rbMethodCard = rbMethodCard;
    this.rbMethodWallet = rbMethodWallet;
    this.rgPaymentMethod = rgPaymentMethod;
    this.scrollCheckout = scrollCheckout;
    this.tvAdvanceAmount = tvAdvanceAmount;
    this.tvBatchDescription = tvBatchDescription;
    this.tvContractPill = tvContractPill;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvWalletHint = tvWalletHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecureCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecureCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root's layout params for that
    // parent without adding it. Adding it as a separate step keeps the layout root itself as the
    // view handed to bind; inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_secure_checkout, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException before any
    // binding is attempted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecureCheckoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnBack;
      // The generic return is cast to the declared local type at this assignment. If a view with
      // this id is not an ImageView, a ClassCastException is thrown here instead of the
      // missing-view error.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCvvHelp;
      ImageView btnCvvHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnCvvHelp == null) {
        break missingId;
      }

      id = R.id.btnPayNow;
      MaterialButton btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.btnTopUpWallet;
      TextView btnTopUpWallet = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUpWallet == null) {
        break missingId;
      }

      id = R.id.cardPaymentForm;
      MaterialCardView cardPaymentForm = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentForm == null) {
        break missingId;
      }

      id = R.id.cardPaymentMethod;
      MaterialCardView cardPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentMethod == null) {
        break missingId;
      }

      id = R.id.cardTotalPayment;
      MaterialCardView cardTotalPayment = ViewBindings.findChildViewById(rootView, id);
      if (cardTotalPayment == null) {
        break missingId;
      }

      id = R.id.etCardNumber;
      EditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.etCardholderName;
      EditText etCardholderName = ViewBindings.findChildViewById(rootView, id);
      if (etCardholderName == null) {
        break missingId;
      }

      id = R.id.etCvv;
      EditText etCvv = ViewBindings.findChildViewById(rootView, id);
      if (etCvv == null) {
        break missingId;
      }

      id = R.id.etExpiry;
      EditText etExpiry = ViewBindings.findChildViewById(rootView, id);
      if (etExpiry == null) {
        break missingId;
      }

      id = R.id.layoutBatchInfo;
      LinearLayout layoutBatchInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBatchInfo == null) {
        break missingId;
      }

      id = R.id.layoutBottomBar;
      LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.pillCropCost;
      TextView pillCropCost = ViewBindings.findChildViewById(rootView, id);
      if (pillCropCost == null) {
        break missingId;
      }

      id = R.id.pillEscrowFee;
      TextView pillEscrowFee = ViewBindings.findChildViewById(rootView, id);
      if (pillEscrowFee == null) {
        break missingId;
      }

      id = R.id.pillLogisticsCost;
      TextView pillLogisticsCost = ViewBindings.findChildViewById(rootView, id);
      if (pillLogisticsCost == null) {
        break missingId;
      }

      id = R.id.rbMethodCard;
      RadioButton rbMethodCard = ViewBindings.findChildViewById(rootView, id);
      if (rbMethodCard == null) {
        break missingId;
      }

      id = R.id.rbMethodWallet;
      RadioButton rbMethodWallet = ViewBindings.findChildViewById(rootView, id);
      if (rbMethodWallet == null) {
        break missingId;
      }

      id = R.id.rgPaymentMethod;
      RadioGroup rgPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (rgPaymentMethod == null) {
        break missingId;
      }

      id = R.id.scrollCheckout;
      NestedScrollView scrollCheckout = ViewBindings.findChildViewById(rootView, id);
      if (scrollCheckout == null) {
        break missingId;
      }

      id = R.id.tvAdvanceAmount;
      TextView tvAdvanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvanceAmount == null) {
        break missingId;
      }

      id = R.id.tvBatchDescription;
      TextView tvBatchDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchDescription == null) {
        break missingId;
      }

      id = R.id.tvContractPill;
      TextView tvContractPill = ViewBindings.findChildViewById(rootView, id);
      if (tvContractPill == null) {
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

      id = R.id.tvWalletHint;
      TextView tvWalletHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletHint == null) {
        break missingId;
      }

      // The root is cast only after all 26 lookups succeed. If the root of the layout is not a
      // ConstraintLayout, the cast throws ClassCastException at this point.
      return new ActivitySecureCheckoutBinding((ConstraintLayout) rootView, btnBack, btnCvvHelp,
          btnPayNow, btnTopUpWallet, cardPaymentForm, cardPaymentMethod, cardTotalPayment,
          etCardNumber, etCardholderName, etCvv, etExpiry, layoutBatchInfo, layoutBottomBar,
          pillCropCost, pillEscrowFee, pillLogisticsCost, rbMethodCard, rbMethodWallet,
          rgPaymentMethod, scrollCheckout, tvAdvanceAmount, tvBatchDescription, tvContractPill,
          tvHeaderSubtitle, tvHeaderTitle, tvWalletHint);
    }
    // id still holds the lookup that failed. getResourceName turns it into package:type/name for
    // the message, e.g. com.pritetix.mobile:id/etCvv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a binding with only some
    // of its views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
