/*
 * Gives typed, non-null access to the views of the fragment_listings layout. Either inflate
 * overload inflates that layout and passes its root to bind. bind looks up each required child by
 * id, in the order the fields are declared, then hands them all to the private constructor
 * together with the root cast to CoordinatorLayout. The first id that cannot be found stops the
 * lookups and raises a NullPointerException naming that view, so any binding that is returned has
 * every field filled. After construction, callers only read the public final fields and getRoot.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pritetix.mobile.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and each instance fills
 * every field exactly once.
 */
public final class FragmentListingsBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. It is the view that inflate produced or that the
   * caller passed to bind, not a child found by id.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * etSearch and every other public field are final and non-null. They keep pointing at the views
   * found in bind for as long as the binding exists.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FloatingActionButton fabCreateListing;

  /**
   * filterActionRequired through filterUnderReview are the eight TextViews bound under ids of the
   * same names. If the layout lacks any one of them, bind fails instead of leaving that field
   * null.
   */
  @NonNull
  public final TextView filterActionRequired;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final TextView filterDeactivated;

  @NonNull
  public final TextView filterDraft;

  @NonNull
  public final TextView filterListed;

  @NonNull
  public final TextView filterOngoing;

  @NonNull
  public final TextView filterPending;

  @NonNull
  public final TextView filterUnderReview;

  /**
   * indicatorActive is declared as a plain View, as are indicatorHistory and indicatorWantedAds.
   * Any view class that carries these ids therefore satisfies the lookup, with no narrower type to
   * match.
   */
  @NonNull
  public final View indicatorActive;

  @NonNull
  public final View indicatorHistory;

  @NonNull
  public final View indicatorWantedAds;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout mainContentContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvListings;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * tabActive, tabHistory and tabWantedAds are typed LinearLayout. If the layout gives one of
   * these ids a view of another class, the lookup in bind fails with a ClassCastException rather
   * than the NullPointerException used for missing views.
   */
  @NonNull
  public final LinearLayout tabActive;

  @NonNull
  public final LinearLayout tabHistory;

  @NonNull
  public final LinearLayout tabWantedAds;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final TextView tvMonthlyRev;

  @NonNull
  public final TextView tvTabActive;

  @NonNull
  public final TextView tvTabHistory;

  @NonNull
  public final TextView tvTabWantedAds;

  @NonNull
  public final TextView tvTrustScore;

  /**
   * The parameters follow the field order, and bind is the only caller, passing its locals in that
   * same order. Many parameters share the TextView type, so swapping two arguments would still
   * compile but would bind the wrong views to those fields.
   */
  private FragmentListingsBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText etSearch,
      @NonNull FloatingActionButton fabCreateListing, @NonNull TextView filterActionRequired,
      @NonNull TextView filterAll, @NonNull TextView filterDeactivated,
      @NonNull TextView filterDraft, @NonNull TextView filterListed,
      @NonNull TextView filterOngoing, @NonNull TextView filterPending,
      @NonNull TextView filterUnderReview, @NonNull View indicatorActive,
      @NonNull View indicatorHistory, @NonNull View indicatorWantedAds, @NonNull ImageView ivSearch,
      @NonNull LinearLayout mainContentContainer, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvListings, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LinearLayout tabActive, @NonNull LinearLayout tabHistory,
      @NonNull LinearLayout tabWantedAds, @NonNull TextView tvEmptyState,
      @NonNull TextView tvMonthlyRev, @NonNull TextView tvTabActive,
      @NonNull TextView tvTabHistory, @NonNull TextView tvTabWantedAds,
      @NonNull TextView tvTrustScore) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.fabCreateListing = fabCreateListing;
    this.filterActionRequired = filterActionRequired;
    this.filterAll = filterAll;
    this.filterDeactivated = filterDeactivated;
    this.filterDraft = filterDraft;
    this.filterListed = filterListed;
    this.filterOngoing = filterOngoing;
    this.filterPending = filterPending;
    this.filterUnderReview = filterUnderReview;
    this.indicatorActive = indicatorActive;
    this.indicatorHistory = indicatorHistory;
    this.indicatorWantedAds = indicatorWantedAds;
    this.ivSearch = ivSearch;
    this.mainContentContainer = mainContentContainer;
    this.nestedScrollView = nestedScrollView;
    this.rvListings = rvListings;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabActive = tabActive;
    this.tabHistory = tabHistory;
    this.tabWantedAds = tabWantedAds;
    this.tvEmptyState = tvEmptyState;
    this.tvMonthlyRev = tvMonthlyRev;
    this.tvTabActive = tvTabActive;
    this.tvTabHistory = tvTabHistory;
    this.tvTabWantedAds = tvTabWantedAds;
    this.tvTrustScore = tvTrustScore;
  }

  /**
   * The return type is narrowed from ViewBinding's View to CoordinatorLayout, so callers get the
   * layout type without casting. The result is the same root that bind received.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attaching. With no
   * parent, nothing supplies layout params for the root.
   */
  @NonNull
  public static FragmentListingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params, because attachToRoot
    // is false here. Attaching, when requested, happens separately on the next lines.
    View root = inflater.inflate(R.layout.fragment_listings, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly. The single-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the inflated root whether or not it was attached. Its fields
    // therefore refer to views inside that root.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, including one that was inflated
   * elsewhere. It returns a complete binding or throws; it never returns null and never returns a
   * partly filled binding.
   */
  @NonNull
  public static FragmentListingsBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found. The name in the exception comes from this value.
    int id;
    // Breaking out of this labeled block skips the constructor call and goes straight to the error
    // path below. A complete match returns from inside the block instead.
    missingId: {
      id = R.id.etSearch;
      // Example: if etSearch is found but fabCreateListing is not, the break at fabCreateListing
      // leaves id equal to R.id.fabCreateListing. None of the later ids are checked.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fabCreateListing;
      FloatingActionButton fabCreateListing = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateListing == null) {
        break missingId;
      }

      id = R.id.filterActionRequired;
      TextView filterActionRequired = ViewBindings.findChildViewById(rootView, id);
      if (filterActionRequired == null) {
        break missingId;
      }

      id = R.id.filterAll;
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filterDeactivated;
      TextView filterDeactivated = ViewBindings.findChildViewById(rootView, id);
      if (filterDeactivated == null) {
        break missingId;
      }

      id = R.id.filterDraft;
      TextView filterDraft = ViewBindings.findChildViewById(rootView, id);
      if (filterDraft == null) {
        break missingId;
      }

      id = R.id.filterListed;
      TextView filterListed = ViewBindings.findChildViewById(rootView, id);
      if (filterListed == null) {
        break missingId;
      }

      id = R.id.filterOngoing;
      TextView filterOngoing = ViewBindings.findChildViewById(rootView, id);
      if (filterOngoing == null) {
        break missingId;
      }

      id = R.id.filterPending;
      TextView filterPending = ViewBindings.findChildViewById(rootView, id);
      if (filterPending == null) {
        break missingId;
      }

      id = R.id.filterUnderReview;
      TextView filterUnderReview = ViewBindings.findChildViewById(rootView, id);
      if (filterUnderReview == null) {
        break missingId;
      }

      id = R.id.indicatorActive;
      View indicatorActive = ViewBindings.findChildViewById(rootView, id);
      if (indicatorActive == null) {
        break missingId;
      }

      id = R.id.indicatorHistory;
      View indicatorHistory = ViewBindings.findChildViewById(rootView, id);
      if (indicatorHistory == null) {
        break missingId;
      }

      id = R.id.indicatorWantedAds;
      View indicatorWantedAds = ViewBindings.findChildViewById(rootView, id);
      if (indicatorWantedAds == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      LinearLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rvListings;
      RecyclerView rvListings = ViewBindings.findChildViewById(rootView, id);
      if (rvListings == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabActive;
      LinearLayout tabActive = ViewBindings.findChildViewById(rootView, id);
      if (tabActive == null) {
        break missingId;
      }

      id = R.id.tabHistory;
      LinearLayout tabHistory = ViewBindings.findChildViewById(rootView, id);
      if (tabHistory == null) {
        break missingId;
      }

      id = R.id.tabWantedAds;
      LinearLayout tabWantedAds = ViewBindings.findChildViewById(rootView, id);
      if (tabWantedAds == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.tvMonthlyRev;
      TextView tvMonthlyRev = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyRev == null) {
        break missingId;
      }

      id = R.id.tvTabActive;
      TextView tvTabActive = ViewBindings.findChildViewById(rootView, id);
      if (tvTabActive == null) {
        break missingId;
      }

      id = R.id.tvTabHistory;
      TextView tvTabHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTabHistory == null) {
        break missingId;
      }

      id = R.id.tvTabWantedAds;
      TextView tvTabWantedAds = ViewBindings.findChildViewById(rootView, id);
      if (tvTabWantedAds == null) {
        break missingId;
      }

      id = R.id.tvTrustScore;
      TextView tvTrustScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTrustScore == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only after every lookup has succeeded. A root of
      // another class throws a ClassCastException here, after a missing child has already had its
      // chance to be reported.
      return new FragmentListingsBinding((CoordinatorLayout) rootView, etSearch, fabCreateListing,
          filterActionRequired, filterAll, filterDeactivated, filterDraft, filterListed,
          filterOngoing, filterPending, filterUnderReview, indicatorActive, indicatorHistory,
          indicatorWantedAds, ivSearch, mainContentContainer, nestedScrollView, rvListings,
          swipeRefreshLayout, tabActive, tabHistory, tabWantedAds, tvEmptyState, tvMonthlyRev,
          tvTabActive, tvTabHistory, tvTabWantedAds, tvTrustScore);
    }
    // Turns the numeric id into its full resource name, for example
    // "com.pritetix.mobile:id/rvListings".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, e.g. "Missing required view with ID:
    // com.pritetix.mobile:id/rvListings", not as a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
