/*
 * Loads the signed-in buyer's dashboard and rebuilds the whole home screen in code from it.
 * onViewCreated keeps the content container and wires pull-to-refresh. onResume and a refresh both
 * call load, which reads the user id from the session and queues the dashboard request. Its
 * callbacks stop the refresh spinner, then either show a toast or call render. render clears the
 * container and appends each section through the TUi helpers and the card builders below. Taps
 * either switch tabs on the host activity or start a separate activity.
 */
package com.pritetix.mobile.ui.buyer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.BuyerDashboard;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.transporter.TUi;
import com.pritetix.mobile.utils.SessionManager;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The buyer home tab — greeting, wallet balance, escrow posture, status tiles,
 * quick actions and fresh verified harvests, loaded from the buyer dashboard.
 *
 * <p>The wallet balance is the hero. Beneath it is escrow posture — what the buyer
 * funded for their own orders — kept visually separate from supply offers, which
 * are reported as a count and never as money held.
 */
public class BuyerHomeFragment extends Fragment {

    private static final int GREEN = Color.parseColor("#15803D");

    /**
     * Set in onViewCreated, so load and render must not run before the view exists; render and
     * escrowCard append to it, and render empties it first so a reload replaces the sections
     * instead of stacking a second copy.
     */
    private LinearLayout content;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_buyer_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        content = v.findViewById(R.id.homeContent);

