/*
 * Wraps an inflated buyer_bottom_nav_bar view tree and exposes its twenty child views, plus the
 * root, as final fields, so callers reach them without findViewById. Both inflate overloads end in
 * bind. bind casts the root, looks up every child by id in a fixed order and passes them all to
 * the private constructor, so an instance exists only when every view was found. Callers either
 * inflate a fresh tree or hand an already inflated root to bind, then read the fields or getRoot.
 * Nothing is looked up again after construction, so the fields keep the views found at bind time.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritetix.mobile.R;

/**
 * Holds the views of buyer_bottom_nav_bar: for each of the five buyer tabs (home, market, orders,
 * demands, account) a nav frame, a pill, an icon and a label.
 */
public final class BuyerBottomNavBarBinding implements ViewBinding {
  /**
   * The view handed to bind, kept for getRoot; the constructor receives this object twice, here
   * and as buyerBottomNavBar.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as getRoot(); the root is cast, not looked up.
   */
  @NonNull
  public final LinearLayout buyerBottomNavBar;

  @NonNull
  public final ImageView buyerIconAccount;

  @NonNull
  public final ImageView buyerIconDemands;

  @NonNull
  public final ImageView buyerIconHome;

  @NonNull
  public final ImageView buyerIconMarket;

  @NonNull
  public final ImageView buyerIconOrders;

  @NonNull
  public final TextView buyerLabelAccount;

  @NonNull
  public final TextView buyerLabelDemands;

  @NonNull
  public final TextView buyerLabelHome;

  @NonNull
  public final TextView buyerLabelMarket;

  @NonNull
  public final TextView buyerLabelOrders;

  @NonNull
  public final FrameLayout buyerNavAccount;

  @NonNull
  public final FrameLayout buyerNavDemands;

  @NonNull
  public final FrameLayout buyerNavHome;

  @NonNull
  public final FrameLayout buyerNavMarket;

  @NonNull
  public final FrameLayout buyerNavOrders;

  @NonNull
  public final LinearLayout buyerPillAccount;

  @NonNull
  public final LinearLayout buyerPillDemands;

  @NonNull
  public final LinearLayout buyerPillHome;

  @NonNull
  public final LinearLayout buyerPillMarket;

  @NonNull
  public final LinearLayout buyerPillOrders;

