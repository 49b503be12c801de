/*
 * Holds typed references to ten views of the buyer's create-new-password layout: a back image, a
 * save control, two password fields with their show/hide toggle images and wrapping layouts, and a
 * title and subtitle. Both inflate methods inflate the layout and pass its root to bind. bind
 * looks up each view by id, builds the wrapper once all are found, and otherwise throws
 * NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class ActivityBuyerCreateNewPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as an ImageView rather than a Button, so callers get only image and click methods.
   */
  @NonNull
  public final ImageView btnBack;

  /**
   * The save control is a LinearLayout, so any text or icon inside it is reached through its
   * children, not through this field.
   */
  @NonNull
  public final LinearLayout btnSaveLogin;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etNewPassword;

  /**
   * Each toggle image sits beside its password field; this one pairs with etConfirmPassword.
   */
  @NonNull
  public final ImageView ivToggleConfirmPassword;

  @NonNull
  public final ImageView ivToggleNewPassword;

  @NonNull
  public final RelativeLayout layoutConfirmPassword;

  @NonNull
  public final RelativeLayout layoutNewPassword;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, with all ten views already found.
   */
  private ActivityBuyerCreateNewPasswordBinding(@NonNull ScrollView rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout btnSaveLogin,
      @NonNull EditText etConfirmPassword, @NonNull EditText etNewPassword,
      @NonNull ImageView ivToggleConfirmPassword, @NonNull ImageView ivToggleNewPassword,
      @NonNull RelativeLayout layoutConfirmPassword, @NonNull RelativeLayout layoutNewPassword,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSaveLogin = btnSaveLogin;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.ivToggleConfirmPassword = ivToggleConfirmPassword;
    this.ivToggleNewPassword = ivToggleNewPassword;
    this.layoutConfirmPassword = layoutConfirmPassword;
    this.layoutNewPassword = layoutNewPassword;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyerCreateNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyerCreateNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_buyer_create_new_password, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyerCreateNewPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Before each lookup id is overwritten, so if the block is left early, id names the view that
    // was not found.
    missingId: {
      id = R.id.btnBack;
      // A null result from findChildViewById jumps straight to the error path, and no later
      // lookups run.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSaveLogin;
      LinearLayout btnSaveLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveLogin == null) {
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

      id = R.id.ivToggleConfirmPassword;
      ImageView ivToggleConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleConfirmPassword == null) {
        break missingId;
      }

      id = R.id.ivToggleNewPassword;
      ImageView ivToggleNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleNewPassword == null) {
        break missingId;
      }

      id = R.id.layoutConfirmPassword;
      RelativeLayout layoutConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmPassword == null) {
        break missingId;
      }

      id = R.id.layoutNewPassword;
      RelativeLayout layoutNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewPassword == null) {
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

      // The cast requires the layout root to be a ScrollView.
      return new ActivityBuyerCreateNewPasswordBinding((ScrollView) rootView, btnBack, btnSaveLogin,
          etConfirmPassword, etNewPassword, ivToggleConfirmPassword, ivToggleNewPassword,
          layoutConfirmPassword, layoutNewPassword, tvSubtitle, tvTitle);
    }
    // Converts the failing id to its resource name, for example one ending in id/etNewPassword, to
    // build the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown before any wrapper exists, so callers never get a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
