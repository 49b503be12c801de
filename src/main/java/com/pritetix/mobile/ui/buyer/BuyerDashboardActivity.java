/*
 * Shows one buyer screen at a time inside the fragment container, picked from the bottom bar, from
 * intent extras in onCreate and onNewIntent, or by a hosted fragment calling showOffersFor. Every
 * route goes through selectTab. That method builds the fragment, replaces the container content,
 * records currentTab and repaints the bottom bar. offersAdId is state shared between showOffersFor
 * and createFragmentForTab: it is set before selectTab runs and cleared as soon as the Offers
 * fragment is built. The Back button returns to Home before it leaves the activity.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pritetix.mobile.R;
import com.pritetix.mobile.ui.farmer.NotificationsActivity;
import com.pritetix.mobile.ui.transporter.TUi;
import com.pritetix.mobile.utils.SessionManager;

/**
 * Hosts the buyer's screens together with the top and bottom navigation bars.
 */
public class BuyerDashboardActivity extends AppCompatActivity {

    /**
     * The extra must hold the exact, case-sensitive name of a Tab constant, such as "ORDERS". Any
     * other value, or null, makes Tab.valueOf throw, and the screen falls back to HOME.
     */
    public static final String EXTRA_INITIAL_TAB = "extra_initial_tab";

    // extra name for custom item title on offers
    public static final String EXTRA_AD_TITLE = "extra_ad_title";

    /**
     * Either bar may be missing from the layout, so every method that touches one returns early
     * when it is null.
     */
    private View buyerTopNav;
    private View buyerBottomNav;

    // wanted ad whose offers the next Offers screen should show
    private String offersAdId;

    /**
     * OFFERS has no bottom bar button. It is reached only through the intent extra or
     * showOffersFor, and it highlights the Demands item.
     */
    public enum Tab {
        HOME,
        ORDERS,
        DEMANDS,
        OFFERS,
        MARKET,
        ACCOUNT
    }

