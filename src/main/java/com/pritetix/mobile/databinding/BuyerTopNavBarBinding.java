/*
 * Wraps an inflated buyer_top_nav_bar tree and exposes its three child views and the root as final
 * fields. Both inflate overloads end in bind, which looks each child up by id and builds the
 * instance only when all are present. Otherwise it throws with the resource name of the first
 * missing view.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

/**
 * Holds the views of buyer_top_nav_bar: the logo, the subtitle under the app name and the
 * notification button.
 */
public final class BuyerTopNavBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnBuyerNotifications;

  /**
   * Same object as getRoot(); the root is cast, not looked up.
   */
  @NonNull
  public final ConstraintLayout buyerTopNavBar;

  @NonNull
  public final ImageView ivBuyerLogo;

  @NonNull
  public final TextView tvBuyerNavSubtitle;

  private BuyerTopNavBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnBuyerNotifications, @NonNull ConstraintLayout buyerTopNavBar,
      @NonNull ImageView ivBuyerLogo, @NonNull TextView tvBuyerNavSubtitle) {
    this.rootView = rootView;
    this.btnBuyerNotifications = btnBuyerNotifications;
    this.buyerTopNavBar = buyerTopNavBar;
    this.ivBuyerLogo = ivBuyerLogo;
    this.tvBuyerNavSubtitle = tvBuyerNavSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyerTopNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyerTopNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand; attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.buyer_top_nav_bar, parent, false);
    // Attached before bind runs, so a failed bind still leaves the new view inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also called by ActivityBuyerDashboardBinding with the view of the include, whose id replaces
   * the layout's own root id.
   */
  @NonNull
  public static BuyerTopNavBarBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view breaks out with its id, which the exception below names.
    missingId: {
      // Unlike the bottom bar, this first lookup comes before the root cast. A missing
      // btnBuyerNotifications is therefore reported even when the root is not a ConstraintLayout;
      // with the button present, such a root throws ClassCastException at the cast below.
      id = R.id.btnBuyerNotifications;
      FrameLayout btnBuyerNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyerNotifications == null) {
        break missingId;
      }

      ConstraintLayout buyerTopNavBar = (ConstraintLayout) rootView;

      id = R.id.ivBuyerLogo;
      // The assignment casts the found view, so a non-ImageView with this id throws
      // ClassCastException instead of breaking out.
      ImageView ivBuyerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyerLogo == null) {
        break missingId;
      }

      id = R.id.tvBuyerNavSubtitle;
      TextView tvBuyerNavSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyerNavSubtitle == null) {
        break missingId;
      }

      // All three lookups succeeded; rootView goes in twice, once as rootView and once as
      // buyerTopNavBar, so both fields hold the same object.
      return new BuyerTopNavBarBinding((ConstraintLayout) rootView, btnBuyerNotifications,
          buyerTopNavBar, ivBuyerLogo, tvBuyerNavSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, naming the first missing id in the order button, logo,
    // subtitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
