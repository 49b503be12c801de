/*
 * Shows a transporter's trip history. On each resume or pull-to-refresh it fetches the dashboard
 * totals and then the transporter's orders, one request after the other, sorts the orders newest
 * first and rebuilds the whole screen. The rebuild lays out an optional earnings header, a search
 * box, filter chips and an empty list container, and fill then repopulates only that container
 * whenever the query text or chip selection changes. Each matching order is drawn by card, whose
 * badge, money rows and button depend on its status. The fields list, search and chips must exist
 * before fill runs, which build guarantees.
 */
package com.pritetix.mobile.ui.transporter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.TransporterDashboard;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.buyer.BaseBuyerOrderActivity;
import com.pritetix.mobile.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Transporter trip history: weekly earnings header plus a filterable trip list with a
 * resolution action on disputed deliveries.
 */
public class JobHistoryActivity extends AppCompatActivity {

    /**
     * Positions 0 to 4 are the filter indexes matched by the switch in fill, so reordering these
     * labels changes which statuses each chip selects.
     */
    private static final String[] FILTERS =
            {"All Trips", "Completed", "Empty Trip Fee", "Disputes", "Active"};

    private LinearLayout content, list;
    private EditText search;
    private List<TextView> chips;
    /**
     * Replaced rather than appended to on each orders response; a failed orders request keeps the
     * previous list.
     */
    private List<Order> orders = new ArrayList<>();
    /**
     * Only a successful dashboard reply overwrites this, so after a non-2xx reply the header still
     * shows the last totals received.
     */
    private TransporterDashboard dash;

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        content = TUi.scaffold(this, "History", TUi.Tab.HISTORY);
        SwipeRefreshLayout refresh = findViewById(R.id.tpRefresh);
        // The spinner stops at once rather than when the requests finish; load reports its own
        // outcome by rebuilding the content.
        refresh.setOnRefreshListener(() -> { refresh.setRefreshing(false); load(); });
    }

    /**
     * Reloading here also covers the first display, since onResume follows onCreate, and refreshes
     * after returning from an order or wallet screen.
     */
    @Override protected void onResume() { super.onResume(); load(); }

    private void load() {
        String me = new SessionManager(this).getUserId();
        // The orders request is only sent from inside the dashboard callback, so the two calls run
        // in sequence; a non-2xx dashboard reply still goes on to fetch orders, while a dashboard
        // network failure stops here.
        ApiClient.getApiService().getTransporterDashboard(me).enqueue(new Callback<TransporterDashboard>() {
            @Override public void onResponse(Call<TransporterDashboard> c, Response<TransporterDashboard> r) {
                if (r.isSuccessful()) dash = r.body();
                ApiClient.getApiService().getTransporterOrders(me, null).enqueue(new Callback<List<Order>>() {
                    @Override public void onResponse(Call<List<Order>> c2, Response<List<Order>> r2) {
                        // A failed or empty-bodied reply yields an empty list, which fill later
                        // reports as "No trips yet."
                        orders = r2.isSuccessful() && r2.body() != null ? r2.body() : new ArrayList<>();
                        // Compares createdAt as text with b2 before a, so later ISO-style
                        // timestamps come first; String.valueOf turns a missing date into the text
                        // "null" instead of throwing.
                        Collections.sort(orders, (a, b2) -> String.valueOf(b2.getCreatedAt())
                                .compareTo(String.valueOf(a.getCreatedAt())));
                        build();
                    }
                    // On a network failure the screen is still rebuilt from the orders kept from
                    // the previous load.
                    @Override public void onFailure(Call<List<Order>> c2, Throwable t) { build(); }
                });
            }
            @Override public void onFailure(Call<TransporterDashboard> c, Throwable t) {
                // Everything, including any earlier list, is cleared so only the retry hint
                // remains.
                content.removeAllViews();
                TUi.body(content, "Can't reach the server. Pull down to try again.");
            }
        });
    }

    private void build() {
        // Each call rebuilds from scratch, so after every load the chip selection returns to All
        // Trips and the search text is empty.
        content.removeAllViews();
        int green = Color.parseColor("#15803D");

        // The header is skipped entirely until a dashboard has been received.
        if (dash != null) {
            LinearLayout h = TUi.card(content, TUi.GREY_BG, TUi.GREY_BG);
            LinearLayout hr = TUi.hrow(h, 0);
            LinearLayout ht = TUi.col(hr, 1);
            TUi.text(ht, "WEEKLY NET EARNINGS", 11, TUi.INK, true).setLetterSpacing(0.04f);
            TUi.text(ht, TUi.rs(dash.earningsWeek), 26, TUi.DARK, true);
            TUi.iconTile(hr, R.drawable.ic_wallet, 44, TUi.MINT, TUi.DARK, true)
                    .setOnClickListener(v -> startActivity(new Intent(this, TransporterWalletActivity.class)));
            LinearLayout stats = TUi.box(h, Color.WHITE, 12);
            LinearLayout sr = TUi.hrow(stats, 0);
            stat(sr, "Trips", String.valueOf(dash.tripsCompleted), TUi.INK);
            stat(sr, "Empty Trip Fees", "+" + TUi.rs(dash.emptyTripTotal), green);
            // A null average shows a dash; otherwise the value is rounded to one decimal, e.g.
            // 4.67 shows as ★ 4.7.
            stat(sr, "Rating", dash.ratingAverage == null ? "—"
                    : String.format(Locale.US, "★ %.1f", dash.ratingAverage), TUi.INK);
        }

        LinearLayout th = TUi.hrow(content, 18);
        TUi.fill(th, "Trip History", 20, TUi.INK, true);
        // The tag shows the current month and year from the device clock, not a range taken from
        // the orders.
        TUi.tag(th, new SimpleDateFormat("MMMM yyyy", Locale.US).format(new Date()),
                TUi.MINT, TUi.MINT_INK);

        search = TUi.input(content, "Search orders, cargo, farms or buyers…", false);
        search.setBackground(TUi.round(Color.WHITE, TUi.dp(this, 40)));
        search.setPadding(TUi.dp(this, 18), TUi.dp(this, 12), TUi.dp(this, 18), TUi.dp(this, 12));
        search.setSingleLine();
        search.setElevation(TUi.dp(this, 1));
        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int c, int d) {}
            // Each keystroke refilters the orders already loaded; no request is made.
            @Override public void onTextChanged(CharSequence s, int a, int c, int d) { fill(); }
            @Override public void afterTextChanged(Editable s) {}
        });

        chips = TUi.chips(content, FILTERS, false, this::fill);
        // Marks All Trips as selected so the first fill is unfiltered.
        TUi.setChip(chips.get(0), true);

        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        content.addView(list);
        // Runs last because it reads list, search and chips, all created just above.
        fill();
    }

    /**
     * Adds one equal-weight, centred column to the stats row, with the label above the value.
     */
    private void stat(LinearLayout row, String label, String value, int color) {
        LinearLayout v = TUi.col(row, 1);
        v.setGravity(Gravity.CENTER_HORIZONTAL);
        TUi.text(v, label, 11, TUi.MUTED, true).setGravity(Gravity.CENTER);
        TUi.text(v, value, 15, color, true).setGravity(Gravity.CENTER);
    }

    private void fill() {
        list.removeAllViews();
        int filter = 0;
        // Uses the index of the last chip reported as on; if none is on, filter stays 0 and every
        // status passes.
        for (int i = 0; i < chips.size(); i++) if (TUi.isOn(chips.get(i))) filter = i;
        // Trimmed and lowercased with a fixed locale so matching ignores case, e.g. " FARM "
        // matches "Green Farm".
        String query = search.getText().toString().trim().toLowerCase(Locale.US);

        int shown = 0;
        for (Order o : orders) {
            // A null status becomes empty text, which passes All Trips and Active, and passes
            // Disputes only when a dispute is open.
            String st = o.getStatus() == null ? "" : o.getStatus();
            boolean ok;
            switch (filter) {
                case 1: ok = "COMPLETED".equals(st); break;
                case 2: ok = "PRELOAD_REJECTED".equals(st); break;
                // An open dispute flag qualifies an order whatever its status, while card styles
                // only RETURN_JOURNEY and RETURNED as disputes, so such an order keeps its normal
                // badge here.
                case 3: ok = "RETURN_JOURNEY".equals(st) || "RETURNED".equals(st) || o.isDisputeOpen(); break;
                // Active is every status not claimed by the other filters and not CANCELLED, so
                // unknown statuses count as active.
                case 4: ok = !("COMPLETED".equals(st) || "PRELOAD_REJECTED".equals(st)
                        || "RETURN_JOURNEY".equals(st) || "RETURNED".equals(st) || "CANCELLED".equals(st)); break;
                default: ok = true;
            }
            if (!query.isEmpty()) {
                // The query must be a substring of id, crop, farmer, buyer and both addresses
                // joined by spaces, and it narrows the chip result rather than replacing it.
                String hay = (o.getId() + " " + o.getCropName() + " " + o.getFarmerName()
                        + " " + o.getBuyerName() + " " + o.getPickupAddress()
                        + " " + o.getDropAddress()).toLowerCase(Locale.US);
                ok = ok && hay.contains(query);
            }
            if (!ok) continue;
            shown++;
            card(o, st);
        }
        if (shown == 0) {
            // Tells an empty order list apart from filters that exclude every loaded order.
            TUi.body(list, orders.isEmpty() ? "No trips yet." : "No trips match.");
        }
    }

    /**
     * The three status flags below are mutually exclusive and choose the badge, the money rows and
     * the action button together.
     */
    private void card(Order o, String st) {
        int green = Color.parseColor("#15803D");
        LinearLayout c = TUi.card(list);
        boolean completed = "COMPLETED".equals(st);
        boolean emptyFee = "PRELOAD_REJECTED".equals(st);
        boolean dispute = "RETURN_JOURNEY".equals(st) || "RETURNED".equals(st);

        LinearLayout h = TUi.hrow(c, 0);
        TUi.tag(h, "#" + o.shortId(), TUi.GREY_BG, TUi.INK);
        // Prefers the actual delivery date and falls back to creation time; with neither, the date
        // text is blank.
        String shown = o.getActualDeliveryDate() != null ? o.getActualDeliveryDate() : o.getCreatedAt();
        TextView date = TUi.fill(h, shown == null ? "" : "  " + BaseBuyerOrderActivity.time(shown),
                12, TUi.MUTED, false);
        date.setMaxLines(1);
        // Completed, empty-fee and dispute orders get fixed wording and colours; any other status
        // uses JobStatus.label on amber.
        TUi.tag(h, completed ? "✓ Completed"
                        : emptyFee ? "Empty Trip Fee Credited"
                        : dispute ? "⚠ Dispute" : JobStatus.label(st),
                completed ? TUi.MINT : dispute ? TUi.RED_BG
                        : emptyFee ? Color.parseColor("#E7E5E4") : TUi.AMBER_BG,
                completed ? TUi.MINT_INK : dispute ? TUi.RED
                        : emptyFee ? TUi.INK : TUi.AMBER);

        LinearLayout rb = TUi.box(c, TUi.GREY_BG, 10);
        TUi.timeline(rb,
                new String[]{"Pickup", o.getFarmerName() == null ? "Farm" : o.getFarmerName(),
                        o.getPickupAddress()},
                new String[]{"Drop-off", o.getBuyerName() == null ? "Buyer" : o.getBuyerName(),
                        o.getDropAddress()});

        LinearLayout cr = TUi.hrow(TUi.box(c, TUi.GREY_BG, 8), 0);
        TUi.iconTile(cr, emptyFee ? R.drawable.ic_return_queue : R.drawable.ic_package,
                40, Color.WHITE, TUi.DARK, false);
        LinearLayout ct = TUi.col(cr, 1);
        ct.setPadding(TUi.dp(this, 10), 0, 0, 0);
        TUi.text(ct, emptyFee ? "Empty Trip" : o.getCropName() == null ? "Produce" : o.getCropName(),
                14, TUi.INK, true);
        TUi.text(ct, emptyFee
                        ? "Cargo rejected at pre-loading – nothing was loaded"
                        : String.format(Locale.US, "Cargo Weight: %,.0f kg", o.getQuantity())
                        + (o.getVehicleLabel() == null ? "" : " • " + o.getVehicleLabel()),
                12, dispute ? TUi.RED : TUi.MUTED, false);

        // A missing payment record counts as a zero fee rather than failing.
        double fee = o.getPayment() == null ? 0 : o.getPayment().transportFee;
        LinearLayout rows = TUi.box(c, Color.WHITE, 2);
        rows.setPadding(TUi.dp(this, 4), TUi.dp(this, 8), TUi.dp(this, 4), 0);
        if (completed) {
            TUi.row(rows, "Gross Freight Fee", TUi.rs(fee));
            // Shown as fee minus driverPayout; with a fee of 1000 and a payout of 950 this row
            // reads -50 as formatted by TUi.rs.
            TUi.row(rows, "5% Platform Dispatch Commission",
                    "-" + TUi.rs(fee - o.driverPayout()), TUi.RED, false);
            TUi.row(rows, "✓ Net Transporter Payout", TUi.rs(o.driverPayout()), green, true);
        } else if (emptyFee) {
            // Both rows show the same emptyTripFee value, or zero without a payment record.
            double etf = o.getPayment() == null ? 0 : o.getPayment().emptyTripFee;
            TUi.row(rows, "Empty Trip Fuel & Time Allowance", "+" + TUi.rs(etf), green, false);
            TUi.row(rows, "Net Credit Deposited", "+" + TUi.rs(etf), green, true);
        } else if (dispute) {
            // The damage charge is read from advanceCropPortion; the status row reads Pending
            // Review while a dispute is open and Charged otherwise.
            double charge = o.getPayment() == null ? 0 : o.getPayment().advanceCropPortion;
            TUi.row(rows, "Gross Freight Fee", TUi.rs(fee));
            TUi.row(rows, "Damage Charge", "-" + TUi.rs(charge), TUi.RED, false);
            TUi.row(rows, "Status", o.isDisputeOpen() ? "Pending Review" : "Charged", TUi.RED, true);
        } else {
            // Any other status, such as a trip in progress, shows only the expected payout.
            TUi.row(rows, "Payout on Delivery", TUi.rs(o.driverPayout()), TUi.DARK, true);
        }

        // Whole card opens the order; disputed orders also get a resolution-case button.
        ((View) c.getParent()).setOnClickListener(
                v -> TransporterOrderRouter.open(this, o.getId()));
        // Disputes get the resolution-case button, other unfinished orders get Continue, and
        // completed, empty-fee and cancelled orders get no button.
        if (dispute) {
            TUi.iconButton(c, "View Resolution Case", R.drawable.ic_dispute_appeal,
                    Color.parseColor("#B91C1C"), Color.WHITE, v -> startActivity(
                            new Intent(this, DisputeCaseActivity.class).putExtra("ORDER_ID", o.getId())));
        } else if (!completed && !emptyFee && !"CANCELLED".equals(st)) {
            TUi.smallButton(c, "Continue →", 0, TUi.DARK, Color.WHITE,
                    v -> TransporterOrderRouter.open(this, o.getId()));
        }
    }
}
