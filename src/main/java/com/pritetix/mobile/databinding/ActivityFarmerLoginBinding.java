/*
 * Holds typed references to the views of the farmer login layout, whose top container is a
 * ScrollView. The inflate overloads build the tree from R.layout.activity_farmer_login and pass
 * its root to bind. bind looks up sixteen required views by id in a fixed order and constructs the
 * object only when all of them are present. A missing view ends the call with a
 * NullPointerException that names the first absent id. getRoot returns the ScrollView for the
 * caller to display.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

/**
 * Construction goes only through bind, because the constructor is private; every field is final
 * and refers to a view inside the same tree.
 */
public final class ActivityFarmerLoginBinding implements ViewBinding {
  /**
   * Top of the tree, exposed by getRoot; bind casts the supplied root to ScrollView to fill this
   * field.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Plain containers such as appNameContainer, dividerContainer and footerContainer are required
   * too, so removing one from the layout makes bind throw even if no caller reads the field.
   */
  @NonNull
  public final LinearLayout appNameContainer;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final MaterialCardView cvError;

  @NonNull
  public final LinearLayout dividerContainer;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final ImageView ivCloseError;

  @NonNull
  public final ImageView ivPasswordToggle;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FrameLayout passwordContainer;

  @NonNull
  public final TextView taglineText;

  @NonNull
  public final TextView titleWelcome;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvRegister;

  /**
   * Copies the views that bind found into final fields; no lookup or null check happens here.
   */
  private ActivityFarmerLoginBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout appNameContainer, @NonNull Button btnSignIn,
      @NonNull MaterialCardView cvError, @NonNull LinearLayout dividerContainer,
      @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull LinearLayout footerContainer, @NonNull ImageView ivCloseError,
      @NonNull ImageView ivPasswordToggle, @NonNull ImageView logoImage,
      @NonNull FrameLayout passwordContainer, @NonNull TextView taglineText,
      @NonNull TextView titleWelcome, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.appNameContainer = appNameContainer;
    this.btnSignIn = btnSignIn;
    this.cvError = cvError;
    this.dividerContainer = dividerContainer;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.footerContainer = footerContainer;
    this.ivCloseError = ivCloseError;
    this.ivPasswordToggle = ivPasswordToggle;
    this.logoImage = logoImage;
    this.passwordContainer = passwordContainer;
    this.taglineText = taglineText;
    this.titleWelcome = titleWelcome;
    this.tvErrorMessage = tvErrorMessage;
    this.tvForgotPassword = tvForgotPassword;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmerLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places the returned root itself,
    // for example as activity content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params only; attachment is done
    // just below when the flag asks for it.
    View root = inflater.inflate(R.layout.activity_farmer_login, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view is assigned to its declared type, so a view that has the expected id but
   * another class fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityFarmerLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      // Lookups run in field order from appNameContainer to tvRegister; adding a view means one
      // more lookup here and a constructor argument in the same position.
      id = R.id.appNameContainer;
      LinearLayout appNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (appNameContainer == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.cvError;
      MaterialCardView cvError = ViewBindings.findChildViewById(rootView, id);
      if (cvError == null) {
        break missingId;
      }

      id = R.id.dividerContainer;
      LinearLayout dividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dividerContainer == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.ivCloseError;
      ImageView ivCloseError = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseError == null) {
        break missingId;
      }

      id = R.id.ivPasswordToggle;
      ImageView ivPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordToggle == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      FrameLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.taglineText;
      TextView taglineText = ViewBindings.findChildViewById(rootView, id);
      if (taglineText == null) {
        break missingId;
      }

      id = R.id.titleWelcome;
      TextView titleWelcome = ViewBindings.findChildViewById(rootView, id);
      if (titleWelcome == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after all sixteen lookups pass; a root of another type
      // throws ClassCastException at this point.
      return new ActivityFarmerLoginBinding((ScrollView) rootView, appNameContainer, btnSignIn,
          cvError, dividerContainer, etEmail, etPassword, footerContainer, ivCloseError,
          ivPasswordToggle, logoImage, passwordContainer, taglineText, titleWelcome, tvErrorMessage,
          tvForgotPassword, tvRegister);
    }
    // The message carries the full resource name, such as "com.pritetix.mobile:id/btnSignIn".
    String missingId = rootView.getResources().getResourceName(id);
    // Only one id is reported, even when several views are absent, because the first failed check
    // leaves the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
