/*
 * Binds the home screen's inflated view tree to typed fields, one per required child view, so
 * screen code reads and updates the cards, counters, chart and refresh container through fields
 * rather than ID lookups. The inflate methods build the tree from the layout resource and pass its
 * root to bind; bind can also be called on a root the caller already holds. bind looks up all 26
 * child views in a fixed order, fails fast on the first missing one, and only then builds the
 * object through the private constructor. The result holds the views without owning them, and a
 * returned instance never has a null field.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pritetix.mobile.R;

/**
 * Instances are built only by bind, directly or through inflate, because the constructor is
 * private; every field is final and set once.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The top of the bound tree, returned by getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child whose resource ID has the same name. Because bind rejects a
   * null before construction, these never need a null check.
   */
  @NonNull
  public final MaterialButton btnCreateListing;

  @NonNull
  public final ImageView btnMarketInsightsMenu;

  @NonNull
  public final MaterialCardView cardActiveListings;

  @NonNull
  public final MaterialCardView cardCompletedOrders;

  @NonNull
  public final MaterialCardView cardMarketTrends;

  @NonNull
  public final MaterialCardView cardTotalEarnings;

  @NonNull
  public final MaterialCardView cardTrust;

  @NonNull
  public final ImageView ivActiveIcon;

  @NonNull
  public final ImageView ivCompletedIcon;

  @NonNull
  public final LinearLayout layoutMarketTrendAlert;

  @NonNull
  public final LinearLayout mainContentContainer;

  /**
   * Typed as the charting library's LineChart, so the view in the layout under this ID must be
   * that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final LineChart marketChart;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Both the refresh container and the scroll view are found by ID like any other child; the root
   * stays the ConstraintLayout, not either of these.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvActiveListings;

  @NonNull
  public final TextView tvCompletedOrders;

  @NonNull
  public final TextView tvGreetingSubtitle;

  @NonNull
  public final TextView tvGreetingTitle;

  @NonNull
  public final TextView tvMarketAvg;

  @NonNull
  public final TextView tvMarketChange;

  @NonNull
  public final TextView tvMarketTrendAlert;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRevenueChange;

  @NonNull
  public final TextView tvTotalRevenue;

  @NonNull
  public final TextView tvTrustPercent;

  @NonNull
  public final TextView tvWeather;

  /**
   * Only assigns its arguments to fields. Eleven of the parameters are TextView and five are
   * MaterialCardView, so a transposed argument compiles silently and binds the wrong view to a
   * field; keep this order matched to the call at the end of bind.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCreateListing, @NonNull ImageView btnMarketInsightsMenu,
      @NonNull MaterialCardView cardActiveListings, @NonNull MaterialCardView cardCompletedOrders,
      @NonNull MaterialCardView cardMarketTrends, @NonNull MaterialCardView cardTotalEarnings,
      @NonNull MaterialCardView cardTrust, @NonNull ImageView ivActiveIcon,
      @NonNull ImageView ivCompletedIcon, @NonNull LinearLayout layoutMarketTrendAlert,
      @NonNull LinearLayout mainContentContainer, @NonNull LineChart marketChart,
      @NonNull NestedScrollView nestedScrollView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvActiveListings, @NonNull TextView tvCompletedOrders,
      @NonNull TextView tvGreetingSubtitle, @NonNull TextView tvGreetingTitle,
      @NonNull TextView tvMarketAvg, @NonNull TextView tvMarketChange,
      @NonNull TextView tvMarketTrendAlert, @NonNull TextView tvRating,
      @NonNull TextView tvRevenueChange, @NonNull TextView tvTotalRevenue,
      @NonNull TextView tvTrustPercent, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.btnCreateListing = btnCreateListing;
    this.btnMarketInsightsMenu = btnMarketInsightsMenu;
    this.cardActiveListings = cardActiveListings;
    this.cardCompletedOrders = cardCompletedOrders;
    this.cardMarketTrends = cardMarketTrends;
    this.cardTotalEarnings = cardTotalEarnings;
    this.cardTrust = cardTrust;
    this.ivActiveIcon = ivActiveIcon;
    this.ivCompletedIcon = ivCompletedIcon;
    this.layoutMarketTrendAlert = layoutMarketTrendAlert;
    this.mainContentContainer = mainContentContainer;
    this.marketChart = marketChart;
    this.nestedScrollView = nestedScrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvActiveListings = tvActiveListings;
    this.tvCompletedOrders = tvCompletedOrders;
    this.tvGreetingSubtitle = tvGreetingSubtitle;
    this.tvGreetingTitle = tvGreetingTitle;
    this.tvMarketAvg = tvMarketAvg;
    this.tvMarketChange = tvMarketChange;
    this.tvMarketTrendAlert = tvMarketTrendAlert;
    this.tvRating = tvRating;
    this.tvRevenueChange = tvRevenueChange;
    this.tvTotalRevenue = tvTotalRevenue;
    this.tvTrustPercent = tvTrustPercent;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the inflater derive layout params
    // from the parent without inserting the view, so the returned root is always the layout's own
    // top view.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; when false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs every lookup, so inflating and binding an existing root apply the same checks
    // and raise the same errors.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the
    // exception, with id left at the lookup that failed.
    missingId: {
      // Lookups run in alphabetical order of ID name and stop at the first null, so only the
      // earliest missing view is ever reported. If tvRating and tvWeather are both absent, the
      // twenty-one lookups before tvRating succeed, tvRating returns null, id stays at
      // R.id.tvRating, and tvWeather is never tried.
      id = R.id.btnCreateListing;
      MaterialButton btnCreateListing = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateListing == null) {
        break missingId;
      }

      id = R.id.btnMarketInsightsMenu;
      ImageView btnMarketInsightsMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMarketInsightsMenu == null) {
        break missingId;
      }

      id = R.id.cardActiveListings;
      MaterialCardView cardActiveListings = ViewBindings.findChildViewById(rootView, id);
      if (cardActiveListings == null) {
        break missingId;
      }

      id = R.id.cardCompletedOrders;
      MaterialCardView cardCompletedOrders = ViewBindings.findChildViewById(rootView, id);
      if (cardCompletedOrders == null) {
        break missingId;
      }

      id = R.id.cardMarketTrends;
      MaterialCardView cardMarketTrends = ViewBindings.findChildViewById(rootView, id);
      if (cardMarketTrends == null) {
        break missingId;
      }

      id = R.id.cardTotalEarnings;
      MaterialCardView cardTotalEarnings = ViewBindings.findChildViewById(rootView, id);
      if (cardTotalEarnings == null) {
        break missingId;
      }

      id = R.id.cardTrust;
      MaterialCardView cardTrust = ViewBindings.findChildViewById(rootView, id);
      if (cardTrust == null) {
        break missingId;
      }

      id = R.id.ivActiveIcon;
      ImageView ivActiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActiveIcon == null) {
        break missingId;
      }

      id = R.id.ivCompletedIcon;
      ImageView ivCompletedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCompletedIcon == null) {
        break missingId;
      }

      id = R.id.layoutMarketTrendAlert;
      LinearLayout layoutMarketTrendAlert = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarketTrendAlert == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      LinearLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.marketChart;
      // The result is assigned to a LineChart variable, so the view found under this ID must be of
      // that type.
      LineChart marketChart = ViewBindings.findChildViewById(rootView, id);
      if (marketChart == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // Looked up by ID like the other children, so the refresh container must be a descendant of
      // the root rather than the root itself.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvActiveListings;
      TextView tvActiveListings = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveListings == null) {
        break missingId;
      }

      id = R.id.tvCompletedOrders;
      TextView tvCompletedOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedOrders == null) {
        break missingId;
      }

      id = R.id.tvGreetingSubtitle;
      TextView tvGreetingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingSubtitle == null) {
        break missingId;
      }

      id = R.id.tvGreetingTitle;
      TextView tvGreetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingTitle == null) {
        break missingId;
      }

      id = R.id.tvMarketAvg;
      TextView tvMarketAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketAvg == null) {
        break missingId;
      }

      id = R.id.tvMarketChange;
      TextView tvMarketChange = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketChange == null) {
        break missingId;
      }

      id = R.id.tvMarketTrendAlert;
      TextView tvMarketTrendAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketTrendAlert == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvRevenueChange;
      TextView tvRevenueChange = ViewBindings.findChildViewById(rootView, id);
      if (tvRevenueChange == null) {
        break missingId;
      }

      id = R.id.tvTotalRevenue;
      TextView tvTotalRevenue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRevenue == null) {
        break missingId;
      }

      id = R.id.tvTrustPercent;
      TextView tvTrustPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvTrustPercent == null) {
        break missingId;
      }

      id = R.id.tvWeather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      // Runs only after all 26 lookups return non-null. The root must itself be a
      // ConstraintLayout, or this cast throws ClassCastException even though every child was
      // found.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnCreateListing,
          btnMarketInsightsMenu, cardActiveListings, cardCompletedOrders, cardMarketTrends,
          cardTotalEarnings, cardTrust, ivActiveIcon, ivCompletedIcon, layoutMarketTrendAlert,
          mainContentContainer, marketChart, nestedScrollView, swipeRefreshLayout,
          tvActiveListings, tvCompletedOrders, tvGreetingSubtitle, tvGreetingTitle, tvMarketAvg,
          tvMarketChange, tvMarketTrendAlert, tvRating, tvRevenueChange, tvTotalRevenue,
          tvTrustPercent, tvWeather);
    }
    // Reached only by a break, so id names the one view that was null. getResourceName turns that
    // numeric ID into its full resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown at bind time, instead of a null field being returned, so a
    // missing view shows up here rather than later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
