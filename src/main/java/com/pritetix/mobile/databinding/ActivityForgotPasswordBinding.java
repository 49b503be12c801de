/*
 * Binds the four required views of the forgot-password layout under a LinearLayout root. The
 * inflate overloads build the tree from R.layout.activity_forgot_password and pass it to bind.
 * bind checks each view by id in order and throws a NullPointerException naming the first missing
 * one. Otherwise it returns an object whose fields stay fixed.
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

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnSendCode;

  @NonNull
  public final EditText etIdentifier;

  @NonNull
  public final TextView tvIdentifierError;

  /**
   * Only stores the views that bind has already checked for null.
   */
  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnSendCode, @NonNull EditText etIdentifier,
      @NonNull TextView tvIdentifierError) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSendCode = btnSendCode;
    this.etIdentifier = etIdentifier;
    this.tvIdentifierError = tvIdentifierError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btnBack, btnSendCode, etIdentifier and tvIdentifierError in that order; a view with
   * the right id but a different class fails with ClassCastException.
   */
  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSendCode;
      MaterialButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.etIdentifier;
      EditText etIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (etIdentifier == null) {
        break missingId;
      }

      id = R.id.tvIdentifierError;
      TextView tvIdentifierError = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifierError == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four views are found.
      return new ActivityForgotPasswordBinding((LinearLayout) rootView, btnBack, btnSendCode,
          etIdentifier, tvIdentifierError);
    }
    // Names only the first absent view in check order, e.g.
    // "com.pritetix.mobile:id/etIdentifier".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
