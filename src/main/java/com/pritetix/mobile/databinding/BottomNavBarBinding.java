/*
 * Binds the bottom navigation bar layout, which has five entries: home, listings, market, settings
 * and wallet. Each entry is made of a FrameLayout, a LinearLayout pill, an icon and a label. Both
 * activity bindings above reach it through bind, called on the root of their included bar. It can
 * also be inflated directly from R.layout.bottom_nav_bar. bind looks up the views in a fixed order
 * and stops at the first one that is absent. The container field refers to the root itself, so it
 * is taken by a cast rather than a lookup.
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

public final class BottomNavBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconHome;

  @NonNull
  public final ImageView iconListings;

  @NonNull
  public final ImageView iconMarket;

  @NonNull
  public final ImageView iconSettings;

  @NonNull
  public final ImageView iconWallet;

  @NonNull
  public final TextView labelHome;

  @NonNull
  public final TextView labelListings;

  @NonNull
  public final TextView labelMarket;

  @NonNull
  public final TextView labelSettings;

  @NonNull
  public final TextView labelWallet;

  /**
   * Same object as rootView. It is exposed publicly because the private rootView field is
   * reachable only through getRoot().
   */
  @NonNull
  public final LinearLayout navBarContainer;

  /**
   * Outer frame of the home entry. It holds the entry's pill, and the pill holds the icon and
   * label, going by the view types. The other four nav fields follow the same pattern.
   */
  @NonNull
  public final FrameLayout navHome;

  @NonNull
  public final FrameLayout navListings;

  @NonNull
  public final FrameLayout navMarket;

  @NonNull
  public final FrameLayout navSettings;

  @NonNull
  public final FrameLayout navWallet;

  @NonNull
  public final LinearLayout pillHome;

  @NonNull
  public final LinearLayout pillListings;

  @NonNull
  public final LinearLayout pillMarket;

  @NonNull
  public final LinearLayout pillSettings;

  @NonNull
  public final LinearLayout pillWallet;

  private BottomNavBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconHome,
      @NonNull ImageView iconListings, @NonNull ImageView iconMarket,
      @NonNull ImageView iconSettings, @NonNull ImageView iconWallet, @NonNull TextView labelHome,
      @NonNull TextView labelListings, @NonNull TextView labelMarket, @NonNull TextView labelSettings,
      @NonNull TextView labelWallet, @NonNull LinearLayout navBarContainer,
      @NonNull FrameLayout navHome, @NonNull FrameLayout navListings, @NonNull FrameLayout navMarket,
      @NonNull FrameLayout navSettings, @NonNull FrameLayout navWallet,
      @NonNull LinearLayout pillHome, @NonNull LinearLayout pillListings,
      @NonNull LinearLayout pillMarket, @NonNull LinearLayout pillSettings,
      @NonNull LinearLayout pillWallet) {
    this.rootView = rootView;
    this.iconHome = iconHome;
    this.iconListings = iconListings;
    this.iconMarket = iconMarket;
    this.iconSettings = iconSettings;
    this.iconWallet = iconWallet;
    this.labelHome = labelHome;
    this.labelListings = labelListings;
    this.labelMarket = labelMarket;
    this.labelSettings = labelSettings;
    this.labelWallet = labelWallet;
    this.navBarContainer = navBarContainer;
    this.navHome = navHome;
    this.navListings = navListings;
    this.navMarket = navMarket;
    this.navSettings = navSettings;
    this.navWallet = navWallet;
    this.pillHome = pillHome;
    this.pillListings = pillListings;
    this.pillMarket = pillMarket;
    this.pillSettings = pillSettings;
    this.pillWallet = pillWallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the bar without a container. The caller must add getRoot() to a parent, and the bar
    // gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params suited to that parent's type.
    // Attachment happens separately below, and only when attachToParent is true and parent is
    // non-null.
    View root = inflater.inflate(R.layout.bottom_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavBarBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.icon_home;
      // findChildViewById skips rootView itself and searches its descendants; a null result means
      // the layout has no such id below the root.
      ImageView iconHome = ViewBindings.findChildViewById(rootView, id);
      if (iconHome == null) {
        break missingId;
      }

      id = R.id.icon_listings;
      ImageView iconListings = ViewBindings.findChildViewById(rootView, id);
      if (iconListings == null) {
        break missingId;
      }

      id = R.id.icon_market;
      ImageView iconMarket = ViewBindings.findChildViewById(rootView, id);
      if (iconMarket == null) {
        break missingId;
      }

      id = R.id.icon_settings;
      ImageView iconSettings = ViewBindings.findChildViewById(rootView, id);
      if (iconSettings == null) {
        break missingId;
      }

      id = R.id.icon_wallet;
      ImageView iconWallet = ViewBindings.findChildViewById(rootView, id);
      if (iconWallet == null) {
        break missingId;
      }

      id = R.id.label_home;
      TextView labelHome = ViewBindings.findChildViewById(rootView, id);
      if (labelHome == null) {
        break missingId;
      }

      id = R.id.label_listings;
      TextView labelListings = ViewBindings.findChildViewById(rootView, id);
      if (labelListings == null) {
        break missingId;
      }

      id = R.id.label_market;
      TextView labelMarket = ViewBindings.findChildViewById(rootView, id);
      if (labelMarket == null) {
        break missingId;
      }

      id = R.id.label_settings;
      TextView labelSettings = ViewBindings.findChildViewById(rootView, id);
      if (labelSettings == null) {
        break missingId;
      }

      id = R.id.label_wallet;
      TextView labelWallet = ViewBindings.findChildViewById(rootView, id);
      if (labelWallet == null) {
        break missingId;
      }

      // The container is the root, which findChildViewById would never match because it skips
      // rootView. It is cast here instead, and a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout navBarContainer = (LinearLayout) rootView;

      // The nav frames are looked up after the icons and labels. When several views are missing,
      // the first missing icon or label is the one reported.
      id = R.id.nav_home;
      FrameLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.nav_listings;
      FrameLayout navListings = ViewBindings.findChildViewById(rootView, id);
      if (navListings == null) {
        break missingId;
      }

      id = R.id.nav_market;
      FrameLayout navMarket = ViewBindings.findChildViewById(rootView, id);
      if (navMarket == null) {
        break missingId;
      }

      id = R.id.nav_settings;
      FrameLayout navSettings = ViewBindings.findChildViewById(rootView, id);
      if (navSettings == null) {
        break missingId;
      }

      id = R.id.nav_wallet;
      FrameLayout navWallet = ViewBindings.findChildViewById(rootView, id);
      if (navWallet == null) {
        break missingId;
      }

      // The pills are checked last, so a missing pill is reported only when every icon, label and
      // frame was found.
      id = R.id.pill_home;
      LinearLayout pillHome = ViewBindings.findChildViewById(rootView, id);
      if (pillHome == null) {
        break missingId;
      }

      id = R.id.pill_listings;
      LinearLayout pillListings = ViewBindings.findChildViewById(rootView, id);
      if (pillListings == null) {
        break missingId;
      }

      id = R.id.pill_market;
      LinearLayout pillMarket = ViewBindings.findChildViewById(rootView, id);
      if (pillMarket == null) {
        break missingId;
      }

      id = R.id.pill_settings;
      LinearLayout pillSettings = ViewBindings.findChildViewById(rootView, id);
      if (pillSettings == null) {
        break missingId;
      }

      id = R.id.pill_wallet;
      LinearLayout pillWallet = ViewBindings.findChildViewById(rootView, id);
      if (pillWallet == null) {
        break missingId;
      }

      // The root is cast to LinearLayout a second time, for the rootView field. navBarContainer
      // and getRoot() therefore return the same instance.
      return new BottomNavBarBinding((LinearLayout) rootView, iconHome, iconListings, iconMarket,
          iconSettings, iconWallet, labelHome, labelListings, labelMarket, labelSettings, labelWallet,
          navBarContainer, navHome, navListings, navMarket, navSettings, navWallet, pillHome,
          pillListings, pillMarket, pillSettings, pillWallet);
    }
    // The resource name of the failing id, such as one ending in id/pill_wallet, goes into the
    // exception message. No binding is created in this case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
