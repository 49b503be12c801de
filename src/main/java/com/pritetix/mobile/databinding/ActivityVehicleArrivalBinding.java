/*
 * Gives the vehicle arrival screen typed, final references to the views its layout declares with
 * ids, including the two navigation bars it includes. inflate builds the tree from
 * R.layout.activity_vehicle_arrival and hands the root to bind. bind looks up each child in a
 * fixed order and wraps the included bars in BottomNavBarBinding and TopNavBarBinding. It calls
 * the private constructor only once every lookup has succeeded, and a missing view ends binding
 * with a NullPointerException naming its id.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;

public final class ActivityVehicleArrivalBinding implements ViewBinding {
  /**
   * Kept private behind getRoot; bind stores the view it receives only after casting it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCallDriver;

  @NonNull
  public final LinearLayout driverCard;

  /**
   * includedNav and includedTopNav wrap included layouts. bind finds them under the ids
   * included_nav and included_top_nav, which are spelled differently from the field names.
   */
  @NonNull
  public final BottomNavBarBinding includedNav;

  @NonNull
  public final TopNavBarBinding includedTopNav;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout statusBanner;

  @NonNull
  public final TextView tvCapacity;

  @NonNull
  public final TextView tvDriverAvatar;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvEta;

  @NonNull
  public final TextView tvEtaLabel;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvVehicleStatus;

  @NonNull
  public final TextView tvVehicleValue;

  /**
   * Called only from bind with non-null arguments. The order must mirror the call there, because
   * many parameters are TextViews and a swapped pair would compile but fill the wrong fields.
   */
  private ActivityVehicleArrivalBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCallDriver, @NonNull LinearLayout driverCard,
      @NonNull BottomNavBarBinding includedNav, @NonNull TopNavBarBinding includedTopNav,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout statusBanner,
      @NonNull TextView tvCapacity, @NonNull TextView tvDriverAvatar,
      @NonNull TextView tvDriverName, @NonNull TextView tvEta, @NonNull TextView tvEtaLabel,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvVehicleStatus,
      @NonNull TextView tvVehicleValue) {
    this.rootView = rootView;
    this.btnCallDriver = btnCallDriver;
    this.driverCard = driverCard;
    this.includedNav = includedNav;
    this.includedTopNav = includedTopNav;
    this.linearLayout = linearLayout;
    this.statusBanner = statusBanner;
    this.tvCapacity = tvCapacity;
    this.tvDriverAvatar = tvDriverAvatar;
    this.tvDriverName = tvDriverName;
    this.tvEta = tvEta;
    this.tvEtaLabel = tvEtaLabel;
    this.tvOrderNumber = tvOrderNumber;
    this.tvVehicleStatus = tvVehicleStatus;
    this.tvVehicleValue = tvVehicleValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleArrivalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout parameters and returns the layout's own root. When
   * attachToParent is true the root is added afterwards, which requires parent to be non-null.
   */
  @NonNull
  public static ActivityVehicleArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vehicle_arrival, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a view inflated from this layout. The fourteen ids are checked in the order written,
   * and the first one not found under rootView is the one reported.
   */
  @NonNull
  public static ActivityVehicleArrivalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    // id is updated before every lookup, so when a break leaves this block it still holds the id
    // that failed.
    missingId: {
      id = R.id.btnCallDriver;
      MaterialButton btnCallDriver = ViewBindings.findChildViewById(rootView, id);
      if (btnCallDriver == null) {
        break missingId;
      }

      id = R.id.driverCard;
      LinearLayout driverCard = ViewBindings.findChildViewById(rootView, id);
      if (driverCard == null) {
        break missingId;
      }

      id = R.id.included_nav;
      // The included bar is fetched as a plain View and then passed to BottomNavBarBinding.bind,
      // so the field holds that binding rather than the bar's root view.
      View includedNav = ViewBindings.findChildViewById(rootView, id);
      if (includedNav == null) {
        break missingId;
      }
      BottomNavBarBinding binding_includedNav = BottomNavBarBinding.bind(includedNav);

      id = R.id.included_top_nav;
      View includedTopNav = ViewBindings.findChildViewById(rootView, id);
      if (includedTopNav == null) {
        break missingId;
      }
      TopNavBarBinding binding_includedTopNav = TopNavBarBinding.bind(includedTopNav);

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.statusBanner;
      LinearLayout statusBanner = ViewBindings.findChildViewById(rootView, id);
      if (statusBanner == null) {
        break missingId;
      }

      id = R.id.tvCapacity;
      TextView tvCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvCapacity == null) {
        break missingId;
      }

      id = R.id.tvDriverAvatar;
      TextView tvDriverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverAvatar == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvEta;
      TextView tvEta = ViewBindings.findChildViewById(rootView, id);
      if (tvEta == null) {
        break missingId;
      }

      id = R.id.tvEtaLabel;
      TextView tvEtaLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEtaLabel == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvVehicleStatus;
      TextView tvVehicleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleStatus == null) {
        break missingId;
      }

      id = R.id.tvVehicleValue;
      TextView tvVehicleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleValue == null) {
        break missingId;
      }

      // Runs only after all lookups succeed. If rootView is not a ConstraintLayout, the cast
      // throws ClassCastException instead of the missing-view error.
      return new ActivityVehicleArrivalBinding((ConstraintLayout) rootView, btnCallDriver,
          driverCard, binding_includedNav, binding_includedTopNav, linearLayout, statusBanner,
          tvCapacity, tvDriverAvatar, tvDriverName, tvEta, tvEtaLabel, tvOrderNumber, tvVehicleStatus,
          tvVehicleValue);
    }
    // Converts the failing id to its package:type/entry name, so a missing ETA field, for example,
    // is reported by a name ending in id/tvEta.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
