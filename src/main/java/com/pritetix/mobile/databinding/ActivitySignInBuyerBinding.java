/*
 * Binds the buyer sign-in layout, whose root is a ScrollView, to twelve typed child views: a
 * sign-in button, identifier and password fields, a password-visibility icon and several text
 * views. inflate produces the view tree and hands its root to bind. bind finds each child by id in
 * a fixed order and, only when every lookup succeeds, builds the immutable binding through the
 * private constructor. Otherwise it throws with the first id that was not found.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

/**
 * The private constructor means bind is the only source of instances, so every public field is
 * non-null.
 */
public final class ActivitySignInBuyerBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the incoming root to it. A root of any other type fails
   * with ClassCastException in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final EditText etIdentifier;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTogglePassword;

  @NonNull
  public final LinearLayout layoutFooterCard;

  /**
   * The container and the two views inside it, etPassword and ivTogglePassword, are each bound by
   * their own id. Removing the container from the layout fails bind even if the two inner views
   * remain.
   */
  @NonNull
  public final RelativeLayout layoutPassword;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvRegisterBuyer;

  @NonNull
  public final TextView tvTagline;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvWelcomeSubtitle;

  private ActivitySignInBuyerBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnSignIn, @NonNull EditText etIdentifier,
      @NonNull EditText etPassword, @NonNull ImageView ivLogo, @NonNull ImageView ivTogglePassword,
      @NonNull LinearLayout layoutFooterCard, @NonNull RelativeLayout layoutPassword,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvRegisterBuyer,
      @NonNull TextView tvTagline, @NonNull TextView tvWelcome,
      @NonNull TextView tvWelcomeSubtitle) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.etIdentifier = etIdentifier;
    this.etPassword = etPassword;
    this.ivLogo = ivLogo;
    this.ivTogglePassword = ivTogglePassword;
    this.layoutFooterCard = layoutFooterCard;
    this.layoutPassword = layoutPassword;
    this.tvForgotPassword = tvForgotPassword;
    this.tvRegisterBuyer = tvRegisterBuyer;
    this.tvTagline = tvTagline;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeSubtitle = tvWelcomeSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBuyerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBuyerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, so bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_sign_in_buyer, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBuyerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnSignIn;
      AppCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.etIdentifier;
      EditText etIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (etIdentifier == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivTogglePassword;
      ImageView ivTogglePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivTogglePassword == null) {
        break missingId;
      }

      id = R.id.layoutFooterCard;
      LinearLayout layoutFooterCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterCard == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      RelativeLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvRegisterBuyer;
      TextView tvRegisterBuyer = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterBuyer == null) {
        break missingId;
      }

      id = R.id.tvTagline;
      TextView tvTagline = ViewBindings.findChildViewById(rootView, id);
      if (tvTagline == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.tvWelcomeSubtitle;
      TextView tvWelcomeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeSubtitle == null) {
        break missingId;
      }

      // All twelve children were found before this cast, so the only failure left at this point is
      // a root that is not a ScrollView.
      return new ActivitySignInBuyerBinding((ScrollView) rootView, btnSignIn, etIdentifier,
          etPassword, ivLogo, ivTogglePassword, layoutFooterCard, layoutPassword, tvForgotPassword,
          tvRegisterBuyer, tvTagline, tvWelcome, tvWelcomeSubtitle);
    }
    // id holds the failed lookup. The message carries its full resource name, e.g.
    // com.pritetix.mobile:id/etPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