  /**
   * Private, so instances come only from bind, which has already checked that every child argument
   * is non-null; the constructor only stores references.
   */
  private BuyerBottomNavBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buyerBottomNavBar, @NonNull ImageView buyerIconAccount,
      @NonNull ImageView buyerIconDemands, @NonNull ImageView buyerIconHome,
      @NonNull ImageView buyerIconMarket, @NonNull ImageView buyerIconOrders,
      @NonNull TextView buyerLabelAccount, @NonNull TextView buyerLabelDemands,
      @NonNull TextView buyerLabelHome, @NonNull TextView buyerLabelMarket,
      @NonNull TextView buyerLabelOrders, @NonNull FrameLayout buyerNavAccount,
      @NonNull FrameLayout buyerNavDemands, @NonNull FrameLayout buyerNavHome,
      @NonNull FrameLayout buyerNavMarket, @NonNull FrameLayout buyerNavOrders,
      @NonNull LinearLayout buyerPillAccount, @NonNull LinearLayout buyerPillDemands,
      @NonNull LinearLayout buyerPillHome, @NonNull LinearLayout buyerPillMarket,
      @NonNull LinearLayout buyerPillOrders) {
    this.rootView = rootView;
    this.buyerBottomNavBar = buyerBottomNavBar;
    this.buyerIconAccount = buyerIconAccount;
    this.buyerIconDemands = buyerIconDemands;
    this.buyerIconHome = buyerIconHome;
    this.buyerIconMarket = buyerIconMarket;
    this.buyerIconOrders = buyerIconOrders;
    this.buyerLabelAccount = buyerLabelAccount;
    this.buyerLabelDemands = buyerLabelDemands;
    this.buyerLabelHome = buyerLabelHome;
    this.buyerLabelMarket = buyerLabelMarket;
    this.buyerLabelOrders = buyerLabelOrders;
    this.buyerNavAccount = buyerNavAccount;
    this.buyerNavDemands = buyerNavDemands;
    this.buyerNavHome = buyerNavHome;
    this.buyerNavMarket = buyerNavMarket;
    this.buyerNavOrders = buyerNavOrders;
    this.buyerPillAccount = buyerPillAccount;
    this.buyerPillDemands = buyerPillDemands;
    this.buyerPillHome = buyerPillHome;
    this.buyerPillMarket = buyerPillMarket;
    this.buyerPillOrders = buyerPillOrders;
  }

  /**
   * Implements ViewBinding.getRoot with the narrower LinearLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached tree with no parent, so the root's layout_ attributes are not turned into
   * LayoutParams and the caller must add the root itself.
   */
  @NonNull
  public static BuyerBottomNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyerBottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand; attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.buyer_bottom_nav_bar, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a child is missing, the root stays attached to
      // parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also called by ActivityBuyerDashboardBinding with the view of the include, whose id replaces
   * the layout's own root id.
   */
  @NonNull
  public static BuyerBottomNavBarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it is still in scope after a break; every break
    // follows an assignment, so it is always set when read below.
    int id;
    // The first missing view breaks out with its id, which the exception below names.
    missingId: {
      // The root itself is the bar, taken by cast rather than by lookup; a root that is not a
      // LinearLayout throws ClassCastException here, before any child is searched.
      LinearLayout buyerBottomNavBar = (LinearLayout) rootView;

      // Lookups run icons, labels, nav frames, then pills, each group in alphabetical tab order.
      // If several views are missing, only the first in this order is reported: with both
      // buyerIconHome and buyerPillHome absent, the message names buyerIconHome.
      id = R.id.buyerIconAccount;
      // findChildViewById searches only the views below rootView, not rootView itself, and returns
      // null when nothing matches. The assignment casts the result, so a view of another type with
      // this id throws ClassCastException instead of breaking out.
      ImageView buyerIconAccount = ViewBindings.findChildViewById(rootView, id);
      if (buyerIconAccount == null) {
        break missingId;
      }

      id = R.id.buyerIconDemands;
      ImageView buyerIconDemands = ViewBindings.findChildViewById(rootView, id);
      if (buyerIconDemands == null) {
        break missingId;
      }

      id = R.id.buyerIconHome;
      ImageView buyerIconHome = ViewBindings.findChildViewById(rootView, id);
      if (buyerIconHome == null) {
        break missingId;
      }

      id = R.id.buyerIconMarket;
      ImageView buyerIconMarket = ViewBindings.findChildViewById(rootView, id);
      if (buyerIconMarket == null) {
        break missingId;
      }

      id = R.id.buyerIconOrders;
      ImageView buyerIconOrders = ViewBindings.findChildViewById(rootView, id);
      if (buyerIconOrders == null) {
        break missingId;
      }

      id = R.id.buyerLabelAccount;
      TextView buyerLabelAccount = ViewBindings.findChildViewById(rootView, id);
      if (buyerLabelAccount == null) {
        break missingId;
      }

      id = R.id.buyerLabelDemands;
      TextView buyerLabelDemands = ViewBindings.findChildViewById(rootView, id);
      if (buyerLabelDemands == null) {
        break missingId;
      }

      id = R.id.buyerLabelHome;
      TextView buyerLabelHome = ViewBindings.findChildViewById(rootView, id);
      if (buyerLabelHome == null) {
        break missingId;
      }

      id = R.id.buyerLabelMarket;
      TextView buyerLabelMarket = ViewBindings.findChildViewById(rootView, id);
      if (buyerLabelMarket == null) {
        break missingId;
      }

      id = R.id.buyerLabelOrders;
      TextView buyerLabelOrders = ViewBindings.findChildViewById(rootView, id);
      if (buyerLabelOrders == null) {
        break missingId;
      }

      id = R.id.buyerNavAccount;
      FrameLayout buyerNavAccount = ViewBindings.findChildViewById(rootView, id);
      if (buyerNavAccount == null) {
        break missingId;
      }

      id = R.id.buyerNavDemands;
      FrameLayout buyerNavDemands = ViewBindings.findChildViewById(rootView, id);
      if (buyerNavDemands == null) {
        break missingId;
      }

      id = R.id.buyerNavHome;
      FrameLayout buyerNavHome = ViewBindings.findChildViewById(rootView, id);
      if (buyerNavHome == null) {
        break missingId;
      }

      id = R.id.buyerNavMarket;
      FrameLayout buyerNavMarket = ViewBindings.findChildViewById(rootView, id);
      if (buyerNavMarket == null) {
        break missingId;
      }

      id = R.id.buyerNavOrders;
      FrameLayout buyerNavOrders = ViewBindings.findChildViewById(rootView, id);
      if (buyerNavOrders == null) {
        break missingId;
      }

      id = R.id.buyerPillAccount;
      LinearLayout buyerPillAccount = ViewBindings.findChildViewById(rootView, id);
      if (buyerPillAccount == null) {
        break missingId;
      }

      id = R.id.buyerPillDemands;
      LinearLayout buyerPillDemands = ViewBindings.findChildViewById(rootView, id);
      if (buyerPillDemands == null) {
        break missingId;
      }

      id = R.id.buyerPillHome;
      LinearLayout buyerPillHome = ViewBindings.findChildViewById(rootView, id);
      if (buyerPillHome == null) {
        break missingId;
      }

      id = R.id.buyerPillMarket;
      LinearLayout buyerPillMarket = ViewBindings.findChildViewById(rootView, id);
      if (buyerPillMarket == null) {
        break missingId;
      }

      id = R.id.buyerPillOrders;
      LinearLayout buyerPillOrders = ViewBindings.findChildViewById(rootView, id);
      if (buyerPillOrders == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The arguments must follow the
      // constructor's parameter order exactly, since neighbours share a type and a swap would
      // still compile.
      return new BuyerBottomNavBarBinding((LinearLayout) rootView, buyerBottomNavBar,
          buyerIconAccount, buyerIconDemands, buyerIconHome, buyerIconMarket, buyerIconOrders,
          buyerLabelAccount, buyerLabelDemands, buyerLabelHome, buyerLabelMarket, buyerLabelOrders,
          buyerNavAccount, buyerNavDemands, buyerNavHome, buyerNavMarket, buyerNavOrders,
          buyerPillAccount, buyerPillDemands, buyerPillHome, buyerPillMarket, buyerPillOrders);
    }
    // Turns the id left by the failed lookup into its full resource name, in package:type/entry
    // form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that wants to catch a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
