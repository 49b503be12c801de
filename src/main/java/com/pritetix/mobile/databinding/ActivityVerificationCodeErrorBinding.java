/*
 * Ties the views of the R.layout.activity_verification_code_error layout to typed fields. The
 * inflate methods build the view tree from that layout and pass its root to bind. bind looks up
 * each required child by ID and hands them all to the private constructor, which stores the
 * ScrollView root and ten child views in final fields. Every call to inflate or bind creates a new
 * instance over its own views, and instances share no state. If a required view is absent, bind
 * throws instead of returning a partly filled binding.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class ActivityVerificationCodeErrorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnVerifyCode;

  @NonNull
  public final EditText etOtp1;

  @NonNull
  public final EditText etOtp2;

  @NonNull
  public final EditText etOtp3;

  @NonNull
  public final EditText etOtp4;

  @NonNull
  public final LinearLayout layoutErrorBanner;

  @NonNull
  public final TextView tvResendTimer;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances can only come from bind. bind has already checked every view for null,
   * so none of these fields can hold null.
   */
  private ActivityVerificationCodeErrorBinding(@NonNull ScrollView rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout btnVerifyCode, @NonNull EditText etOtp1,
      @NonNull EditText etOtp2, @NonNull EditText etOtp3, @NonNull EditText etOtp4,
      @NonNull LinearLayout layoutErrorBanner, @NonNull TextView tvResendTimer,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnVerifyCode = btnVerifyCode;
    this.etOtp1 = etOtp1;
    this.etOtp2 = etOtp2;
    this.etOtp3 = etOtp3;
    this.etOtp4 = etOtp4;
    this.layoutErrorBanner = layoutErrorBanner;
    this.tvResendTimer = tvResendTimer;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationCodeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the tree gets no parent layout params and is attached
    // nowhere. The caller places getRoot() itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationCodeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false so that it returns the inflated root rather than the
    // parent, and that root is what bind needs. A non-null parent is still used to build the
    // root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_verification_code_error, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. A null parent here throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationCodeErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labelled block straight to the error code after it.
    // Reaching the return inside means all ten views were found.
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that was not found.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnVerifyCode;
      LinearLayout btnVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyCode == null) {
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

      id = R.id.layoutErrorBanner;
      LinearLayout layoutErrorBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorBanner == null) {
        break missingId;
      }

      id = R.id.tvResendTimer;
      TextView tvResendTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvResendTimer == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ScrollView. bind therefore only
      // accepts a root shaped like this layout's.
      return new ActivityVerificationCodeErrorBinding((ScrollView) rootView, btnBack, btnVerifyCode,
          etOtp1, etOtp2, etOtp3, etOtp4, layoutErrorBanner, tvResendTimer, tvSubtitle, tvTitle);
    }
    // Example: if etOtp3 is absent, id is still R.id.etOtp3, and getResourceName turns it into a
    // name of the form package:id/etOtp3 for the message. The checks run top to bottom, so when
    // several views are absent, only the first one in this order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
