/*
 * Holds typed references to the views of the create-account layout, so callers can use them
 * without repeated lookups. Both inflate overloads inflate R.layout.activity_create_account and
 * pass the resulting view to bind. bind can also be called directly on a view inflated elsewhere.
 * It finds every required child by id and hands them to the private constructor. All references
 * are final and set once, so a binding stays tied to one view tree. If any required id is absent,
 * bind throws rather than return a partly filled binding.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pritetix.mobile.R;

public final class ActivityCreateAccountBinding implements ViewBinding {
  /**
   * The top of the tree is kept private and exposed through getRoot with its narrowed ScrollView
   * type. bind casts the passed view to ScrollView, so a root of any other class fails there with
   * a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout btnContinueLocation;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etCreatePassword;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFullName;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final TextInputEditText etNic;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilCreatePassword;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFullName;

  @NonNull
  public final TextInputLayout tilMobile;

  @NonNull
  public final TextInputLayout tilNic;

  @NonNull
  public final TextView tvSignInLink;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ActivityCreateAccountBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout btnContinueLocation, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputEditText etCreatePassword, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etFullName, @NonNull TextInputEditText etMobile,
      @NonNull TextInputEditText etNic, @NonNull ImageView ivLogo,
      @NonNull TextInputLayout tilConfirmPassword, @NonNull TextInputLayout tilCreatePassword,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilFullName,
      @NonNull TextInputLayout tilMobile, @NonNull TextInputLayout tilNic,
      @NonNull TextView tvSignInLink) {
    this.rootView = rootView;
    this.btnContinueLocation = btnContinueLocation;
    this.etConfirmPassword = etConfirmPassword;
    this.etCreatePassword = etCreatePassword;
    this.etEmail = etEmail;
    this.etFullName = etFullName;
    this.etMobile = etMobile;
    this.etNic = etNic;
    this.ivLogo = ivLogo;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilCreatePassword = tilCreatePassword;
    this.tilEmail = tilEmail;
    this.tilFullName = tilFullName;
    this.tilMobile = tilMobile;
    this.tilNic = tilNic;
    this.tvSignInLink = tvSignInLink;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere. This is the same as calling the three-argument overload with null and false.
   */
  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it.
    // attachToRoot is always false here, and attaching is done by hand below. A parent is still
    // needed when attachToParent is true; a null one then fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view is reported only once the root is
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming exactly the view
    // that was not found. Lookups run in this fixed order and stop at the first miss. For example,
    // if btnContinueLocation, etConfirmPassword and etCreatePassword are found but etEmail is not,
    // id holds R.id.etEmail and the later ids are never checked.
    missingId: {
      id = R.id.btnContinueLocation;
      // The declared type sets the type findChildViewById returns. A view with this id but another
      // class therefore fails here with a ClassCastException, not with the missing-view error.
      LinearLayout btnContinueLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueLocation == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etCreatePassword;
      TextInputEditText etCreatePassword = ViewBindings.findChildViewById(rootView, id);
      if (etCreatePassword == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFullName;
      TextInputEditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.etMobile;
      TextInputEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etNic;
      TextInputEditText etNic = ViewBindings.findChildViewById(rootView, id);
      if (etNic == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tilConfirmPassword;
      TextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tilCreatePassword;
      TextInputLayout tilCreatePassword = ViewBindings.findChildViewById(rootView, id);
      if (tilCreatePassword == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFullName;
      TextInputLayout tilFullName = ViewBindings.findChildViewById(rootView, id);
      if (tilFullName == null) {
        break missingId;
      }

      id = R.id.tilMobile;
      TextInputLayout tilMobile = ViewBindings.findChildViewById(rootView, id);
      if (tilMobile == null) {
        break missingId;
      }

      id = R.id.tilNic;
      TextInputLayout tilNic = ViewBindings.findChildViewById(rootView, id);
      if (tilNic == null) {
        break missingId;
      }

      id = R.id.tvSignInLink;
      TextView tvSignInLink = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInLink == null) {
        break missingId;
      }

      return new ActivityCreateAccountBinding((ScrollView) rootView, btnContinueLocation,
          etConfirmPassword, etCreatePassword, etEmail, etFullName, etMobile, etNic, ivLogo,
          tilConfirmPassword, tilCreatePassword, tilEmail, tilFullName, tilMobile, tilNic,
          tvSignInLink);
    }
    // Reached only through a break. getResourceName turns the integer id into a readable
    // package:id/etEmail style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