    /**
     * Null until the first selectTab call, so the first call never short-circuits. showOffersFor
     * also resets it to null to force a rebuild.
     */
    private Tab currentTab = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_dashboard);

        buyerTopNav = findViewById(R.id.buyer_top_nav_bar);
        buyerBottomNav = findViewById(R.id.buyer_bottom_nav_bar);

        setupTopNav();
        setupBottomNav();

        // Check if we were given a pre-selected screen route and title
        Tab initialTab = Tab.HOME;
        String initialAdTitle = null;

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_INITIAL_TAB)) {
                try {
                    initialTab = Tab.valueOf(intent.getStringExtra(EXTRA_INITIAL_TAB));
                } catch (Exception ignored) {}
            }
            if (intent.hasExtra(EXTRA_AD_TITLE)) {
                initialAdTitle = intent.getStringExtra(EXTRA_AD_TITLE);
            }
        }

        // Show initial section
        selectTab(initialTab, initialAdTitle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest one rather
        // than the launch intent.
        setIntent(intent);

        if (intent != null) {
            // A new intent without a tab extra targets HOME. If Home is already shown and no title
            // is given, selectTab does nothing.
            Tab targetTab = Tab.HOME;
            String adTitle = null;

            if (intent.hasExtra(EXTRA_INITIAL_TAB)) {
                try {
                    targetTab = Tab.valueOf(intent.getStringExtra(EXTRA_INITIAL_TAB));
                } catch (Exception ignored) {}
            }
            if (intent.hasExtra(EXTRA_AD_TITLE)) {
                adTitle = intent.getStringExtra(EXTRA_AD_TITLE);
            }

            selectTab(targetTab, adTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refresh top nav when coming back
        updateTopNavUserGreeting();
    }

    private void setupTopNav() {
        if (buyerTopNav == null) return;

        updateTopNavUserGreeting();

        // handle notification button
        View notifications = buyerTopNav.findViewById(R.id.btnBuyerNotifications);
        if (notifications != null) {
            // Opens the notifications screen with extra_hide_nav set to true, on top of this
            // activity.
            notifications.setOnClickListener(v -> {
                SessionManager session = new SessionManager(this);
                if (session.getUser() != null && session.getUser().getFullName() != null) {
                    session.getUser().getFullName();
                }

                Intent i = new Intent(this, NotificationsActivity.class);
                i.putExtra("extra_hide_nav", true);

                startActivity(i);
            });
        }
    }

    /**
     * Hides the subtitle on every call, including each return through onResume.
     */
    private void updateTopNavUserGreeting() {
        if (buyerTopNav == null) return;

        SessionManager session = new SessionManager(this);
        TextView tvSubtitle = buyerTopNav.findViewById(R.id.tvBuyerNavSubtitle);

        if (tvSubtitle != null) {
            if (session.getUser() != null && session.getUser().getFullName() != null
                    && !session.getUser().getFullName().isEmpty()) {
                session.getUser().getFullName();
            }

            // the subtitle is always hidden
            tvSubtitle.setVisibility(View.GONE);
        }
    }

    private void setupBottomNav() {
        if (buyerBottomNav == null) return;

        // ids and tabs are parallel arrays: tapping ids[i] selects tabs[i]. Their order (Home,
        // Market, Orders, Demands, Account) must match the pill, icon and label arrays in
        // updateBottomNavVisuals.
        int[] ids = {
                R.id.buyerNavHome,
                R.id.buyerNavMarket,
                R.id.buyerNavOrders,
                R.id.buyerNavDemands,
                R.id.buyerNavAccount
        };

        Tab[] tabs = {
                Tab.HOME,
                Tab.MARKET,
                Tab.ORDERS,
                Tab.DEMANDS,
                Tab.ACCOUNT
        };

        for (int i = 0; i < ids.length; i++) {
            // Copying into a final local gives each click listener its own tab value.
            final Tab t = tabs[i];
            View item = buyerBottomNav.findViewById(ids[i]);

            if (item != null) {
                item.setOnClickListener(v -> selectTab(t));
            }
        }
    }

    /** Shows the given tab without a custom ad title. */
    public void selectTab(Tab tab) {
        selectTab(tab, null);
    }

    // opens the offers screen for one wanted ad, titled with adTitle.
    public void showOffersFor(String adTitle, String adId) {
        // Must be stored before selectTab, because createFragmentForTab reads it when building the
        // Offers fragment.
        this.offersAdId = adId;
        // selectTab short-circuits when the tab doesn't change, so drop it
        // here or opening a second ad's offers back-to-back does nothing.
        this.currentTab = null;
        selectTab(Tab.OFFERS, adTitle);
    }

    /** Swaps in the fragment for the given tab and highlights it in the bottom bar. */
    public void selectTab(Tab tab, String customAdTitle) {
        if (tab == null) tab = Tab.HOME;

        // avoid rebuilding if tab is duplicate and no new item string is requested!
        if (currentTab == tab && customAdTitle == null && offersAdId == null) return;

        Fragment fragment = createFragmentForTab(tab, customAdTitle);
        // replace discards the previous tab's fragment, and nothing is added to the back stack, so
        // Back navigation is handled entirely by onBackPressed.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.buyer_fragment_container, fragment)
                .commit();

        currentTab = tab;
        updateBottomNavVisuals(tab);
    }

    private Fragment createFragmentForTab(Tab tab, String customAdTitle) {
        switch (tab) {
            case MARKET:  return new BuyerMarketplaceFragment();
            case ORDERS:  return new BuyerOrdersFragment();
            case DEMANDS: return new BuyerDemandsFragment();
            case ACCOUNT: return new BuyerAccountFragment();
            case OFFERS: {
                // When Offers comes from the intent extra, offersAdId is null and only the title,
                // which may also be null, reaches the fragment.
                Fragment f = BuyerOffersFragment.newInstance(customAdTitle, offersAdId);
                // Clearing it also lets the duplicate-tab check in selectTab short-circuit again
                // on later taps.
                offersAdId = null; // the deep link is consumed once
                return f;
            }
            case HOME:
            default:      return new BuyerHomeFragment();
        }
    }

    /** Highlights the bottom navigation item of the active tab. */
    private void updateBottomNavVisuals(Tab activeTab) {
        if (buyerBottomNav == null) return;

        int[] pills = {R.id.buyerPillHome, R.id.buyerPillMarket, R.id.buyerPillOrders, R.id.buyerPillDemands, R.id.buyerPillAccount};
        int[] icons = {R.id.buyerIconHome, R.id.buyerIconMarket, R.id.buyerIconOrders, R.id.buyerIconDemands, R.id.buyerIconAccount};
        int[] labels = {R.id.buyerLabelHome, R.id.buyerLabelMarket, R.id.buyerLabelOrders, R.id.buyerLabelDemands, R.id.buyerLabelAccount};

        // OFFERS shares index 3 with DEMANDS, so viewing an ad's offers keeps the Demands item
        // highlighted.
        int activeIndex = 0;
        switch (activeTab) {
            case HOME:    activeIndex = 0; break;
            case MARKET:  activeIndex = 1; break;
            case ORDERS:  activeIndex = 2; break;
            case DEMANDS:
            case OFFERS:  activeIndex = 3; break;
            case ACCOUNT: activeIndex = 4; break;
        }

        for (int i = 0; i < pills.length; i++) {
            View pill = buyerBottomNav.findViewById(pills[i]);
            ImageView icon = buyerBottomNav.findViewById(icons[i]);
            TextView label = buyerBottomNav.findViewById(labels[i]);

            boolean isActive = (i == activeIndex);

            // The active pill gets a rounded filled background with a 14dp corner radius,
            // converted to pixels by density (density 3 gives 42px). Inactive pills get no
            // background.
            if (pill != null) pill.setBackground(isActive ? TUi.round(Color.parseColor("#1B4332"), 14 * getResources().getDisplayMetrics().density) : null);

            // Icon and label turn white on the filled active pill and use a fixed dark color
            // everywhere else.
            int contentColor = isActive ? Color.WHITE : Color.parseColor("#111827");

            if (icon != null) icon.setColorFilter(contentColor);
            if (label != null) label.setTextColor(contentColor);
        }
    }

    // Back returns to Home first, then leaves the activity
    @Override
    public void onBackPressed() {
        // From any non-Home tab, Offers included, Back shows Home. On Home, or before any tab is
        // chosen, the default behaviour finishes the activity.
        if (currentTab != null && currentTab != Tab.HOME) {
            selectTab(Tab.HOME);
        } else {
            super.onBackPressed();
        }
    }
}
