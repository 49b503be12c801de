/*
 * Binds the start-harvesting layout under a ConstraintLayout root: a start button, three text
 * views and two included navigation bars. Each included bar is stored as its own nested binding
 * rather than as a raw view. bind finds each id in order, passes each found include root to the
 * matching nested binding's bind, and builds the object only when every lookup succeeds. Otherwise
 * it throws with the first missing id.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;

public final class ActivityStartHarvestingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStartHarvesting;

  /**
   * Holds the nested binding for the bottom navigation include, so callers reach its views through
   * this field instead of looking them up again.
   */
  @NonNull
  public final BottomNavBarBinding includedNav;

  @NonNull
  public final TopNavBarBinding includedTopNav;

  @NonNull
  public final TextView tvFieldStatus;

  @NonNull
  public final TextView tvOrderChip;

  @NonNull
  public final TextView tvVehicleInfo;

  private ActivityStartHarvestingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnStartHarvesting, @NonNull BottomNavBarBinding includedNav,
      @NonNull TopNavBarBinding includedTopNav, @NonNull TextView tvFieldStatus,
      @NonNull TextView tvOrderChip, @NonNull TextView tvVehicleInfo) {
    this.rootView = rootView;
    this.btnStartHarvesting = btnStartHarvesting;
    this.includedNav = includedNav;
    this.includedTopNav = includedTopNav;
    this.tvFieldStatus = tvFieldStatus;
    this.tvOrderChip = tvOrderChip;
    this.tvVehicleInfo = tvVehicleInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartHarvestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartHarvestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params. Attaching happens separately, so bind
    // always gets the inflated root; attachToParent set to true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_start_harvesting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartHarvestingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnStartHarvesting;
      MaterialButton btnStartHarvesting = ViewBindings.findChildViewById(rootView, id);
      if (btnStartHarvesting == null) {
        break missingId;
      }

      // The include is found by the id set on it in this layout, which is why this name differs in
      // style from the other ids.
      id = R.id.included_nav;
      View includedNav = ViewBindings.findChildViewById(rootView, id);
      if (includedNav == null) {
        break missingId;
      }
      // The nested binding is created right after its include is found and before the remaining
      // lookups run. The nested binding, not the view, is what the constructor receives.
      BottomNavBarBinding binding_includedNav = BottomNavBarBinding.bind(includedNav);

      id = R.id.included_top_nav;
      View includedTopNav = ViewBindings.findChildViewById(rootView, id);
      if (includedTopNav == null) {
        break missingId;
      }
      TopNavBarBinding binding_includedTopNav = TopNavBarBinding.bind(includedTopNav);

      id = R.id.tvFieldStatus;
      TextView tvFieldStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderChip;
      TextView tvOrderChip = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderChip == null) {
        break missingId;
      }

      id = R.id.tvVehicleInfo;
      TextView tvVehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleInfo == null) {
        break missingId;
      }

      // Both nested bindings and all four direct views were resolved before this point. The cast
      // fails only if the root is not a ConstraintLayout.
      return new ActivityStartHarvestingBinding((ConstraintLayout) rootView, btnStartHarvesting,
          binding_includedNav, binding_includedTopNav, tvFieldStatus, tvOrderChip, tvVehicleInfo);
    }
    // id names the failed lookup. For a missing include it is the include's id, e.g.
    // com.pritetix.mobile:id/included_nav.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
