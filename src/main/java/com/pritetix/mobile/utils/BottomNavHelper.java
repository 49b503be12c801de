/*
 * Highlights the current tab in a bottom nav bar placed inside another activity, and sends every
 * tap to MainActivity. setup looks up the five item views, calls updateTabVisuals and attaches one
 * listener per item. updateTabVisuals first resets all five tabs to the inactive style, then
 * styles only the chosen one. navigate maps the helper's Tab to MainActivity.Tab and starts
 * MainActivity with that tab's name as an extra. No state is kept between calls; every view comes
 * from the nav view passed in.
 */
package com.pritetix.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pritetix.mobile.MainActivity;
import com.pritetix.mobile.R;

/**
 * Shared bottom navigation setup for activities that carry their own copy of the bottom nav
 * outside {@link MainActivity}.
 *
 * Tapping any item routes back to {@link MainActivity} with the chosen tab as the initial
 * tab.
 */
public class BottomNavHelper {

    /**
     * The order matches the ID arrays in resetAllTabs. Adding a tab means changing both switches
     * and all four arrays.
     */
    public enum Tab { HOME, MARKET, LISTINGS, WALLET, SETTINGS }

    /**
     * Wire up a bottom nav in a host activity. The {@code navBarView} is the bottom nav root
     * already present in the activity's layout, so its items are looked up with
     * {@code findViewById}.
     */
    public static void setup(Activity activity, View navBarView, Tab activeTab) {
        Context app = activity.getApplicationContext();

        // These lookups are not null-checked, so the nav layout must contain all five item ids, or
        // setOnClickListener below throws.
        View navHome = navBarView.findViewById(R.id.nav_home);
        View navMarket = navBarView.findViewById(R.id.nav_market);
        View navListings = navBarView.findViewById(R.id.nav_listings);
        View navWallet = navBarView.findViewById(R.id.nav_wallet);
        View navSettings = navBarView.findViewById(R.id.nav_settings);

        updateTabVisuals(navBarView, activeTab, app);

        // Tapping the active tab still starts MainActivity, just like any other tab.
        navHome.setOnClickListener(v -> navigate(activity, Tab.HOME));
        navMarket.setOnClickListener(v -> navigate(activity, Tab.MARKET));
        navListings.setOnClickListener(v -> navigate(activity, Tab.LISTINGS));
        navWallet.setOnClickListener(v -> navigate(activity, Tab.WALLET));
        navSettings.setOnClickListener(v -> navigate(activity, Tab.SETTINGS));
    }

    private static void updateTabVisuals(View navBarView, Tab activeTab, Context app) {
        // Reset every tab first so only the active one ends up highlighted.
        resetAllTabs(navBarView, app);

        // Each case picks the pill, icon and label ids plus the drawable for one tab. For example,
        // WALLET gives pill_wallet, icon_wallet, label_wallet and ic_wallet_bottom_bar. HOME also
        // serves as the default.
        int pillId, iconId, labelId, activeIcon;
        switch (activeTab) {
            case MARKET:
                pillId = R.id.pill_market; iconId = R.id.icon_market; labelId = R.id.label_market;
                activeIcon = R.drawable.ic_market_icon_bottom_bar;
                break;
            case LISTINGS:
                pillId = R.id.pill_listings; iconId = R.id.icon_listings; labelId = R.id.label_listings;
                activeIcon = R.drawable.ic_listings_icon_bottom_bar;
                break;
            case WALLET:
                pillId = R.id.pill_wallet; iconId = R.id.icon_wallet; labelId = R.id.label_wallet;
                activeIcon = R.drawable.ic_wallet_bottom_bar;
                break;
            case SETTINGS:
                pillId = R.id.pill_settings; iconId = R.id.icon_settings; labelId = R.id.label_settings;
                activeIcon = R.drawable.ic_settings_bottom_bar;
                break;
            case HOME:
            default:
                pillId = R.id.pill_home; iconId = R.id.icon_home; labelId = R.id.label_home;
                activeIcon = R.drawable.ic_home_bottom_bar;
                break;
        }
        // Unlike in resetAllTabs, these views are used without null checks, so the active tab's
        // three views must exist.
        View pill = navBarView.findViewById(pillId);
        ImageView icon = navBarView.findViewById(iconId);
        TextView label = navBarView.findViewById(labelId);

        // The active drawable equals the one the reset sets. What changes the look is the active
        // background and the active tint on the icon and label.
        pill.setVisibility(View.VISIBLE);
        pill.setBackgroundResource(R.drawable.bg_nav_item_active);
        icon.setImageResource(activeIcon);
        icon.setColorFilter(ContextCompat.getColor(app, R.color.nav_active_text));
        label.setTextColor(ContextCompat.getColor(app, R.color.nav_active_text));
    }

    /** Strip every pill background and dim every icon/label back to the inactive state. */
    private static void resetAllTabs(View navBarView, Context app) {
        // ID arrays kept in the same order as the Tab enum: HOME, MARKET, LISTINGS, WALLET, SETTINGS.
        int[] pills  = { R.id.pill_home, R.id.pill_market, R.id.pill_listings, R.id.pill_wallet, R.id.pill_settings };
        // All four arrays are read at the same index i, so they must keep the same length and
        // order.
        int[] icons  = { R.id.icon_home, R.id.icon_market, R.id.icon_listings, R.id.icon_wallet, R.id.icon_settings };
        int[] labels = { R.id.label_home, R.id.label_market, R.id.label_listings, R.id.label_wallet, R.id.label_settings };
        int[] defaultIcons = {
                R.drawable.ic_home_bottom_bar,
                R.drawable.ic_market_icon_bottom_bar,
                R.drawable.ic_listings_icon_bottom_bar,
                R.drawable.ic_wallet_bottom_bar,
                R.drawable.ic_settings_bottom_bar,
        };
        // The inactive colour is resolved once and reused for every icon and label.
        int inactive = ContextCompat.getColor(app, R.color.nav_inactive_text);
        for (int i = 0; i < pills.length; i++) {
            View pill = navBarView.findViewById(pills[i]);
            // Pills stay visible; removing the background is what clears the highlight. The null
            // checks let layouts missing some items be reset without a crash.
            if (pill != null) { pill.setVisibility(View.VISIBLE); pill.setBackground(null); }
            ImageView img = navBarView.findViewById(icons[i]);
            if (img != null) { img.setImageResource(defaultIcons[i]); img.setColorFilter(inactive); }
            TextView txt = navBarView.findViewById(labels[i]);
            if (txt != null) { txt.setTextColor(inactive); }
        }
    }

    /**
     * Maps the helper enum to MainActivity's enum; HOME and any unmatched value go to HOME.
     */
    private static void navigate(Activity activity, Tab target) {
        MainActivity.Tab mainTab;
        switch (target) {
            case MARKET:   mainTab = MainActivity.Tab.MARKET;   break;
            case LISTINGS: mainTab = MainActivity.Tab.LISTINGS; break;
            case WALLET:   mainTab = MainActivity.Tab.WALLET;   break;
            case SETTINGS: mainTab = MainActivity.Tab.SETTINGS; break;
            case HOME:
            default:       mainTab = MainActivity.Tab.HOME;     break;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        // The tab travels as its enum constant name, for example "WALLET", under the key
        // extra_initial_tab.
        intent.putExtra("extra_initial_tab", mainTab.name());
        // REORDER_TO_FRONT brings an existing MainActivity instance forward instead of creating a
        // new one. The calling activity is not finished here.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
