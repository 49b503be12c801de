/*
 * Loads the signed-in buyer's orders from the API each time the view is created and again on every
 * resume, keeps the latest non-empty result in `all`, and redraws the list from it. render() sorts
 * orders into active, completed and refunded buckets, draws a chip row with the three counts, and
 * shows cards only for the bucket picked by `filter`. addOrderCard() builds each card from
 * statusLabel(), refunded() and the STAGES order. Every network callback and builder checks
 * isAdded() first, because the response can arrive after the fragment has left its activity.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.ui.transporter.TUi;
import com.pritetix.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyerOrdersFragment extends Fragment {

    /**
     * Four status strings kept as one set: COMPLETED plus three that refunded() also matches;
     * RETURNED, which refunded() accepts, is not in it.
     */
    static final Set<String> FINAL = new HashSet<>(Arrays.asList(new String[]{"COMPLETED", "PRELOAD_REJECTED",
            "RETURN_JOURNEY", "CANCELLED"}));

    private LinearLayout orderListContainer;
    private ProgressBar progressBar;
    private List<Order> all = new ArrayList<>();
    /**
     * The value matches the chip index in render(), and it is kept across reloads, so a refresh
     * stays on the tab last chosen.
     */
    private int filter = 0; // 0 active, 1 completed, 2 refunded/cancelled

    /**
     * The progress order used by the tracking strip: an order's position here gives its percentage
     * and its "Step n of 13" text. Statuses missing from the list must be mapped onto one of these
     * in addOrderCard(), or they show 0% and step 1.
     */
    private static final String[] STAGES = {"NEGOTIATING", "AWAITING_PAYMENT", "DISPATCHING",
            "TRANSPORTER_ACCEPTED", "HARVESTING", "HARVEST_READY",
            "ARRIVED_AT_PICKUP", "AWAITING_BUYER_LOADING_APPROVAL",
            "LOADING_APPROVED", "IN_TRANSIT", "ARRIVED_AT_DESTINATION",
            "BALANCE_PAID", "COMPLETED"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buyer_orders, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views must be found before loadOrders(), because its callbacks write to them; the
        // null checks on progressBar keep working if the layout lacks that id.
        orderListContainer = view.findViewById(R.id.orderListContainer);
        progressBar = view.findViewById(R.id.progressBarOrders);
        loadOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOrders();
    }

    public void loadOrders() {
        // requireContext() throws when the fragment is detached, so loading stops here before that
        // call.
        if (!isAdded()) return;
        SessionManager sessionManager = new SessionManager(requireContext());
        String buyerId = sessionManager.getUserId();

        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        ApiService apiService = ApiClient.getClient(sessionManager).create(ApiService.class);

        apiService.getBuyerOrders(buyerId).enqueue(new Callback<List<Order>>() {
            @Override
            public void onResponse(Call<List<Order>> call, Response<List<Order>> response) {
                // The reply can come back after the user has left the screen, and touching views
                // or resources then would fail.
                if (!isAdded()) return;
                if (progressBar != null) progressBar.setVisibility(View.GONE);

                // An empty list is handled like an error reply: the message replaces the container
                // and `all` keeps its previous contents, so no filter chips are drawn.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    all = response.body();
                    render();
                } else {
                    showMessage("No buyer orders yet.");
                }
            }

            @Override
            public void onFailure(Call<List<Order>> call, Throwable t) {
                if (!isAdded()) return;
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                showMessage("Unable to load buyer orders from database.");
            }
        });
    }

    /** Plain-English progress label for an order. */
    static String statusLabel(Order o) {
        // A null status becomes "", so the default branch returns an empty label. Every label that
        // asks the buyer to act ends in "action needed", and addOrderCard() finds actionable
        // orders by that text, so new labels must keep that wording.
        String status = o.getStatus() == null ? "" : o.getStatus();
        switch (status) {
            case "NEGOTIATING":
                // The order is waiting on the farmer only when the buyer has confirmed and the
                // farmer has not; any other mix asks the buyer to act.
                return o.isBuyerConfirmed() && !o.isFarmerConfirmed()
                        ? "Waiting for the farmer" : "Negotiating – action needed";
            case "AWAITING_PAYMENT":                 return "Pay the advance – action needed";
            case "DISPATCHING": case "TRANSPORTER_ASSIGNED": return "Assigning a vehicle";
            case "PAUSED":                           return "Waiting for a free vehicle";
            case "TRANSPORTER_ACCEPTED":             return "Vehicle assigned";
            case "HARVESTING":                       return "Farmer harvesting";
            case "HARVEST_READY":                    return "Ready for pickup";
            case "ARRIVED_AT_PICKUP":                return "Vehicle at the farm";
            case "AWAITING_BUYER_LOADING_APPROVAL":  return "Approve loading photos – action needed";
            case "LOADING_APPROVED":                 return "Loading";
            case "IN_TRANSIT":                       return "In transit";
            case "ARRIVED_AT_DESTINATION":           return "Arrived – inspect & pay balance – action needed";
            case "BALANCE_PAID": case "DELIVERED":
                // Once the buyer has confirmed receipt, nothing is left for them to do at this
                // stage.
                return o.isBuyerConfirmedReceipt()
                        ? "Waiting for the driver" : "Confirm goods received – action needed";
            case "COMPLETED":                        return "Completed";
            case "PRELOAD_REJECTED":                 return "Rejected before loading – refunded";
            case "RETURN_JOURNEY":                   return "Rejected on delivery – refunded";
            case "CANCELLED":                        return "Cancelled";
            default:                                 return status;
        }
    }

    /** Whether the order ended rejected, returned or cancelled (money refunded). */
    private static boolean refunded(String s) {
        // These statuses put an order in the Refunded bucket and hide its progress strip.
        return "PRELOAD_REJECTED".equals(s) || "RETURN_JOURNEY".equals(s)
                || "RETURNED".equals(s) || "CANCELLED".equals(s);
    }

    private void render() {
        if (!isAdded()) return;
        // render() runs on every load and every chip tap, so the container is cleared first to
        // avoid duplicate chips and cards.
        orderListContainer.removeAllViews();
        java.util.List<Order> active = new java.util.ArrayList<>();
        java.util.List<Order> done = new java.util.ArrayList<>();
        java.util.List<Order> back = new java.util.ArrayList<>();
        // COMPLETED goes to done, the refund statuses go to back, and everything else, including a
        // null or unknown status, counts as active.
        for (Order o : all) {
            String s = o.getStatus() == null ? "" : o.getStatus();
            if ("COMPLETED".equals(s)) done.add(o);
            else if (refunded(s)) back.add(o);
            else active.add(o);
        }

        java.util.List<TextView> chips =
                com.pritetix.mobile.ui.transporter.TUi.chips(orderListContainer,
                        new String[]{"Active (" + active.size() + ")",
                                "Completed (" + done.size() + ")",
                                "Refunded (" + back.size() + ")"}, false, null);
        // The chip index is the filter value. A tap stores it and redraws the whole list, which
        // also repaints which chip is selected.
        for (int i = 0; i < chips.size(); i++) {
            final int f = i;
            com.pritetix.mobile.ui.transporter.TUi.setChip(chips.get(i), filter == i);
            chips.get(i).setOnClickListener(v -> { filter = f; render(); });
        }

        java.util.List<Order> show = filter == 0 ? active : filter == 1 ? done : back;
        // An empty bucket gets a placeholder card; the hint about the Market shows only on the
        // Active tab.
        if (show.isEmpty()) {
            LinearLayout c = com.pritetix.mobile.ui.transporter.TUi.card(orderListContainer);
            LinearLayout r = com.pritetix.mobile.ui.transporter.TUi.hrow(c, 0);
            com.pritetix.mobile.ui.transporter.TUi.iconTile(r, R.drawable.ic_package, 44,
                    com.pritetix.mobile.ui.transporter.TUi.SURFACE,
                    com.pritetix.mobile.ui.transporter.TUi.DARK, false);
            LinearLayout t = com.pritetix.mobile.ui.transporter.TUi.col(r, 1f);
            t.setPadding(dp(12), 0, 0, 0);
            com.pritetix.mobile.ui.transporter.TUi.text(t,
                    filter == 0 ? "No active orders"
                            : filter == 1 ? "No completed orders yet" : "No refunded orders",
                    15, com.pritetix.mobile.ui.transporter.TUi.INK, true);
            com.pritetix.mobile.ui.transporter.TUi.text(t,
                    filter == 0
                            ? "Send a purchase request from the Market or accept a supply offer."
                            : "They will appear here.", 13,
                    com.pritetix.mobile.ui.transporter.TUi.MUTED, false);
        }
        for (Order o : show) addOrderCard(o);
    }

    private void addOrderCard(Order order) {
        if (!isAdded()) return;
        final String s = order.getStatus() == null ? "" : order.getStatus();
        String label = statusLabel(order);
        // The action flag comes from the label text, so it stays in step with statusLabel()
        // without a second list of statuses.
        boolean action = label.contains("action needed");
        boolean ok = "COMPLETED".equals(s), bad = refunded(s);

        Order.Payment pay = order.getPayment();
        // With payment details the total is crop value plus transport fee plus buyer fee, for
        // example 10000 + 1500 + 200 = 11700; without them it falls back to order.cropValue().
        double total = pay != null ? pay.cropValue + pay.transportFee + pay.buyerFee
                : order.cropValue();

        // The cast needs the card's parent to carry LinearLayout params; the 12dp top margin
        // spaces the cards apart.
        LinearLayout c = com.pritetix.mobile.ui.transporter.TUi.card(orderListContainer);
        ((android.widget.LinearLayout.LayoutParams) ((View) c.getParent()).getLayoutParams())
                .topMargin = dp(12);

        // ── Header: #id • date … status tag
        LinearLayout top = com.pritetix.mobile.ui.transporter.TUi.hrow(c, 0);
        com.pritetix.mobile.ui.transporter.TUi.tag(top, "#" + order.shortId(),
                com.pritetix.mobile.ui.transporter.TUi.GREY_BG,
                com.pritetix.mobile.ui.transporter.TUi.INK);
        com.pritetix.mobile.ui.transporter.TUi.fill(top,
                "  " + BaseBuyerOrderActivity.time(order.getCreatedAt()), 12,
                com.pritetix.mobile.ui.transporter.TUi.MUTED, false).setMaxLines(1);
        // Tag priority is action needed, then completed, then refunded, then "In progress"; text
        // and background colours follow the same order.
        com.pritetix.mobile.ui.transporter.TUi.tag(top,
                action ? "Action needed" : ok ? "✓ Completed" : bad ? "Refunded" : "In progress",
                action ? com.pritetix.mobile.ui.transporter.TUi.AMBER_BG
                        : ok ? com.pritetix.mobile.ui.transporter.TUi.MINT
                        : bad ? com.pritetix.mobile.ui.transporter.TUi.RED_BG : Color.parseColor("#EEF4FF"),
                action ? com.pritetix.mobile.ui.transporter.TUi.AMBER
                        : ok ? com.pritetix.mobile.ui.transporter.TUi.MINT_INK
                        : bad ? com.pritetix.mobile.ui.transporter.TUi.RED : Color.parseColor("#1E3A8A"));

        // ── Middle: icon · produce & farmer/driver … total
        LinearLayout mid = com.pritetix.mobile.ui.transporter.TUi.hrow(c, 12);
        com.pritetix.mobile.ui.transporter.TUi.iconTile(mid, R.drawable.ic_package, 46,
                com.pritetix.mobile.ui.transporter.TUi.SURFACE,
                com.pritetix.mobile.ui.transporter.TUi.DARK, false);
        LinearLayout t = com.pritetix.mobile.ui.transporter.TUi.col(mid, 1f);
        t.setPadding(dp(12), 0, dp(8), 0);
        android.widget.TextView crop = com.pritetix.mobile.ui.transporter.TUi.text(t,
                (order.getCropName() == null ? "Produce" : order.getCropName())
                        + " • " + BaseBuyerOrderActivity.kg(order.getQuantity()), 16,
                com.pritetix.mobile.ui.transporter.TUi.INK, true);
        crop.setMaxLines(1);
        crop.setEllipsize(android.text.TextUtils.TruncateAt.END);
        com.pritetix.mobile.ui.transporter.TUi.text(t,
                "Farmer: " + (order.getFarmerName() == null ? "—" : order.getFarmerName())
                        + (order.getTransporterName() == null ? ""
                        : " • Driver: " + order.getTransporterName()), 12,
                com.pritetix.mobile.ui.transporter.TUi.MUTED, false);
        LinearLayout totals = com.pritetix.mobile.ui.transporter.TUi.col(mid, 0f);
        totals.setGravity(android.view.Gravity.END);
        com.pritetix.mobile.ui.transporter.TUi.label(totals, BaseBuyerOrderActivity.rs(total), 15,
                com.pritetix.mobile.ui.transporter.TUi.DARK, true);
        com.pritetix.mobile.ui.transporter.TUi.label(totals, "order total", 10,
                com.pritetix.mobile.ui.transporter.TUi.MUTED, false);

        // ── Tracking strip: label + progress + step counter
        LinearLayout st = com.pritetix.mobile.ui.transporter.TUi.box(c,
                action ? com.pritetix.mobile.ui.transporter.TUi.AMBER_BG
                        : com.pritetix.mobile.ui.transporter.TUi.GREY_BG, 12);
        com.pritetix.mobile.ui.transporter.TUi.text(st, label, 13,
                action ? com.pritetix.mobile.ui.transporter.TUi.AMBER
                        : com.pritetix.mobile.ui.transporter.TUi.INK, true);
        // Refunded orders get no progress bar or step count.
        if (!bad) {
            // DELIVERED shares BALANCE_PAID's position, and TRANSPORTER_ASSIGNED and PAUSED share
            // DISPATCHING's, the same grouping statusLabel() uses.
            String key = "DELIVERED".equals(s) ? "BALANCE_PAID"
                    : "TRANSPORTER_ASSIGNED".equals(s) || "PAUSED".equals(s) ? "DISPATCHING" : s;
            int idx = java.util.Arrays.asList(STAGES).indexOf(key);
            // With 13 stages the divisor is 12: IN_TRANSIT at index 9 gives 900/12 = 75%,
            // HARVESTING at index 4 rounds 33.3 to 33%, and an unlisted status (index -1) gives
            // 0%.
            int pct = idx < 0 ? 0 : Math.round(idx * 100f / (STAGES.length - 1));
            android.widget.ProgressBar bar = com.pritetix.mobile.ui.transporter.TUi.progress(st, pct, 8);
            // Completed orders reach 100% and get a different bar tint.
            if (ok) bar.setProgressTintList(android.content.res.ColorStateList.valueOf(
                    Color.parseColor("#15803D")));
            // idx + 1 turns the index into a 1-based step, and the max(1, …) turns -1 for unknown
            // statuses into step 1 rather than 0.
            com.pritetix.mobile.ui.transporter.TUi.text(st,
                    "Step " + Math.max(1, idx + 1) + " of " + STAGES.length, 11,
                    com.pritetix.mobile.ui.transporter.TUi.MUTED, false)
                    .setPadding(0, dp(4), 0, 0);
        }

        // ── CTA / affordance
        View.OnClickListener open = view -> startActivity(BuyerOrderRouter.intentFor(
                requireActivity(), order, new SessionManager(requireContext()).getUserId()));
        ((View) c.getParent()).setOnClickListener(open);
        // The whole card opens the order, through a listener that builds its intent at tap time
        // with a fresh session user id. Actionable orders also get a button using that same
        // listener; other orders get only a text hint.
        if (action) {
            com.pritetix.mobile.ui.transporter.TUi.smallButton(c, nextStep(s) + " →", 0,
                    com.pritetix.mobile.ui.transporter.TUi.DARK, Color.WHITE, open);
        } else {
            android.widget.TextView more = com.pritetix.mobile.ui.transporter.TUi.text(c,
                    (ok || bad ? "View details" : "Track order") + " →", 14,
                    com.pritetix.mobile.ui.transporter.TUi.DARK, true);
            more.setGravity(android.view.Gravity.END);
            more.setPadding(0, dp(10), 0, 0);
        }
    }

    /**
     * This is only called for actionable labels. Among those, the default branch is reached by
     * BALANCE_PAID and DELIVERED before receipt is confirmed.
     */
    private static String nextStep(String s) {
        switch (s) {
            case "NEGOTIATING": return "Open Negotiation";
            case "AWAITING_PAYMENT": return "Pay Advance";
            case "AWAITING_BUYER_LOADING_APPROVAL": return "Review Loading Photos";
            case "ARRIVED_AT_DESTINATION": return "Inspect Delivery";
            default: return "Confirm Goods Received";
        }
    }

    private int dp(float value) {
        // Converts dp to pixels with the screen density, for example 12dp at density 2.75 becomes
        // round(33.0) = 33 px.
        return Math.round(getResources().getDisplayMetrics().density * value);
    }

    private void showMessage(String message) {
        // Replaces the whole list, chips included, with a single card of text.
        if (!isAdded()) return;
        orderListContainer.removeAllViews();
        LinearLayout c = com.pritetix.mobile.ui.transporter.TUi.card(orderListContainer);
        com.pritetix.mobile.ui.transporter.TUi.text(c, message, 14,
                com.pritetix.mobile.ui.transporter.TUi.MUTED, false);
    }
}
