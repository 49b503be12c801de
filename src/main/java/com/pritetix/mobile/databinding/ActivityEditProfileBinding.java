/*
 * Holds typed references to the views of the edit-profile layout so callers read fields instead of
 * repeating lookups. Either inflate overload builds the view tree from
 * R.layout.activity_edit_profile and hands its root to bind. bind looks up each required view by
 * id in a fixed order and builds the object only after all of them are found. If any view is
 * missing, binding ends with a NullPointerException that names the first absent id. On success the
 * fields never change, and getRoot returns the top ConstraintLayout.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pritetix.mobile.R;

/**
 * The constructor is private, so instances come only from bind, and every field points into the
 * single view tree passed to it.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Top container of the tree, kept private and handed out through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnRemovePhoto;

  @NonNull
  public final MaterialButton btnSaveChanges;

  @NonNull
  public final MaterialButton btnUpdatePassword;

  @NonNull
  public final MaterialButton btnUploadPhoto;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFullName;

  @NonNull
  public final TextInputEditText etNic;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final ImageView ivPasswordIcon;

  @NonNull
  public final ShapeableImageView ivProfileLarge;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFullName;

  @NonNull
  public final TextInputLayout tilNic;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvLastUpdated;

  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnRemovePhoto, @NonNull MaterialButton btnSaveChanges,
      @NonNull MaterialButton btnUpdatePassword, @NonNull MaterialButton btnUploadPhoto,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etFullName,
      @NonNull TextInputEditText etNic, @NonNull TextInputEditText etPhone,
      @NonNull ImageView ivPasswordIcon, @NonNull ShapeableImageView ivProfileLarge,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilFullName,
      @NonNull TextInputLayout tilNic, @NonNull TextInputLayout tilPhone,
      @NonNull RelativeLayout topBar, @NonNull TextView tvLastUpdated) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRemovePhoto = btnRemovePhoto;
    this.btnSaveChanges = btnSaveChanges;
    this.btnUpdatePassword = btnUpdatePassword;
    this.btnUploadPhoto = btnUploadPhoto;
    this.etEmail = etEmail;
    this.etFullName = etFullName;
    this.etNic = etNic;
    this.etPhone = etPhone;
    this.ivPasswordIcon = ivPasswordIcon;
    this.ivProfileLarge = ivProfileLarge;
    this.tilEmail = tilEmail;
    this.tilFullName = tilFullName;
    this.tilNic = tilNic;
    this.tilPhone = tilPhone;
    this.topBar = topBar;
    this.tvLastUpdated = tvLastUpdated;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached;
    // the caller must set it as content or add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater uses parent only to build layout params, and
    // adding to parent is left to the flag below.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root that was inflated elsewhere from this layout. Each lookup result is
   * assigned to its declared type, so a view with the right id but a different class fails with
   * ClassCastException.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      // Checks run in field order, from btnBack to tvLastUpdated; a new view needs a lookup here
      // and a constructor argument in the matching position.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRemovePhoto;
      MaterialButton btnRemovePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePhoto == null) {
        break missingId;
      }

      id = R.id.btnSaveChanges;
      MaterialButton btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      id = R.id.btnUpdatePassword;
      MaterialButton btnUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePassword == null) {
        break missingId;
      }

      id = R.id.btnUploadPhoto;
      MaterialButton btnUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadPhoto == null) {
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

      id = R.id.etNic;
      TextInputEditText etNic = ViewBindings.findChildViewById(rootView, id);
      if (etNic == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivPasswordIcon;
      ImageView ivPasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordIcon == null) {
        break missingId;
      }

      id = R.id.ivProfileLarge;
      ShapeableImageView ivProfileLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileLarge == null) {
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

      id = R.id.tilNic;
      TextInputLayout tilNic = ViewBindings.findChildViewById(rootView, id);
      if (tilNic == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvLastUpdated;
      TextView tvLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      // The root is cast only after all 17 lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, btnBack, btnRemovePhoto,
          btnSaveChanges, btnUpdatePassword, btnUploadPhoto, etEmail, etFullName, etNic, etPhone,
          ivPasswordIcon, ivProfileLarge, tilEmail, tilFullName, tilNic, tilPhone, topBar,
          tvLastUpdated);
    }
    // getResourceName gives the full name, such as "com.pritetix.mobile:id/etNic" when etNic is
    // absent. Only the first missing view in check order is named, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The only constructor call sits behind every check, so a caller gets either a complete
    // binding or this exception, never a half-filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
