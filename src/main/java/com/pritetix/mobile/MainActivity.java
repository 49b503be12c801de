/*
 * Hosts the farmer screens in one fragment container and switches between them from a five-tab
 * bottom bar. onCreate and onNewIntent both read the incoming intent. A captured-media extra takes
 * priority and opens the create-listing screen; otherwise a tab-name extra picks the screen, with
 * Home as the default. Tab switches go through loadFragment, which records the shown tab in
 * currentTab and skips repeat selections, and then updateBottomNavVisuals sets every tab to
 * inactive before highlighting the chosen one. The create-listing path replaces the container
 * directly but also marks LISTINGS as current. The bell in the top bar opens a notification panel.
 */
package com.pritetix.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pritetix.mobile.databinding.ActivityMainBinding;
import com.pritetix.mobile.databinding.BottomNavBarBinding;
import com.pritetix.mobile.ui.farmer.CreateListingFragment;
import com.pritetix.mobile.ui.farmer.HomeFragment;
import com.pritetix.mobile.ui.farmer.ListingsFragment;
import com.pritetix.mobile.ui.farmer.MarketFragment;
import com.pritetix.mobile.ui.farmer.SettingsFragment;
import com.pritetix.mobile.ui.farmer.WalletFragment;
import com.pritetix.mobile.utils.NotificationPanelHelper;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned first thing in onCreate; every later view lookup goes through it.
     */
    private ActivityMainBinding binding;
    /**
     * Tab whose fragment currently fills the container. It is null before the first load, and
     * onNewIntent clears it to force a reload.
     */
    private Tab currentTab;

    // Intent extra naming the tab to open
    public static final String EXTRA_INITIAL_TAB = "extra_initial_tab";
    /**
     * When an incoming intent carries this key, all of its extras become arguments of
     * CreateListingFragment and no tab is loaded.
     */
    public static final String EXTRA_CAPTURED_MEDIA = "capturedMedia";

    /**
     * Intent extras are matched against these exact constant names. The declaration order matches
     * the index order of the arrays in resetAllTabs.
     */
    public enum Tab { HOME, MARKET, LISTINGS, WALLET, SETTINGS }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupTopNav();
        setupBottomNav();

        // Only load the default fragment on fresh start (not on rotation)
        if (savedInstanceState == null) {
            // Check if started with a target tab
            Tab target = Tab.HOME;
            // The value must equal a constant name exactly: "WALLET" gives Tab.WALLET, while
            // "wallet", an unknown name or a null string makes valueOf throw, the exception is
            // swallowed and HOME is kept.
            if (getIntent().hasExtra(EXTRA_INITIAL_TAB)) {
                try {
                    target = Tab.valueOf(getIntent().getStringExtra(EXTRA_INITIAL_TAB));
                } catch (Exception ignored) {}
            }
            // Captured media wins over the tab extra; the tab fragment is built only when nothing
            // was captured.
            if (!openCreateListingIfCaptured(getIntent())) {
                loadFragment(target, createFragmentForTab(target));
            }
        }
    }

    /**
     * Returns true when it has used the intent, which tells the caller not to load a tab as well.
     */
    private boolean openCreateListingIfCaptured(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_CAPTURED_MEDIA)) {
            CreateListingFragment createFragment = new CreateListingFragment();
            // The arguments are copied from the extras before the captured-media key is removed
            // below, so the fragment still receives that key.
            createFragment.setArguments(new Bundle(intent.getExtras()));
            // With the key removed, a repeat call with this same intent returns false and opens no
            // second create-listing screen.
            intent.removeExtra(EXTRA_CAPTURED_MEDIA);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, createFragment)
                    .commit();
            // The create-listing screen is shown under the Listings tab: the bar highlights
            // Listings, and loadFragment treats LISTINGS as already current.
            currentTab = Tab.LISTINGS;
            updateBottomNavVisuals(Tab.LISTINGS);
            return true;
        }
        return false;
    }

    /**
     * Called when the activity is already running and receives a new intent,
     * possibly carrying captured media or a target tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent);
        if (openCreateListingIfCaptured(intent)) {
            return;
        }
        if (intent.hasExtra(EXTRA_INITIAL_TAB)) {
            try {
                Tab targetTab = Tab.valueOf(intent.getStringExtra(EXTRA_INITIAL_TAB));
                // Force replace even if tab is tracked, to refresh data/state
                if (targetTab == currentTab) {
                    currentTab = null;
                }
                loadFragment(targetTab, createFragmentForTab(targetTab));
            } catch (Exception ignored) {}
        }
    }

    // ------------------------------------------------------------------
    // Top navigation
    // ------------------------------------------------------------------

    private void setupTopNav() {
        // Bell notification button
        if (binding.topNavBar.getRoot() != null) {
            // The bell is looked up by id inside the included top bar; if the id is absent, no
            // listener is set.
            View bell = binding.topNavBar.getRoot().findViewById(R.id.btnNotification);
            if (bell != null) {
                bell.setOnClickListener(v -> {
                    NotificationPanelHelper.showNotificationPanel(this, v);
                });
            }
        }
    }

    // ------------------------------------------------------------------
    // Bottom navigation — 5 tabs
    // ------------------------------------------------------------------

    private void setupBottomNav() {
        // Binds the included bottom bar to reach its tab views. Each listener builds a new
        // fragment, which loadFragment discards if that tab is already current.
        BottomNavBarBinding nav = BottomNavBarBinding.bind(binding.bottomNavBar.getRoot());

        nav.navHome.setOnClickListener(v ->
                loadFragment(Tab.HOME, new HomeFragment()));

        nav.navMarket.setOnClickListener(v ->
                loadFragment(Tab.MARKET, new MarketFragment()));

        nav.navListings.setOnClickListener(v ->
                loadFragment(Tab.LISTINGS, new ListingsFragment()));

        nav.navWallet.setOnClickListener(v ->
                loadFragment(Tab.WALLET, new WalletFragment()));

        nav.navSettings.setOnClickListener(v ->
                loadFragment(Tab.SETTINGS, new SettingsFragment()));
    }

    // ------------------------------------------------------------------
    // Fragment loading
    // ------------------------------------------------------------------

    private void loadFragment(Tab tab, Fragment fragment) {
        // Same-tab guard: repeat taps neither rebuild the screen nor reset its state.
        if (currentTab == tab) return;

        // replace removes whatever fragment is in the container, including a create-listing
        // screen. No back-stack entry is added, so Back does not return to the previous tab.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();

        currentTab = tab;
        // The visuals are updated only after a real switch, so the bar stays in step with
        // currentTab.
        updateBottomNavVisuals(tab);
    }

    /**
     * Maps a tab taken from an intent to a new fragment; HOME falls to the default branch.
     */
    private Fragment createFragmentForTab(Tab tab) {
        switch (tab) {
            case MARKET:   return new MarketFragment();
            case LISTINGS: return new ListingsFragment();
            case WALLET:   return new WalletFragment();
            case SETTINGS: return new SettingsFragment();
            default:       return new HomeFragment();
        }
    }

    // ------------------------------------------------------------------
    // Bottom nav active-state visuals
    // ------------------------------------------------------------------

    private void updateBottomNavVisuals(Tab activeTab) {
        // Rebinds the same bar root on each call instead of keeping it in a field.
        BottomNavBarBinding nav = BottomNavBarBinding.bind(binding.bottomNavBar.getRoot());

        // Resetting first means only the chosen tab ends up styled as active, whatever was active
        // before.
        resetAllTabs(nav);

        View activePill;
        ImageView activeIcon;
        TextView activeLabel;
        int activeIconRes;

        // HOME shares the default branch, so every path assigns all four locals before they are
        // used.
        switch (activeTab) {
            case MARKET:
                activePill = nav.pillMarket;
                activeIcon = nav.iconMarket;
                activeLabel = nav.labelMarket;
                activeIconRes = R.drawable.ic_market_icon_bottom_bar;
                break;
            case LISTINGS:
                activePill = nav.pillListings;
                activeIcon = nav.iconListings;
                activeLabel = nav.labelListings;
                activeIconRes = R.drawable.ic_listings_icon_bottom_bar;
                break;
            case WALLET:
                activePill = nav.pillWallet;
                activeIcon = nav.iconWallet;
                activeLabel = nav.labelWallet;
                activeIconRes = R.drawable.ic_wallet_bottom_bar;
                break;
            case SETTINGS:
                activePill = nav.pillSettings;
                activeIcon = nav.iconSettings;
                activeLabel = nav.labelSettings;
                activeIconRes = R.drawable.ic_settings_bottom_bar;
                break;
            case HOME:
            default:
                activePill = nav.pillHome;
                activeIcon = nav.iconHome;
                activeLabel = nav.labelHome;
                activeIconRes = R.drawable.ic_home_bottom_bar;
                break;
        }

        // The active tab gets the highlighted pill background, and its icon and label take the
        // active colour.
        activePill.setBackgroundResource(R.drawable.bg_nav_item_active);
        activeIcon.setImageResource(activeIconRes);
        activeIcon.setColorFilter(ContextCompat.getColor(this, R.color.nav_active_text));
        activeLabel.setTextColor(ContextCompat.getColor(this, R.color.nav_active_text));
    }

    private void resetAllTabs(BottomNavBarBinding nav) {
        // The four arrays are index-aligned with each other and with the Tab order. For example,
        // index 3 holds the wallet pill, icon, label and drawable, so a new tab must be added to
        // all four arrays.
        View[] pills = { nav.pillHome, nav.pillMarket, nav.pillListings, nav.pillWallet, nav.pillSettings };
        ImageView[] icons = { nav.iconHome, nav.iconMarket, nav.iconListings, nav.iconWallet, nav.iconSettings };
        TextView[] labels = { nav.labelHome, nav.labelMarket, nav.labelListings, nav.labelWallet, nav.labelSettings };

        int[] defaultIcons = {
                R.drawable.ic_home_bottom_bar,
                R.drawable.ic_market_icon_bottom_bar,
                R.drawable.ic_listings_icon_bottom_bar,
                R.drawable.ic_wallet_bottom_bar,
                R.drawable.ic_settings_bottom_bar
        };

        int inactiveColor = ContextCompat.getColor(this, R.color.nav_inactive_text);

        for (int i = 0; i < pills.length; i++) {
            // Each pill is made visible and loses its background, so none stays highlighted from
            // an earlier selection.
            pills[i].setVisibility(View.VISIBLE);
            pills[i].setBackground(null);
            icons[i].setImageResource(defaultIcons[i]);
            icons[i].setColorFilter(inactiveColor);
            labels[i].setTextColor(inactiveColor);
        }
    }
}
