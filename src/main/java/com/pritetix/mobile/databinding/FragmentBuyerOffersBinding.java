/*
 * Inflates or wraps the fragment_buyer_offers layout and exposes its seven named child views as
 * final fields next to the root. Each inflate overload funnels into bind, which searches the
 * root's descendants for each id in turn and stops at the first that is absent. On success, the
 * private constructor stores every reference once; on failure, a NullPointerException carries the
 * missing view's resource name.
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

import com.pritetix.mobile.R;

public final class FragmentBuyerOffersBinding implements ViewBinding {
  /**
   * Private, returned by getRoot; bind casts the root it receives to ConstraintLayout before
   * storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutAdBanner;

  @NonNull
  public final ProgressBar progressBarOffers;

  @NonNull
  public final RecyclerView rvSupplyOffers;

  @NonNull
  public final TextView tvEmptyOffers;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvRespondingToAd;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Only bind calls this, and only after every argument has been found non-null.
   */
  private FragmentBuyerOffersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutAdBanner, @NonNull ProgressBar progressBarOffers,
      @NonNull RecyclerView rvSupplyOffers, @NonNull TextView tvEmptyOffers,
      @NonNull TextView tvPageTitle, @NonNull TextView tvRespondingToAd,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.layoutAdBanner = layoutAdBanner;
    this.progressBarOffers = progressBarOffers;
    this.rvSupplyOffers = rvSupplyOffers;
    this.tvEmptyOffers = tvEmptyOffers;
    this.tvPageTitle = tvPageTitle;
    this.tvRespondingToAd = tvRespondingToAd;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyerOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, no attaching, so the returned root is not yet part of any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyerOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding manually means attachToParent true requires a
    // non-null parent; otherwise parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_buyer_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyerOffersBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report the error.
    int id;
    // Lookups follow declaration order, so with both tvEmptyOffers and tvSubtitle absent the error
    // names tvEmptyOffers, the earlier of the two.
    missingId: {
      id = R.id.layoutAdBanner;
      LinearLayout layoutAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdBanner == null) {
        break missingId;
      }

      id = R.id.progressBarOffers;
      ProgressBar progressBarOffers = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOffers == null) {
        break missingId;
      }

      id = R.id.rvSupplyOffers;
      RecyclerView rvSupplyOffers = ViewBindings.findChildViewById(rootView, id);
      if (rvSupplyOffers == null) {
        break missingId;
      }

      id = R.id.tvEmptyOffers;
      TextView tvEmptyOffers = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyOffers == null) {
        break missingId;
      }

      id = R.id.tvPageTitle;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tvRespondingToAd;
      TextView tvRespondingToAd = ViewBindings.findChildViewById(rootView, id);
      if (tvRespondingToAd == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only when all seven views were found; a root that is not a ConstraintLayout throws
      // ClassCastException on the cast.
      return new FragmentBuyerOffersBinding((ConstraintLayout) rootView, layoutAdBanner,
          progressBarOffers, rvSupplyOffers, tvEmptyOffers, tvPageTitle, tvRespondingToAd,
          tvSubtitle);
    }
    // Converts the failing int id into its package:type/entry name, e.g.
    // com.pritetix.mobile:id/tvRespondingToAd, before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
