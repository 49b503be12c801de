/*
 * Binds the location-setup screen's views to typed fields. inflate builds the view tree from
 * R.layout.activity_location_setup and passes it to bind. bind finds each of eighteen required
 * children by id and hands them to the private constructor. Because bind only returns after every
 * lookup succeeds, each public field on an instance is non-null. A missing child stops binding
 * with a NullPointerException naming its id, and a root that is not a ConstraintLayout fails at
 * the cast. Callers can inflate a fresh tree or bind one they already hold.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pritetix.mobile.R;

import org.osmdroid.views.MapView;

public final class ActivityLocationSetupBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type matches the ConstraintLayout cast made in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView bottomSheet;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnCheckGoogle;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialCardView btnMyLocation;

  @NonNull
  public final ImageView centerPin;

  @NonNull
  public final MaterialCardView cvError;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final ImageView ivCloseError;

  /**
   * An osmdroid MapView found like any other child; bind does nothing more with it, so any map
   * setup is up to whoever holds the binding.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextInputLayout tilSearch;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSelectedAddress;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseCopied;

  /**
   * Private, so bind is the only way to create an instance. The constructor stores the references
   * as given and does no checks of its own, because bind has already rejected nulls.
   */
  private ActivityLocationSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView bottomSheet, @NonNull ImageButton btnBack,
      @NonNull TextView btnCheckGoogle, @NonNull MaterialButton btnConfirm,
      @NonNull MaterialCardView btnMyLocation, @NonNull ImageView centerPin,
      @NonNull MaterialCardView cvError, @NonNull TextInputEditText etSearch,
      @NonNull ImageView ivCloseError, @NonNull MapView map, @NonNull FrameLayout mapContainer,
      @NonNull TextInputLayout tilSearch, @NonNull TextView tvErrorMessage, @NonNull TextView tvHint,
      @NonNull TextView tvSelectedAddress, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvUseCopied) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnBack = btnBack;
    this.btnCheckGoogle = btnCheckGoogle;
    this.btnConfirm = btnConfirm;
    this.btnMyLocation = btnMyLocation;
    this.centerPin = centerPin;
    this.cvError = cvError;
    this.etSearch = etSearch;
    this.ivCloseError = ivCloseError;
    this.map = map;
    this.mapContainer = mapContainer;
    this.tilSearch = tilSearch;
    this.tvErrorMessage = tvErrorMessage;
    this.tvHint = tvHint;
    this.tvSelectedAddress = tvSelectedAddress;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvUseCopied = tvUseCopied;
  }

  /**
   * Returns the narrower ConstraintLayout type, so callers can use layout-specific methods without
   * a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityLocationSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // layout params. If it were true, inflate would return parent rather than the inflated root,
    // and bind would search the wrong view. Attaching, when requested, is done separately below.
    View root = inflater.inflate(R.layout.activity_location_setup, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLocationSetupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below. id always holds
    // the id of the lookup last attempted, so after a break it identifies the missing view.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first is
      // reported. For example, if both tvHint and tvTitle are missing, the message names tvHint.
      id = R.id.bottomSheet;
      MaterialCardView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCheckGoogle;
      TextView btnCheckGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckGoogle == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnMyLocation;
      MaterialCardView btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.centerPin;
      ImageView centerPin = ViewBindings.findChildViewById(rootView, id);
      if (centerPin == null) {
        break missingId;
      }

      id = R.id.cvError;
      MaterialCardView cvError = ViewBindings.findChildViewById(rootView, id);
      if (cvError == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivCloseError;
      ImageView ivCloseError = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseError == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.tilSearch;
      TextInputLayout tilSearch = ViewBindings.findChildViewById(rootView, id);
      if (tilSearch == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvSelectedAddress;
      TextView tvSelectedAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedAddress == null) {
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

      id = R.id.tvUseCopied;
      TextView tvUseCopied = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCopied == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view. The cast assumes the layout's root
      // element is a ConstraintLayout; any other root type throws ClassCastException here.
      return new ActivityLocationSetupBinding((ConstraintLayout) rootView, bottomSheet, btnBack,
          btnCheckGoogle, btnConfirm, btnMyLocation, centerPin, cvError, etSearch, ivCloseError,
          map, mapContainer, tilSearch, tvErrorMessage, tvHint, tvSelectedAddress, tvSubtitle,
          tvTitle, tvUseCopied);
    }
    // getResourceName turns the int id into its full package:id/entry name, so a missing
    // btnConfirm gives a message ending in ":id/btnConfirm".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
