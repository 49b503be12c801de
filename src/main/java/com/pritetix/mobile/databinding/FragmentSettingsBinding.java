/*
 * Holds typed references to the views of the fragment_settings layout under a ConstraintLayout
 * root. inflate inflates the layout and delegates to bind. bind finds each required child by id in
 * a fixed order and creates the binding only when all twelve are present. If one is missing, a
 * NullPointerException naming its resource id is thrown instead, so callers never see a binding
 * with a null field.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.pritetix.mobile.R;

/**
 * Constructed only by bind through the private constructor. The fields are final and assigned
 * once.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnEditPhoto is held as a MaterialCardView, not a button type. The lookup in bind fails with a
   * ClassCastException if the layout uses another class for this id.
   */
  @NonNull
  public final MaterialCardView btnEditPhoto;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final ShapeableImageView ivProfile;

  /**
   * rowChangePassword, rowHelp, rowLanguage and rowNotifications are all typed RelativeLayout, and
   * each is required by bind.
   */
  @NonNull
  public final RelativeLayout rowChangePassword;

  @NonNull
  public final RelativeLayout rowHelp;

  @NonNull
  public final RelativeLayout rowLanguage;

  @NonNull
  public final RelativeLayout rowNotifications;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvInitial;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfileNic;

  @NonNull
  public final TextView tvProfilePhone;

  /**
   * bind passes its locals in this parameter order. Several share the TextView type, so the order
   * is what keeps each field tied to its own id.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnEditPhoto, @NonNull MaterialButton btnLogout,
      @NonNull ShapeableImageView ivProfile, @NonNull RelativeLayout rowChangePassword,
      @NonNull RelativeLayout rowHelp, @NonNull RelativeLayout rowLanguage,
      @NonNull RelativeLayout rowNotifications, @NonNull TextView tvCurrentLanguage,
      @NonNull TextView tvInitial, @NonNull TextView tvProfileName, @NonNull TextView tvProfileNic,
      @NonNull TextView tvProfilePhone) {
    this.rootView = rootView;
    this.btnEditPhoto = btnEditPhoto;
    this.btnLogout = btnLogout;
    this.ivProfile = ivProfile;
    this.rowChangePassword = rowChangePassword;
    this.rowHelp = rowHelp;
    this.rowLanguage = rowLanguage;
    this.rowNotifications = rowNotifications;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvInitial = tvInitial;
    this.tvProfileName = tvProfileName;
    this.tvProfileNic = tvProfileNic;
    this.tvProfilePhone = tvProfilePhone;
  }

  /**
   * Gives back the root cast in bind, as a ConstraintLayout rather than a plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no parent layout params.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the root's layout params. The false flag leaves attaching
    // to the check below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // The parent must be non-null when this flag is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only a complete binding. Any missing child throws instead of yielding null or a
   * partial result.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Updated before each lookup. After a break it holds the id that failed, for example
    // R.id.rowHelp if every view before rowHelp was found.
    int id;
    missingId: {
      id = R.id.btnEditPhoto;
      MaterialCardView btnEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPhoto == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ShapeableImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.rowChangePassword;
      RelativeLayout rowChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (rowChangePassword == null) {
        break missingId;
      }

      id = R.id.rowHelp;
      RelativeLayout rowHelp = ViewBindings.findChildViewById(rootView, id);
      if (rowHelp == null) {
        break missingId;
      }

      id = R.id.rowLanguage;
      RelativeLayout rowLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rowLanguage == null) {
        break missingId;
      }

      id = R.id.rowNotifications;
      RelativeLayout rowNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rowNotifications == null) {
        break missingId;
      }

      id = R.id.tvCurrentLanguage;
      TextView tvCurrentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.tvInitial;
      TextView tvInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvInitial == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvProfileNic;
      TextView tvProfileNic = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileNic == null) {
        break missingId;
      }

      id = R.id.tvProfilePhone;
      TextView tvProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePhone == null) {
        break missingId;
      }

      // All twelve children have been found by this point. The root cast is the last step that can
      // fail, throwing a ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, btnEditPhoto, btnLogout,
          ivProfile, rowChangePassword, rowHelp, rowLanguage, rowNotifications, tvCurrentLanguage,
          tvInitial, tvProfileName, tvProfileNic, tvProfilePhone);
    }
    // Names the missing view, e.g. "com.pritetix.mobile:id/btnLogout", in the
    // NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break out of the labeled block. A successful bind has already returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
