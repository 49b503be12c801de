/*
 * Binds the layout R.layout.activity_order_in_transit, whose root is a LinearLayout, to typed
 * fields for an osmdroid MapView, an ImageButton, a TextView, a NestedScrollView, two
 * LinearLayouts and two nested bindings for included sub-layouts. inflate builds the tree,
 * attaches it only when asked, and calls bind. bind resolves each id under the root in turn and
 * wraps the two included views with BottomNavBarBinding.bind and TopNavBarBinding.bind. It throws
 * with the resource name of the first missing id.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

import org.osmdroid.views.MapView;

public final class ActivityOrderInTransitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnRecenter;

  @NonNull
  public final BottomNavBarBinding includedNav;

  @NonNull
  public final TopNavBarBinding includedTopNav;

  /**
   * Only a reference to the map is stored; this class sets none of the map's properties, so any
   * map setup is left to the code that uses the binding.
   */
  @NonNull
  public final MapView mapFarmerTrip;

  @NonNull
  public final LinearLayout tripContent;

  @NonNull
  public final LinearLayout tripHeader;

  @NonNull
  public final NestedScrollView tripScroll;

  @NonNull
  public final TextView tvLiveChip;

  private ActivityOrderInTransitBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnRecenter, @NonNull BottomNavBarBinding includedNav,
      @NonNull TopNavBarBinding includedTopNav, @NonNull MapView mapFarmerTrip,
      @NonNull LinearLayout tripContent, @NonNull LinearLayout tripHeader,
      @NonNull NestedScrollView tripScroll, @NonNull TextView tvLiveChip) {
    this.rootView = rootView;
    this.btnRecenter = btnRecenter;
    this.includedNav = includedNav;
    this.includedTopNav = includedTopNav;
    this.mapFarmerTrip = mapFarmerTrip;
    this.tripContent = tripContent;
    this.tripHeader = tripHeader;
    this.tripScroll = tripScroll;
    this.tvLiveChip = tvLiveChip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderInTransitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityOrderInTransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_in_transit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderInTransitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnRecenter;
      ImageButton btnRecenter = ViewBindings.findChildViewById(rootView, id);
      if (btnRecenter == null) {
        break missingId;
      }

      // The include ids here are included_nav and included_top_nav, not the bottom_nav_bar and
      // top_nav_bar used by the notifications layout, so the same nested binding classes are found
      // under different ids on each screen.
      id = R.id.included_nav;
      View includedNav = ViewBindings.findChildViewById(rootView, id);
      if (includedNav == null) {
        break missingId;
      }
      BottomNavBarBinding bindingIncludedNav = BottomNavBarBinding.bind(includedNav);

      id = R.id.included_top_nav;
      View includedTopNav = ViewBindings.findChildViewById(rootView, id);
      if (includedTopNav == null) {
        break missingId;
      }
      TopNavBarBinding bindingIncludedTopNav = TopNavBarBinding.bind(includedTopNav);

      id = R.id.mapFarmerTrip;
      MapView mapFarmerTrip = ViewBindings.findChildViewById(rootView, id);
      if (mapFarmerTrip == null) {
        break missingId;
      }

      id = R.id.tripContent;
      LinearLayout tripContent = ViewBindings.findChildViewById(rootView, id);
      if (tripContent == null) {
        break missingId;
      }

      id = R.id.tripHeader;
      LinearLayout tripHeader = ViewBindings.findChildViewById(rootView, id);
      if (tripHeader == null) {
        break missingId;
      }

      id = R.id.tripScroll;
      NestedScrollView tripScroll = ViewBindings.findChildViewById(rootView, id);
      if (tripScroll == null) {
        break missingId;
      }

      id = R.id.tvLiveChip;
      TextView tvLiveChip = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveChip == null) {
        break missingId;
      }

      // The LinearLayout cast matches getRoot's return type; a tree whose root is another
      // ViewGroup passes every lookup but fails here with a ClassCastException.
      return new ActivityOrderInTransitBinding((LinearLayout) rootView, btnRecenter,
          bindingIncludedNav, bindingIncludedTopNav, mapFarmerTrip, tripContent, tripHeader,
          tripScroll, tvLiveChip);
    }
    // Reached only through a break, so id holds the failing id; if mapFarmerTrip is missing, for
    // example, the message names mapFarmerTrip, and tripContent, tripHeader, tripScroll and
    // tvLiveChip are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
