/*
 * Inflates or wraps the fragment_buyer_marketplace layout and keeps typed references to its twelve
 * named child views plus the root. Either inflate overload hands the new view to bind, which
 * resolves each child by id in a fixed order and throws on the first one absent. A binding exists
 * only when every view was found, so callers can use each field without null checks. The root is
 * exposed through getRoot and must be a ConstraintLayout.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.pritetix.mobile.R;

public final class FragmentBuyerMarketplaceBinding implements ViewBinding {
  /**
   * Private; getRoot returns it, and it is the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnFilter;

  /**
   * Despite the chip names, these five fields are typed as TextView, so only TextView methods are
   * available on them without a cast.
   */
  @NonNull
  public final TextView chipAll;

  @NonNull
  public final TextView chipBulk;

  @NonNull
  public final TextView chipGradeA;

  @NonNull
  public final TextView chipGradeB;

  @NonNull
  public final TextView chipGradeC;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ExtendedFloatingActionButton fabPostDemand;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final RecyclerView rvHarvestList;

  @NonNull
  public final HorizontalScrollView scrollChips;

  @NonNull
  public final TextView tvPageTitle;

  /**
   * Private, so every instance comes from bind with all twelve views already resolved.
   */
  private FragmentBuyerMarketplaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnFilter, @NonNull TextView chipAll, @NonNull TextView chipBulk,
      @NonNull TextView chipGradeA, @NonNull TextView chipGradeB, @NonNull TextView chipGradeC,
      @NonNull EditText etSearch, @NonNull ExtendedFloatingActionButton fabPostDemand,
      @NonNull LinearLayout layoutSearch, @NonNull RecyclerView rvHarvestList,
      @NonNull HorizontalScrollView scrollChips, @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.chipAll = chipAll;
    this.chipBulk = chipBulk;
    this.chipGradeA = chipGradeA;
    this.chipGradeB = chipGradeB;
    this.chipGradeC = chipGradeC;
    this.etSearch = etSearch;
    this.fabPostDemand = fabPostDemand;
    this.layoutSearch = layoutSearch;
    this.rvHarvestList = rvHarvestList;
    this.scrollChips = scrollChips;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyerMarketplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyerMarketplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater only reads layout params from parent; the
    // explicit addView below does the attaching, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_buyer_marketplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyerMarketplaceBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report the error.
    int id;
    // Worked case: if etSearch is absent, the six views before it have been found and dropped, id
    // holds R.id.etSearch, and the five after it are never looked up.
    missingId: {
      id = R.id.btnFilter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.chipAll;
      TextView chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipBulk;
      TextView chipBulk = ViewBindings.findChildViewById(rootView, id);
      if (chipBulk == null) {
        break missingId;
      }

      id = R.id.chipGradeA;
      TextView chipGradeA = ViewBindings.findChildViewById(rootView, id);
      if (chipGradeA == null) {
        break missingId;
      }

      id = R.id.chipGradeB;
      TextView chipGradeB = ViewBindings.findChildViewById(rootView, id);
      if (chipGradeB == null) {
        break missingId;
      }

      id = R.id.chipGradeC;
      TextView chipGradeC = ViewBindings.findChildViewById(rootView, id);
      if (chipGradeC == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fabPostDemand;
      ExtendedFloatingActionButton fabPostDemand = ViewBindings.findChildViewById(rootView, id);
      if (fabPostDemand == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.rvHarvestList;
      RecyclerView rvHarvestList = ViewBindings.findChildViewById(rootView, id);
      if (rvHarvestList == null) {
        break missingId;
      }

      id = R.id.scrollChips;
      HorizontalScrollView scrollChips = ViewBindings.findChildViewById(rootView, id);
      if (scrollChips == null) {
        break missingId;
      }

      id = R.id.tvPageTitle;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      // All twelve lookups succeeded; the cast throws ClassCastException if the root passed in is
      // not a ConstraintLayout.
      return new FragmentBuyerMarketplaceBinding((ConstraintLayout) rootView, btnFilter, chipAll,
          chipBulk, chipGradeA, chipGradeB, chipGradeC, etSearch, fabPostDemand, layoutSearch,
          rvHarvestList, scrollChips, tvPageTitle);
    }
    // The stored id is resolved to its full resource name so the message names the view, e.g.
    // ending in id/etSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
