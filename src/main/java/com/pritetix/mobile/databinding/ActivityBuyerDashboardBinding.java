/*
 * Wraps the buyer dashboard layout and exposes its root ConstraintLayout, its fragment container
 * and its top and bottom bars as typed fields, with each bar wrapped in its own binding. A caller
 * gets an instance from inflate, which creates the view tree and passes it to bind, or calls bind
 * on a tree that already exists. bind looks up each required view once, so reading a field later
 * needs no search. If a view is absent, bind throws a NullPointerException that names the first
 * missing ID.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

public final class ActivityBuyerDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BuyerBottomNavBarBinding buyerBottomNavBar;

  @NonNull
  public final FragmentContainerView buyerFragmentContainer;

  @NonNull
  public final ConstraintLayout buyerMainRoot;

  @NonNull
  public final BuyerTopNavBarBinding buyerTopNavBar;

  private ActivityBuyerDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BuyerBottomNavBarBinding buyerBottomNavBar,
      @NonNull FragmentContainerView buyerFragmentContainer,
      @NonNull ConstraintLayout buyerMainRoot, @NonNull BuyerTopNavBarBinding buyerTopNavBar) {
    this.rootView = rootView;
    this.buyerBottomNavBar = buyerBottomNavBar;
    this.buyerFragmentContainer = buyerFragmentContainer;
    this.buyerMainRoot = buyerMainRoot;
    this.buyerTopNavBar = buyerTopNavBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyerDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyerDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the new root itself; the view is attached
    // only afterwards, and only on request, in which case parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_buyer_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyerDashboardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID looked up, so breaking out of this block leaves in id the view
    // that was missing, and the code after the block reports it.
    missingId: {
      id = R.id.buyer_bottom_nav_bar;
      View buyerBottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (buyerBottomNavBar == null) {
        break missingId;
      }
      // The nested bind checks the bar's own required views and throws on its own if one is
      // absent, before the container lookup below runs.
      BuyerBottomNavBarBinding buyerBottomNavBarBinding = BuyerBottomNavBarBinding.bind(buyerBottomNavBar);

      id = R.id.buyer_fragment_container;
      FragmentContainerView buyerFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (buyerFragmentContainer == null) {
        break missingId;
      }

      // The root is used directly rather than searched for; the cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      ConstraintLayout buyerMainRoot = (ConstraintLayout) rootView;

      id = R.id.buyer_top_nav_bar;
      View buyerTopNavBar = ViewBindings.findChildViewById(rootView, id);
      if (buyerTopNavBar == null) {
        break missingId;
      }
      BuyerTopNavBarBinding buyerTopNavBarBinding = BuyerTopNavBarBinding.bind(buyerTopNavBar);

      return new ActivityBuyerDashboardBinding((ConstraintLayout) rootView, buyerBottomNavBarBinding,
          buyerFragmentContainer, buyerMainRoot, buyerTopNavBarBinding);
    }
    // getResourceName turns the numeric ID into a readable name of the form "package:id/name", for
    // example "com.pritetix.mobile:id/buyer_top_nav_bar" when the top bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
