/*
 * Bundles typed references to the create-supply-offer layout, whose root is a ConstraintLayout
 * holding cards, text inputs, images, texts and a set of linear layouts. Calling inflate inflates
 * R.layout.activity_create_supply_offer, optionally attaches it to a parent, and passes the root
 * to bind. bind resolves twenty-three required child views by id in a fixed order, then the
 * private constructor stores them. No field can be null afterwards, because bind throws on the
 * first id it cannot find and never returns a partial binding.
 */
package com.pritetix.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pritetix.mobile.R;

public final class ActivityCreateSupplyOfferBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it already typed as a
   * ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottomNavigation and the five nav*Item fields are separate lookups. bind does not check that
   * the items sit inside bottomNavigation, only that each id exists under the root.
   */
  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final MaterialButton btnSendOffer;

  @NonNull
  public final MaterialCardView cardSelectBatch;

  /**
   * cvError and cardSelectBatch share the MaterialCardView type, so only their ids tell them apart
   * in bind.
   */
  @NonNull
  public final MaterialCardView cvError;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final TextInputEditText etQuantity;

  @NonNull
  public final ImageView ivCloseError;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final ImageView ivSelectedBatchVerified;

  @NonNull
  public final LinearLayout navHomeItem;

  @NonNull
  public final LinearLayout navListingsItem;

  @NonNull
  public final LinearLayout navMarketItem;

  @NonNull
  public final LinearLayout navSettingsItem;

  @NonNull
  public final LinearLayout navWalletItem;

  @NonNull
  public final TextInputLayout tilPrice;

  @NonNull
  public final TextInputLayout tilQuantity;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvMarketInsight;

  @NonNull
  public final TextView tvPayout;

  @NonNull
  public final TextView tvRespondingTo;

  @NonNull
  public final TextView tvSelectedBatch;

  /**
   * Many parameters share a type: six LinearLayouts, four ImageViews, five TextViews, two of each
   * text input class and two cards. The compiler will not catch swapped arguments, so this order
   * must match the call at the end of bind.
   */
  private ActivityCreateSupplyOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNavigation, @NonNull MaterialButton btnSendOffer,
      @NonNull MaterialCardView cardSelectBatch, @NonNull MaterialCardView cvError,
      @NonNull TextInputEditText etPrice, @NonNull TextInputEditText etQuantity,
      @NonNull ImageView ivCloseError, @NonNull ImageView ivLogo, @NonNull ImageView ivNotification,
      @NonNull ImageView ivSelectedBatchVerified, @NonNull LinearLayout navHomeItem,
      @NonNull LinearLayout navListingsItem, @NonNull LinearLayout navMarketItem,
      @NonNull LinearLayout navSettingsItem, @NonNull LinearLayout navWalletItem,
      @NonNull TextInputLayout tilPrice, @NonNull TextInputLayout tilQuantity,
      @NonNull RelativeLayout topBar, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvMarketInsight, @NonNull TextView tvPayout, @NonNull TextView tvRespondingTo,
      @NonNull TextView tvSelectedBatch) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnSendOffer = btnSendOffer;
    this.cardSelectBatch = cardSelectBatch;
    this.cvError = cvError;
    this.etPrice = etPrice;
    this.etQuantity = etQuantity;
    this.ivCloseError = ivCloseError;
    this.ivLogo = ivLogo;
    this.ivNotification = ivNotification;
    this.ivSelectedBatchVerified = ivSelectedBatchVerified;
    this.navHomeItem = navHomeItem;
    this.navListingsItem = navListingsItem;
    this.navMarketItem = navMarketItem;
    this.navSettingsItem = navSettingsItem;
    this.navWalletItem = navWalletItem;
    this.tilPrice = tilPrice;
    this.tilQuantity = tilQuantity;
    this.topBar = topBar;
    this.tvErrorMessage = tvErrorMessage;
    this.tvMarketInsight = tvMarketInsight;
    this.tvPayout = tvPayout;
    this.tvRespondingTo = tvRespondingTo;
    this.tvSelectedBatch = tvSelectedBatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument overload with no parent and no attach, so the root gets no
   * layout parameters from a container.
   */
  @NonNull
  public static ActivityCreateSupplyOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateSupplyOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only lets the inflater build fitting layout
    // parameters. Attaching happens by hand below and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_create_supply_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is bound after any attach, so a missing child is reported with the root already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateSupplyOfferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so a break leaves id holding the id that failed.
    // Lookups stop at the first miss. For example, tilPrice is the sixteenth lookup; if the
    // fifteen before it succeed and it fails, id is R.id.tilPrice and the seven after it are never
    // tried.
    missingId: {
      id = R.id.bottomNavigation;
      LinearLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnSendOffer;
      MaterialButton btnSendOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOffer == null) {
        break missingId;
      }

      id = R.id.cardSelectBatch;
      MaterialCardView cardSelectBatch = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectBatch == null) {
        break missingId;
      }

      id = R.id.cvError;
      MaterialCardView cvError = ViewBindings.findChildViewById(rootView, id);
      if (cvError == null) {
        break missingId;
      }

      id = R.id.etPrice;
      // etPrice and tilPrice are found independently; bind does not require one to contain the
      // other.
      TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.etQuantity;
      TextInputEditText etQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.ivCloseError;
      ImageView ivCloseError = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseError == null) {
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

      id = R.id.ivSelectedBatchVerified;
      ImageView ivSelectedBatchVerified = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedBatchVerified == null) {
        break missingId;
      }

      id = R.id.navHomeItem;
      // The five navigation items are all typed LinearLayout, so a view of another class under any
      // of these ids fails with a ClassCastException at its assignment.
      LinearLayout navHomeItem = ViewBindings.findChildViewById(rootView, id);
      if (navHomeItem == null) {
        break missingId;
      }

      id = R.id.navListingsItem;
      LinearLayout navListingsItem = ViewBindings.findChildViewById(rootView, id);
      if (navListingsItem == null) {
        break missingId;
      }

      id = R.id.navMarketItem;
      LinearLayout navMarketItem = ViewBindings.findChildViewById(rootView, id);
      if (navMarketItem == null) {
        break missingId;
      }

      id = R.id.navSettingsItem;
      LinearLayout navSettingsItem = ViewBindings.findChildViewById(rootView, id);
      if (navSettingsItem == null) {
        break missingId;
      }

      id = R.id.navWalletItem;
      LinearLayout navWalletItem = ViewBindings.findChildViewById(rootView, id);
      if (navWalletItem == null) {
        break missingId;
      }

      id = R.id.tilPrice;
      TextInputLayout tilPrice = ViewBindings.findChildViewById(rootView, id);
      if (tilPrice == null) {
        break missingId;
      }

      id = R.id.tilQuantity;
      TextInputLayout tilQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tilQuantity == null) {
        break missingId;
      }

      id = R.id.topBar;
      // topBar must be a RelativeLayout. A view with this id of another class throws
      // ClassCastException at this assignment rather than the missing-view error.
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvMarketInsight;
      TextView tvMarketInsight = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketInsight == null) {
        break missingId;
      }

      id = R.id.tvPayout;
      TextView tvPayout = ViewBindings.findChildViewById(rootView, id);
      if (tvPayout == null) {
        break missingId;
      }

      id = R.id.tvRespondingTo;
      TextView tvRespondingTo = ViewBindings.findChildViewById(rootView, id);
      if (tvRespondingTo == null) {
        break missingId;
      }

      id = R.id.tvSelectedBatch;
      TextView tvSelectedBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedBatch == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The cast here is the only check of
      // the root view's own class.
      return new ActivityCreateSupplyOfferBinding((ConstraintLayout) rootView, bottomNavigation,
          btnSendOffer, cardSelectBatch, cvError, etPrice, etQuantity, ivCloseError, ivLogo,
          ivNotification, ivSelectedBatchVerified, navHomeItem, navListingsItem, navMarketItem,
          navSettingsItem, navWalletItem, tilPrice, tilQuantity, topBar, tvErrorMessage,
          tvMarketInsight, tvPayout, tvRespondingTo, tvSelectedBatch);
    }
    // Reached only through a break. getResourceName turns the stored integer into a
    // package:id/name string, so the message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
