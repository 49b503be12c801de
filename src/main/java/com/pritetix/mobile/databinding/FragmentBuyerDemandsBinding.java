/*
 * Inflates or wraps the fragment_buyer_demands layout and holds typed references to its nine named
 * child views plus the root. Both inflate overloads end in bind, which looks up every child by id
 * in a fixed order and builds the instance only when all are found; otherwise it throws, naming
 * the first absent id. The fields are final and set once in the private constructor, so callers
 * reach the views only through an instance returned by inflate or bind.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.pritetix.mobile.R;

public final class FragmentBuyerDemandsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fabCreateDemand;

  @NonNull
  public final LinearLayout layoutTabs;

  @NonNull
  public final ProgressBar progressBarDemands;

  @NonNull
  public final RecyclerView rvDemandRequests;

  @NonNull
  public final TextView tabActiveAds;

  @NonNull
  public final TextView tabClosed;

  @NonNull
  public final TextView tvEmptyDemands;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Private, so every instance comes from bind after each argument has passed its null check.
   */
  private FragmentBuyerDemandsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton fabCreateDemand,
      @NonNull LinearLayout layoutTabs, @NonNull ProgressBar progressBarDemands,
      @NonNull RecyclerView rvDemandRequests, @NonNull TextView tabActiveAds,
      @NonNull TextView tabClosed, @NonNull TextView tvEmptyDemands,
      @NonNull TextView tvPageTitle, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.fabCreateDemand = fabCreateDemand;
    this.layoutTabs = layoutTabs;
    this.progressBarDemands = progressBarDemands;
    this.rvDemandRequests = rvDemandRequests;
    this.tabActiveAds = tabActiveAds;
    this.tabClosed = tabClosed;
    this.tvEmptyDemands = tvEmptyDemands;
    this.tvPageTitle = tvPageTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyerDemandsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; with a null parent the inflater has no container
    // to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyerDemandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from parent without adding the view. The add happens below only on request, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_buyer_demands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyerDemandsBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report the error.
    int id;
    // Checks run in declaration order, so when several views are absent the error names the
    // earliest one, e.g. fabCreateDemand ahead of tvSubtitle.
    missingId: {
      id = R.id.fabCreateDemand;
      ExtendedFloatingActionButton fabCreateDemand = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateDemand == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.progressBarDemands;
      ProgressBar progressBarDemands = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDemands == null) {
        break missingId;
      }

      id = R.id.rvDemandRequests;
      RecyclerView rvDemandRequests = ViewBindings.findChildViewById(rootView, id);
      if (rvDemandRequests == null) {
        break missingId;
      }

      id = R.id.tabActiveAds;
      TextView tabActiveAds = ViewBindings.findChildViewById(rootView, id);
      if (tabActiveAds == null) {
        break missingId;
      }

      id = R.id.tabClosed;
      TextView tabClosed = ViewBindings.findChildViewById(rootView, id);
      if (tabClosed == null) {
        break missingId;
      }

      id = R.id.tvEmptyDemands;
      TextView tvEmptyDemands = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDemands == null) {
        break missingId;
      }

      id = R.id.tvPageTitle;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new FragmentBuyerDemandsBinding((ConstraintLayout) rootView, fabCreateDemand,
          layoutTabs, progressBarDemands, rvDemandRequests, tabActiveAds, tabClosed,
          tvEmptyDemands, tvPageTitle, tvSubtitle);
    }
    // getResourceName turns the int id into its full name of the form package:type/entry, so the
    // message reads like com.pritetix.mobile:id/tabClosed rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
