/*
 * Gives typed access to the views of the create-new-password layout, whose root is a LinearLayout.
 * The inflate overloads inflate R.layout.activity_create_new_password and pass the root to bind.
 * bind looks up ten required children by id and builds the binding through the private
 * constructor. A binding is returned only with every field filled; a missing id ends in an
 * exception naming that id.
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

public final class ActivityCreateNewPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind requires the view with id btnBack to be an ImageView or a subclass of it, since the
   * lookup result is cast to that type.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final ImageView ivToggleConfirm;

  @NonNull
  public final ImageView ivToggleNew;

  @NonNull
  public final LinearLayout llErrorContainer;

  @NonNull
  public final TextView tvConfirmPasswordError;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNewPasswordError;

  /**
   * Several parameters share a type, so the compiler would not catch two of them swapped; the
   * order must match the call at the end of bind.
   */
  private ActivityCreateNewPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull MaterialButton btnSave,
      @NonNull EditText etConfirmPassword, @NonNull EditText etNewPassword,
      @NonNull ImageView ivToggleConfirm, @NonNull ImageView ivToggleNew,
      @NonNull LinearLayout llErrorContainer, @NonNull TextView tvConfirmPasswordError,
      @NonNull TextView tvError, @NonNull TextView tvNewPasswordError) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.ivToggleConfirm = ivToggleConfirm;
    this.ivToggleNew = ivToggleNew;
    this.llErrorContainer = llErrorContainer;
    this.tvConfirmPasswordError = tvConfirmPasswordError;
    this.tvError = tvError;
    this.tvNewPasswordError = tvNewPasswordError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent only supplies layout
    // parameters, and the manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so both overloads share one set of
    // checks.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateNewPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id always holds
    // the id of the last lookup tried, which on a break is the missing one. For example, it is
    // R.id.ivToggleNew if the five views before it were found.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.ivToggleConfirm;
      ImageView ivToggleConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleConfirm == null) {
        break missingId;
      }

      id = R.id.ivToggleNew;
      ImageView ivToggleNew = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleNew == null) {
        break missingId;
      }

      id = R.id.llErrorContainer;
      LinearLayout llErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llErrorContainer == null) {
        break missingId;
      }

      id = R.id.tvConfirmPasswordError;
      TextView tvConfirmPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPasswordError == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvNewPasswordError;
      TextView tvNewPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPasswordError == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast assumes the layout's top view is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityCreateNewPasswordBinding((LinearLayout) rootView, btnBack, btnSave,
          etConfirmPassword, etNewPassword, ivToggleConfirm, ivToggleNew, llErrorContainer,
          tvConfirmPasswordError, tvError, tvNewPasswordError);
    }
    // getResourceName gives a readable package:id/name string, so the exception names the view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
