/*
 * Ties the views of the R.layout.activity_verify_otp layout to typed fields: a LinearLayout root,
 * a back ImageView, a MaterialButton, six EditTexts, two LinearLayout containers and three
 * TextViews. inflate turns the layout into a view tree and passes its root to bind. bind looks up
 * the thirteen children in a fixed order and passes them to the private constructor. Instances
 * share no state, and each inflate or bind call produces a fresh binding. A missing view makes
 * bind throw with that view's resource name.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;

public final class ActivityVerifyOtpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnVerify;

  @NonNull
  public final EditText etOtp1;

  @NonNull
  public final EditText etOtp2;

  @NonNull
  public final EditText etOtp3;

  @NonNull
  public final EditText etOtp4;

  /**
   * etOtp1 through etOtp6 are separate fields, not an array. Code that works on the whole code
   * reads each of the six by name.
   */
  @NonNull
  public final EditText etOtp5;

  @NonNull
  public final EditText etOtp6;

  @NonNull
  public final LinearLayout llErrorContainer;

  @NonNull
  public final LinearLayout llOtpContainer;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Private, so only bind creates instances, and only after every argument has been checked for
   * null. Eight EditTexts and the LinearLayout and TextView groups have matching types, so
   * argument order in bind is not checked by the compiler.
   */
  private ActivityVerifyOtpBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnVerify, @NonNull EditText etOtp1, @NonNull EditText etOtp2,
      @NonNull EditText etOtp3, @NonNull EditText etOtp4, @NonNull EditText etOtp5,
      @NonNull EditText etOtp6, @NonNull LinearLayout llErrorContainer,
      @NonNull LinearLayout llOtpContainer, @NonNull TextView tvError, @NonNull TextView tvResend,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnVerify = btnVerify;
    this.etOtp1 = etOtp1;
    this.etOtp2 = etOtp2;
    this.etOtp3 = etOtp3;
    this.etOtp4 = etOtp4;
    this.etOtp5 = etOtp5;
    this.etOtp6 = etOtp6;
    this.llErrorContainer = llErrorContainer;
    this.llOtpContainer = llOtpContainer;
    this.tvError = tvError;
    this.tvResend = tvResend;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, leaving the root detached and without parent layout params for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the inflated root, not the parent, comes back for
    // bind. When a parent is given, it still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_verify_otp, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true. Otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyOtpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks to the code after this block. Returning from inside it means all
    // thirteen children exist.
    missingId: {
      // id always holds the ID most recently looked up, which is what the error message reports
      // after a break.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      // The generic lookup assigns straight to MaterialButton. A view with this ID of another
      // class would throw ClassCastException here instead of reaching the missing-view error.
      MaterialButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.etOtp1;
      EditText etOtp1 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp1 == null) {
        break missingId;
      }

      id = R.id.etOtp2;
      EditText etOtp2 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp2 == null) {
        break missingId;
      }

      id = R.id.etOtp3;
      EditText etOtp3 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp3 == null) {
        break missingId;
      }

      id = R.id.etOtp4;
      EditText etOtp4 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp4 == null) {
        break missingId;
      }

      id = R.id.etOtp5;
      EditText etOtp5 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp5 == null) {
        break missingId;
      }

      id = R.id.etOtp6;
      EditText etOtp6 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp6 == null) {
        break missingId;
      }

      id = R.id.llErrorContainer;
      LinearLayout llErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llErrorContainer == null) {
        break missingId;
      }

      id = R.id.llOtpContainer;
      LinearLayout llOtpContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOtpContainer == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Casting to LinearLayout ties bind to roots of that class. Passing any other root type
      // throws ClassCastException after all the lookups have succeeded.
      return new ActivityVerifyOtpBinding((LinearLayout) rootView, btnBack, btnVerify, etOtp1,
          etOtp2, etOtp3, etOtp4, etOtp5, etOtp6, llErrorContainer, llOtpContainer, tvError,
          tvResend, tvSubtitle);
    }
    // Example: with etOtp5 absent, the checks for btnBack through etOtp4 pass, the break leaves id
    // as R.id.etOtp5, and the message ends with its name in package:id/etOtp5 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