        SwipeRefreshLayout swipe = v.findViewById(R.id.swipeBuyerHome);
        // A pull runs the same load as onResume; the spinner is switched off inside both network
        // callbacks, not here.
        swipe.setOnRefreshListener(this::load);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the figures after the user returns from the wallet,
        // demand or delivery screens started from this tab.
        load();
    }

    private BuyerDashboardActivity host() {
        // Assumes the fragment is hosted by BuyerDashboardActivity; any other host makes this cast
        // throw ClassCastException on the first tap that switches tabs.
        return (BuyerDashboardActivity) requireActivity();
    }

    // =========================================================================
    // Data
    // =========================================================================

    private void load() {
        String me = new SessionManager(requireContext()).getUserId();
        // With no stored user id no request is sent and the screen is left unchanged.
        if (me == null) return;

        // The call is asynchronous; Retrofit on Android delivers these callbacks on the main
        // thread, which is why they can touch views directly.
        ApiClient.getApiService().getBuyerDashboard(me).enqueue(new Callback<BuyerDashboard>() {
            @Override
            public void onResponse(@NonNull Call<BuyerDashboard> call, @NonNull Response<BuyerDashboard> r) {
                // The reply can arrive after the fragment is detached or its view destroyed;
                // returning early avoids requireContext throwing and avoids writing to a dead
                // view.
                if (!isAdded() || getView() == null) return;
                ((SwipeRefreshLayout) getView().findViewById(R.id.swipeBuyerHome)).setRefreshing(false);
                // An HTTP error or an empty body keeps whatever was rendered before and only shows
                // a toast.
                if (!r.isSuccessful() || r.body() == null) {
                    Toast.makeText(requireContext(), "Could not load your dashboard.", Toast.LENGTH_SHORT).show();
                    return;
                }
                render(r.body());
            }

            @Override
            public void onFailure(@NonNull Call<BuyerDashboard> call, @NonNull Throwable t) {
                if (!isAdded() || getView() == null) return;
                ((SwipeRefreshLayout) getView().findViewById(R.id.swipeBuyerHome)).setRefreshing(false);
                Toast.makeText(requireContext(), R.string.fp_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // =========================================================================
    // Render
    // =========================================================================

    private void render(BuyerDashboard d) {
        content.removeAllViews();

        // ── Greeting row ───────────────────────────────────────────────────────
        LinearLayout gr = TUi.hrow(content, 8);
        LinearLayout gt = TUi.col(gr, 1);
        TUi.text(gt, greeting(), 13, TUi.MUTED, false).setTypeface(TUi.semi(requireContext()));

        // A missing name falls back to "Buyer", and a long name is cut to one line with an
        // ellipsis.
        TextView name = TUi.text(gt, d.buyerName == null ? "Buyer" : d.buyerName, 22, TUi.DARK, true);
        name.setMaxLines(1);
        name.setEllipsize(android.text.TextUtils.TruncateAt.END);

        TextView av = new TextView(requireContext());
        av.setText(initials(d.buyerName));
        av.setGravity(Gravity.CENTER);
        av.setTextSize(16);
        av.setTypeface(TUi.bold(requireContext()));
        av.setTextColor(Color.WHITE);
        av.setBackground(TUi.round(TUi.DARK, dp(30)));
        // The initials avatar doubles as a shortcut to the Account tab.
        av.setOnClickListener(x -> host().selectTab(BuyerDashboardActivity.Tab.ACCOUNT));
        gr.addView(av, new LinearLayout.LayoutParams(dp(48), dp(48)));

        // ── Delivery location gate (ordering is impossible without it) ─────────
        if (!d.hasDeliveryLocation) {
            // The click is set two parents above the returned layout so that the whole notice, not
            // just its inner text block, opens the delivery address screen.
            LinearLayout n = TUi.notice(content, R.drawable.ic_location_pin, TUi.AMBER_BG,
                    Color.parseColor("#D97706"), "Set your delivery point",
                    "Transport cost and vehicle are calculated from it. You can't order without it.");
            ((View) n.getParent().getParent()).setOnClickListener(x ->
                    startActivity(new android.content.Intent(requireContext(), SetDeliveryAddressActivity.class)));
        }

        // ── Wallet hero ────────────────────────────────────────────────────────
        LinearLayout hero = TUi.card(content, TUi.DARK, TUi.DARK);

        LinearLayout hr = TUi.hrow(hero, 0);
        TUi.fill(hr, "AVAILABLE WALLET BALANCE", 11, Color.parseColor("#A7F3D0"), true).setLetterSpacing(0.05f);
        TUi.tag(hr, "✓ Trust " + d.trustPercent + "%", TUi.MINT, TUi.MINT_INK);

        TUi.text(hero, BaseBuyerOrderActivity.rs(d.walletBalance), 30, Color.WHITE, true);

        LinearLayout er = TUi.hrow(hero, 2);
        TUi.icon(er, R.drawable.ic_lock, 14, Color.parseColor("#A7F3D0"));
        // The rating suffix appears only when an average exists, for example 4.26 with 12 ratings
        // appends "  •  4.3★ (12)".
        TUi.fill(er, "  " + BaseBuyerOrderActivity.rs(d.escrowHeld) + " locked in escrow"
                + (d.ratingAverage == null ? "" : String.format(Locale.US, "  •  %.1f★ (%d)",
                d.ratingAverage, d.ratingCount)), 12, Color.parseColor("#D1FAE5"), false);

        LinearLayout hb = TUi.hrow(hero, 6);
        // Passing false to half leaves the first button without a left margin, so only the second
        // button gets the 8dp gap.
        half(TUi.smallButton(hb, "Wallet", R.drawable.ic_wallet, TUi.MINT, TUi.MINT_INK,
                x -> startActivity(new android.content.Intent(requireContext(), BuyerWalletActivity.class))), false);
        half(TUi.smallButton(hb, "Post Demand", R.drawable.ic_add_circle,
                Color.parseColor("#2D6A4F"), Color.WHITE,
                x -> startActivity(new android.content.Intent(requireContext(), PostDemandRequestActivity.class))), true);

        // ── Status tiles ───────────────────────────────────────────────────────
        LinearLayout tiles = TUi.tiles(content);
        tiles.setPadding(0, dp(4), 0, 0);
        View t1 = TUi.tile(tiles, 0, "Active Orders", String.valueOf(d.activeOrders), null);
        View t2 = TUi.tile(tiles, 0, "Need Action", String.valueOf(d.actionRequired),
                d.actionRequired > 0 ? "Tap to review" : "All clear");
        // A count of offers expiring today takes precedence over the open ads count: 2 expiring
        // shows "2 expire today", while 0 expiring with 3 ads shows "3 open ads".
        View t3 = TUi.tile(tiles, 0, "Offers", String.valueOf(d.pendingOffers),
                d.offersExpiringToday > 0 ? d.offersExpiringToday + " expire today"
                        : d.openWantedAds + " open ads");
        // Replaces whatever background TUi.tile set with a white 14dp rounded shape on all three
        // tiles.
        for (View t : new View[]{t1, t2, t3}) t.setBackground(TUi.round(Color.WHITE, dp(14)));
        t1.setOnClickListener(x -> host().selectTab(BuyerDashboardActivity.Tab.ORDERS));
        t2.setOnClickListener(x -> host().selectTab(BuyerDashboardActivity.Tab.ORDERS));
        t3.setOnClickListener(x -> host().selectTab(BuyerDashboardActivity.Tab.OFFERS));

        // ── Quick actions ──────────────────────────────────────────────────────
        TUi.sectionTitle(content, "Quick Actions", null);

        // Quick actions are laid out two per row, each tile taking an equal share of the row's
        // width.
        LinearLayout q1 = TUi.hrow(content, 10);
        action(q1, R.drawable.ic_shopping_bag, "Browse Market", "Officer-verified harvests",
                x -> host().selectTab(BuyerDashboardActivity.Tab.MARKET));
        action(q1, R.drawable.ic_document_ad, "My Requests", d.openWantedAds + " open wanted ads",
                x -> host().selectTab(BuyerDashboardActivity.Tab.DEMANDS));

        LinearLayout q2 = TUi.hrow(content, 10);
        action(q2, R.drawable.ic_truck, "Track Orders", d.activeOrders + " in progress",
                x -> host().selectTab(BuyerDashboardActivity.Tab.ORDERS));
        action(q2, R.drawable.ic_handshake, "Supply Offers", d.pendingOffers + " waiting for you",
                x -> host().selectTab(BuyerDashboardActivity.Tab.OFFERS));

        // ── Escrow Protected Orders ────────────────────────────────────────────
        TextView all = TUi.sectionTitle(content, "Escrow Protected Orders", "See all ›");
        all.setOnClickListener(x -> host().selectTab(BuyerDashboardActivity.Tab.ORDERS));

        // A null list and an empty list both show the same placeholder card.
        if (d.escrowOrders == null || d.escrowOrders.isEmpty()) {
            LinearLayout e = TUi.card(content);
            TUi.text(e, "No money is locked in escrow right now.", 13, TUi.MUTED, false);
        } else {
            for (BuyerDashboard.EscrowOrder e : d.escrowOrders) escrowCard(e);
        }

        // ── Fresh verified harvests ────────────────────────────────────────────
        TextView browse = TUi.sectionTitle(content, "Fresh Verified Harvests", "Browse ›");
        browse.setOnClickListener(x -> host().selectTab(BuyerDashboardActivity.Tab.MARKET));

        if (d.highlights == null || d.highlights.isEmpty()) {
            LinearLayout e = TUi.card(content);
            TUi.text(e, "No verified harvests are listed right now.", 13, TUi.MUTED, false);
        } else {
            HorizontalScrollView hs = new HorizontalScrollView(requireContext());
            hs.setHorizontalScrollBarEnabled(false);
            // With clipToPadding off, the cards' shadows are not clipped at the strip's edges.
            hs.setClipToPadding(false);
            LinearLayout strip = new LinearLayout(requireContext());
            strip.setPadding(0, 0, 0, dp(6));
            hs.addView(strip);

            for (BuyerDashboard.Highlight h : d.highlights) harvestCard(strip, h);

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the strip spans the full width and
            // is only as tall as its cards.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.topMargin = dp(10);
            content.addView(hs, lp);
        }
    }

    // =========================================================================
    // Builders
    // =========================================================================

    /** Stretch a small button to half the card so the pair anchors flush. */
    private void half(View b, boolean second) {
        // A width of 0 with weight 1 splits the row's width equally between the two buttons, each
        // 42dp tall.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(42), 1);
        lp.topMargin = dp(10);
        if (second) lp.leftMargin = dp(8);
        b.setLayoutParams(lp);
    }

    /** A quick-action tile — icon, title, one status line. */
    private void action(LinearLayout row, int iconRes, String title, String sub, View.OnClickListener click) {
        LinearLayout c = new LinearLayout(requireContext());
        c.setOrientation(LinearLayout.VERTICAL);
        c.setBackground(TUi.round(Color.WHITE, dp(16)));
        c.setElevation(dp(1.5f));
        int p = dp(14);
        c.setPadding(p, p, p, p);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1);
        // Only tiles after the first get a left margin, so the first tile sits flush with the row
        // edge and each tile after it is 10dp from its neighbour.
        if (row.getChildCount() > 0) lp.leftMargin = dp(10);
        row.addView(c, lp);

        TUi.iconTile(c, iconRes, 40, TUi.SURFACE, TUi.DARK, false);
        TUi.text(c, title, 14, TUi.INK, true).setPadding(0, dp(10), 0, 0);
        TUi.text(c, sub, 12, TUi.MUTED, false);
        c.setOnClickListener(click);
    }

    /** An escrow-protected order summary — tapping it opens the order. */
    private void escrowCard(BuyerDashboard.EscrowOrder e) {
        // TUi.card returns an inner layout; the margin and the tap go on its parent, which is the
        // view actually laid out in the content column.
        LinearLayout c = TUi.card(content);
        ((LinearLayout.LayoutParams) ((View) c.getParent()).getLayoutParams()).topMargin = dp(10);
        ((View) c.getParent()).setOnClickListener(x ->
                BuyerOrderRouter.open(requireContext(), e.orderId));

        LinearLayout r = TUi.hrow(c, 0);
        TUi.iconTile(r, R.drawable.ic_lock, 42, TUi.SURFACE, TUi.DARK, false);

        LinearLayout t = TUi.col(r, 1);
        t.setPadding(dp(12), 0, dp(8), 0);
        // A null crop name falls back to "Order".
        TextView crop = TUi.text(t, e.cropName == null ? "Order" : e.cropName, 15, TUi.INK, true);
        crop.setMaxLines(1);
        crop.setEllipsize(android.text.TextUtils.TruncateAt.END);
        // shortId keeps the last six characters in upper case, so "abc123def456" shows as
        // "#DEF456".
        TUi.text(t, "Order #" + shortId(e.orderId) + " • Farmer: "
                + (e.farmerName == null ? "—" : e.farmerName), 12, TUi.MUTED, false);
        // pretty turns a status such as "AWAITING_PAYMENT" into "Awaiting payment".
        TUi.pill(t, pretty(e.status), Color.parseColor("#EEF4FF"),
                Color.parseColor("#1E3A8A")).setTextSize(10);

        LinearLayout v = TUi.col(r, 0);
        // A zero-weight column aligned to the end keeps the held amount right-aligned next to the
        // flexible text column.
        v.setGravity(Gravity.END);
        TUi.label(v, BaseBuyerOrderActivity.rs(e.amountHeld), 15, TUi.DARK, true);
        TUi.label(v, "held", 11, TUi.MUTED, false);
    }

    /** A fresh verified harvest card — tapping it opens the market tab. */
    private void harvestCard(LinearLayout strip, BuyerDashboard.Highlight h) {
        LinearLayout c = new LinearLayout(requireContext());
        c.setOrientation(LinearLayout.VERTICAL);
        c.setBackground(TUi.round(Color.WHITE, dp(16)));
        c.setElevation(dp(1.5f));
        c.setPadding(dp(10), dp(10), dp(10), dp(12));
        // Each card is a fixed 210dp wide, with a 12dp gap on its right side.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(210), -2);
        lp.rightMargin = dp(12);
        lp.bottomMargin = dp(4);
        strip.addView(c, lp);

        // A 190dp wide thumbnail fills the card exactly: 210dp minus 10dp of padding on each side.
        TUi.thumb(c, h.imageUrl, 190, 110);

        // Grade pill colour: A green, B amber, anything else slate
        String g = h.grade == null ? "" : h.grade.replace("Grade ", "");
        int gBg = "A".equals(g) ? Color.parseColor("#16A34A") : 
                  "B".equals(g) ? Color.parseColor("#D97706") : Color.parseColor("#64748B");
        TUi.pill(c, "✓ Grade " + (g.isEmpty() ? "—" : g) + " Verified", gBg, Color.WHITE).setTextSize(10);

        TextView n = TUi.text(c, h.cropName, 16, TUi.INK, true);
        n.setMaxLines(1);
        n.setEllipsize(android.text.TextUtils.TruncateAt.END);

        // Quantity is rounded with thousands separators, so 1250.4 becomes "1,250 KG"; a null
        // location leaves nothing after the bullet.
        TUi.text(c, String.format(Locale.US, "%,.0f KG • %s", h.quantityKg,
                h.location == null ? "" : h.location), 12, TUi.MUTED, false).setMaxLines(1);

        LinearLayout pr = TUi.hrow(c, 6);
        TUi.tag(pr, String.format(Locale.US, "Rs. %,.0f /KG", h.pricePerKg), TUi.SURFACE, TUi.DARK);
        TUi.fill(pr, BaseBuyerOrderActivity.time(h.listedAt), 10, TUi.MUTED, false).setGravity(Gravity.END);

        // The tap opens the Market tab as a whole, not the specific listing.
        c.setOnClickListener(x -> host().selectTab(BuyerDashboardActivity.Tab.MARKET));
    }

    // =========================================================================
    // Small helpers
    // =========================================================================

    private static String greeting() {
        // Uses the device's local hour from 0 to 23: hours before 12 give morning, 12 to 16 give
        // afternoon, and 17 onwards give evening, so 16:59 still shows afternoon.
        int h = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        return h < 12 ? "Good morning," : h < 17 ? "Good afternoon," : "Good evening,";
    }

    static String pretty(String status) {
        if (status == null || status.isEmpty()) return "";
        String t = status.replace('_', ' ').toLowerCase(Locale.US);
        // Only the first character is upper-cased and the rest stay lower case; the empty check
        // above prevents charAt(0) from failing.
        return Character.toUpperCase(t.charAt(0)) + t.substring(1);
    }

    private static String shortId(String id) {
        if (id == null) return "";
        // Ids shorter than six characters are returned whole, because Math.max keeps the start
        // index at zero or above.
        return id.substring(Math.max(0, id.length() - 6)).toUpperCase(Locale.US);
    }

    private static String initials(String name) {
        // A null or blank name gives "B".
        if (name == null || name.trim().isEmpty()) return "B";
        String[] parts = name.trim().split("\\s+");
        // The name was trimmed before splitting, so every part is non-empty; "green leaf traders"
        // gives "GT", and a single word gives one letter.
        String a = parts[0].substring(0, 1);
        String b = parts.length > 1 ? parts[parts.length - 1].substring(0, 1) : "";
        return (a + b).toUpperCase(Locale.US);
    }

    private int dp(float v) {
        // Converts dp to pixels with rounding; at density 2.0, dp(14) gives 28px and dp(1.5f)
        // gives 3px.
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
