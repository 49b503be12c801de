/*
 * Gives typed, final references to twenty child views of the history_listings layout plus its
 * ConstraintLayout root. Both inflate overloads inflate that layout and pass the root to bind.
 * bind looks each id up in declaration order, stops at the first one it cannot find, and throws
 * with that id's resource name. If every lookup succeeds, it passes the views to the private
 * constructor. Instances never change after construction, and getRoot always returns the root that
 * bind received.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class HistoryListingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once in the constructor and cannot be null on a built instance,
   * since bind throws before construction when any lookup returns null.
   */
  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final EditText etSearch;

  /**
   * The three indicator fields and notificationDot are typed as plain View, so any view class at
   * those ids is accepted and callers must cast to reach subclass methods.
   */
  @NonNull
  public final View indicatorActive;

  @NonNull
  public final View indicatorHistory;

  @NonNull
  public final View indicatorWantedAds;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final View notificationDot;

  @NonNull
  public final RecyclerView rvListings;

  @NonNull
  public final LinearLayout tabActive;

  @NonNull
  public final LinearLayout tabHistory;

  @NonNull
  public final LinearLayout tabWantedAds;

  /**
   * For typed fields such as this RelativeLayout, the view found at the id must be of that class,
   * or the assignment in bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final RelativeLayout topBar;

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
   * Private, so bind is the only way to build an instance; the argument order must match the order
   * in which bind passes the views, because several parameters share a type and a swap would still
   * compile.
   */
  private HistoryListingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNavigation, @NonNull EditText etSearch,
      @NonNull View indicatorActive, @NonNull View indicatorHistory,
      @NonNull View indicatorWantedAds, @NonNull ImageView ivLogo,
      @NonNull ImageView ivNotification, @NonNull ImageView ivSearchIcon,
      @NonNull View notificationDot, @NonNull RecyclerView rvListings,
      @NonNull LinearLayout tabActive, @NonNull LinearLayout tabHistory,
      @NonNull LinearLayout tabWantedAds, @NonNull RelativeLayout topBar,
      @NonNull TextView tvEmptyState, @NonNull TextView tvMonthlyRev,
      @NonNull TextView tvTabActive, @NonNull TextView tvTabHistory,
      @NonNull TextView tvTabWantedAds, @NonNull TextView tvTrustScore) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.etSearch = etSearch;
    this.indicatorActive = indicatorActive;
    this.indicatorHistory = indicatorHistory;
    this.indicatorWantedAds = indicatorWantedAds;
    this.ivLogo = ivLogo;
    this.ivNotification = ivNotification;
    this.ivSearchIcon = ivSearchIcon;
    this.notificationDot = notificationDot;
    this.rvListings = rvListings;
    this.tabActive = tabActive;
    this.tabHistory = tabHistory;
    this.tabWantedAds = tabWantedAds;
    this.topBar = topBar;
    this.tvEmptyState = tvEmptyState;
    this.tvMonthlyRev = tvMonthlyRev;
    this.tvTabActive = tvTabActive;
    this.tvTabHistory = tvTabHistory;
    this.tvTabWantedAds = tvTabWantedAds;
    this.tvTrustScore = tvTrustScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment happens only through addView
    // below; a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.history_listings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it holds the id that failed; if etSearch
    // and rvListings are both missing, etSearch is reported because it is checked earlier.
    missingId: {
      id = R.id.bottomNavigation;
      // findChildViewById returns null when the id is absent under rootView, which is the case
      // each check below turns into a break.
      LinearLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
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

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.notificationDot;
      View notificationDot = ViewBindings.findChildViewById(rootView, id);
      if (notificationDot == null) {
        break missingId;
      }

      id = R.id.rvListings;
      RecyclerView rvListings = ViewBindings.findChildViewById(rootView, id);
      if (rvListings == null) {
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

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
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

      // The cast requires a ConstraintLayout as the layout's root element, otherwise a
      // ClassCastException is thrown here.
      return new HistoryListingsBinding((ConstraintLayout) rootView, bottomNavigation, etSearch,
          indicatorActive, indicatorHistory, indicatorWantedAds, ivLogo, ivNotification,
          ivSearchIcon, notificationDot, rvListings, tabActive, tabHistory, tabWantedAds, topBar,
          tvEmptyState, tvMonthlyRev, tvTabActive, tvTabHistory, tvTabWantedAds, tvTrustScore);
    }
    // Reached only through a break, with id holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used to signal a layout that lacks a required id; the message
    // carries the full resource name, not the number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
