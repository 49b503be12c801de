/*
 * Holds typed references to the harvest-ready layout, including bindings for two included bars.
 * The inflate overloads build the tree from R.layout.activity_harvest_ready and pass its root to
 * bind. bind looks up ten required ids in order. For the ids included_nav and included_top_nav, it
 * hands the found view to BottomNavBarBinding.bind or TopNavBarBinding.bind and keeps the
 * resulting nested binding. A missing view throws a NullPointerException that names the first
 * absent id. getRoot returns the top ConstraintLayout.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;

/**
 * The constructor is private, so bind is the only way to build one; all fields are final.
 */
public final class ActivityHarvestReadyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCallDriver;

  @NonNull
  public final MaterialButton btnConfirmReady;

  /**
   * Nested binding built from the view with id included_nav; the views of the included bar are
   * reached through this object, not through fields of this class.
   */
  @NonNull
  public final BottomNavBarBinding includedNav;

  /**
   * Same arrangement as includedNav, built by TopNavBarBinding.bind from the view with id
   * included_top_nav.
   */
  @NonNull
  public final TopNavBarBinding includedTopNav;

  @NonNull
  public final FrameLayout truckIconContainer;

  @NonNull
  public final TextView tvDriverEta;

  @NonNull
  public final TextView tvDriverLabel;

  @NonNull
  public final TextView tvHarvestInfo;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvStatusBadge;

  /**
   * Receives the nested bindings already built, not the raw included views.
   */
  private ActivityHarvestReadyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCallDriver, @NonNull MaterialButton btnConfirmReady,
      @NonNull BottomNavBarBinding includedNav, @NonNull TopNavBarBinding includedTopNav,
      @NonNull FrameLayout truckIconContainer, @NonNull TextView tvDriverEta,
      @NonNull TextView tvDriverLabel, @NonNull TextView tvHarvestInfo,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvStatusBadge) {
    this.rootView = rootView;
    this.btnCallDriver = btnCallDriver;
    this.btnConfirmReady = btnConfirmReady;
    this.includedNav = includedNav;
    this.includedTopNav = includedTopNav;
    this.truckIconContainer = truckIconContainer;
    this.tvDriverEta = tvDriverEta;
    this.tvDriverLabel = tvDriverLabel;
    this.tvHarvestInfo = tvHarvestInfo;
    this.tvOrderNumber = tvOrderNumber;
    this.tvStatusBadge = tvStatusBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHarvestReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHarvestReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; a true attachToParent with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_harvest_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ten ids in field order. Each plain view is assigned to its declared type, so an id on
   * a view of another class fails with ClassCastException.
   */
  @NonNull
  public static ActivityHarvestReadyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.btnCallDriver;
      ImageView btnCallDriver = ViewBindings.findChildViewById(rootView, id);
      if (btnCallDriver == null) {
        break missingId;
      }

      id = R.id.btnConfirmReady;
      MaterialButton btnConfirmReady = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmReady == null) {
        break missingId;
      }

      // The included views use snake_case ids, while the fields use camelCase names.
      id = R.id.included_nav;
      // Typed as View because only the nested binding is kept; the type check on this view is left
      // to BottomNavBarBinding.bind.
      View includedNav = ViewBindings.findChildViewById(rootView, id);
      if (includedNav == null) {
        break missingId;
      }
      // Any exception thrown by BottomNavBarBinding.bind propagates from here, before the views
      // after it are checked.
      BottomNavBarBinding binding_includedNav = BottomNavBarBinding.bind(includedNav);

      id = R.id.included_top_nav;
      View includedTopNav = ViewBindings.findChildViewById(rootView, id);
      if (includedTopNav == null) {
        break missingId;
      }
      // Runs only after included_nav has been found and bound, so a failure in both bars surfaces
      // at the earlier one first.
      TopNavBarBinding binding_includedTopNav = TopNavBarBinding.bind(includedTopNav);

      id = R.id.truckIconContainer;
      FrameLayout truckIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (truckIconContainer == null) {
        break missingId;
      }

      id = R.id.tvDriverEta;
      TextView tvDriverEta = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverEta == null) {
        break missingId;
      }

      id = R.id.tvDriverLabel;
      TextView tvDriverLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverLabel == null) {
        break missingId;
      }

      id = R.id.tvHarvestInfo;
      TextView tvHarvestInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvHarvestInfo == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvStatusBadge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all ten lookups and both nested binds
      // succeed.
      return new ActivityHarvestReadyBinding((ConstraintLayout) rootView, btnCallDriver,
          btnConfirmReady, binding_includedNav, binding_includedTopNav, truckIconContainer,
          tvDriverEta, tvDriverLabel, tvHarvestInfo, tvOrderNumber, tvStatusBadge);
    }
    // Only the first absent view in check order is named, e.g.
    // "com.pritetix.mobile:id/included_top_nav" when that bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists when this throws; nested bindings built before the missing view are
    // simply dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
