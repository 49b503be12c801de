/*
 * Farmer-facing screen for one order, built on BaseOrderActivity through its layout, followStatus
 * and bind hooks, which supply orderId, api and the loaded Order. Each bind first rebuilds the
 * header and content containers from scratch: an order card with an escrow tag, a current-step
 * banner, a progress timeline that is skipped for rejected, returned and cancelled statuses, a
 * driver card, and a payment card. It then fetches tracking data to draw the farm-to-buyer route
 * on an osmdroid map. Status strings are mapped to a timeline index through STEPS and to a
 * sentence through stepLabel, and the map view is told about each lifecycle change.
 */
package com.pritetix.mobile.ui.farmer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.Tracking;
import com.pritetix.mobile.ui.transporter.TUi;
import com.pritetix.mobile.utils.OsmMaps;
import com.pritetix.mobile.utils.TripMap;

import java.util.Arrays;

import org.osmdroid.views.MapView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Farmer-side order tracker: progress, driver, payment and the trip map. */
public class ActiveOrderTrackerActivity extends BaseOrderActivity {

    /**
     * Containers emptied and refilled by render on every bind.
     */
    private LinearLayout header, content;

    // Live "farm -> buyer" trip map.
    private MapView mapView;
    /**
     * Created in onCreate; it stays null when there is no order id, as mapView does.
     */
    private TripMap trip;
    private TextView mapChip;

    /** Farmer-side steps { label, statuses that mean "this is the current step" }. */
    private static final String[][] STEPS = {
            {"Deal agreed", "NEGOTIATING"},
            {"Buyer paid the advance", "AWAITING_PAYMENT"},
            {"Vehicle assigned", "DISPATCHING", "PAUSED", "TRANSPORTER_ASSIGNED"},
            {"Harvesting", "TRANSPORTER_ACCEPTED", "HARVESTING"},
            {"Pickup & loading check", "HARVEST_READY", "ARRIVED_AT_PICKUP",
                    "AWAITING_BUYER_LOADING_APPROVAL", "LOADING_APPROVED"},
            {"On the way to the buyer", "IN_TRANSIT"},
            {"Delivered & confirmed", "ARRIVED_AT_DESTINATION", "BALANCE_PAID", "DELIVERED"},
            {"Paid to your wallet", "COMPLETED"}
    };

    @Override protected int layout() { return R.layout.activity_order_in_transit; }
    @Override protected boolean followStatus() { return false; }   // this IS the tracker

    /**
     * Finds the first row whose status list, from index 1 on (index 0 is the label), contains
     * status. For example, HARVESTING gives 3, and an unknown or empty status gives 0.
     */
    private static int currentStep(String status) {
        for (int i = 0; i < STEPS.length; i++)
            for (int j = 1; j < STEPS[i].length; j++)
                if (STEPS[i][j].equals(status)) return i;
        return 0;
    }

    /**
     * A null status is replaced with an empty string because switching on a null String throws;
     * statuses not listed fall through to the raw value.
     */
    static String stepLabel(Order o) {
        Order.Payment p = o.getPayment();
        switch (o.getStatus() == null ? "" : o.getStatus()) {
            case "NEGOTIATING": return "Negotiating the final deal";
            case "AWAITING_PAYMENT": return "Waiting for the buyer's advance payment";
            case "DISPATCHING": return "Buyer payment cleared – finding a vehicle";
            case "TRANSPORTER_ASSIGNED":
                return "Job request sent to nearby drivers – waiting for one to accept. "
                        + "Don't start harvesting yet.";
            case "PAUSED": return "Buyer payment cleared – no vehicle free yet, retrying every 2 minutes";
            case "TRANSPORTER_ACCEPTED": return "Transporter assigned – you can start harvesting";
            case "HARVESTING": return "Harvesting in progress";
            case "HARVEST_READY": return "Harvest ready – vehicle on the way";
            case "ARRIVED_AT_PICKUP": return "Vehicle at the farm";
            case "AWAITING_BUYER_LOADING_APPROVAL": return "Buyer checking the pre-loading photos";
            case "LOADING_APPROVED": return "Approved – loading the goods";
            case "IN_TRANSIT": return "In transit to the buyer";
            case "ARRIVED_AT_DESTINATION": return "Arrived – buyer inspecting the goods";
            case "BALANCE_PAID":
            case "DELIVERED": return "Delivered – waiting for both confirmations";
            // When there is no payment object, the amount is left out of the sentence.
            case "COMPLETED": return "Completed – " + (p != null ? lkr(p.cropValue) : "") + " paid to your wallet";
            case "PRELOAD_REJECTED": return "Rejected before loading – Empty Trip Fee "
                    + (p != null ? lkr(p.emptyTripFee) : "") + " charged";
            case "RETURN_JOURNEY": return "Rejected after delivery – you keep the advance";
            case "CANCELLED": return "Cancelled";
            default: return o.getStatus();
        }
    }

    static String escrowLabel(Order o) {
        // Advance-held and fully-paid share one label; a null or unknown status reads as awaiting
        // payment.
        switch (o.getEscrowStatus() == null ? "" : o.getEscrowStatus()) {
            case "ADVANCE_HELD": case "FULLY_PAID": return "FUNDS IN ESCROW";
            case "RELEASED": return "FUNDS RELEASED";
            case "REFUNDED": return "REFUNDED";
            default: return "AWAITING PAYMENT";
        }
    }

    /** Map touches go to the map (pan/zoom), never to the scrolling card. */
    @android.annotation.SuppressLint("ClickableViewAccessibility")
    @Override protected void onCreate(Bundle s) {
        OsmMaps.init(this);
        super.onCreate(s);
        // Without an order id, the views and the map stay unset; the lifecycle overrides check
        // mapView for null for this case.
        if (orderId == null) return;
        header = findViewById(R.id.tripHeader);
        content = findViewById(R.id.tripContent);
        mapChip = findViewById(R.id.tvLiveChip);
        mapView = findViewById(R.id.mapFarmerTrip);
        trip = new TripMap(mapView, TUi.DARK, Color.parseColor("#93C5A4"));
        // While a finger is down, the parent may not intercept, so the map gets the drags; UP and
        // CANCEL release this so the page can scroll again. Returning false lets the map handle
        // the event itself.
        mapView.setOnTouchListener((v, ev) -> {
            v.getParent().requestDisallowInterceptTouchEvent(
                    ev.getAction() != MotionEvent.ACTION_UP
                            && ev.getAction() != MotionEvent.ACTION_CANCEL);
            return false;
        });
        findViewById(R.id.btnRecenter).setOnClickListener(v -> trip.focusVehicle());
    }
    /**
     * The osmdroid MapView is told about resume, pause and detach so it follows the activity's
     * lifecycle.
     */
    @Override protected void onResume() { super.onResume(); if (mapView != null) mapView.onResume(); }
    @Override protected void onPause() { if (mapView != null) mapView.onPause(); super.onPause(); }
    @Override protected void onDestroy() { if (mapView != null) mapView.onDetach(); super.onDestroy(); }

    @Override protected void bind(Order o) {
        // Renders at once, so the cards appear before the tracking reply.
        render(o);
        // Draw the farm -> buyer corridor and the vehicle's live position.
        api.getTracking(orderId).enqueue(new Callback<Tracking>() {
            @Override public void onResponse(Call<Tracking> c, Response<Tracking> r) {
                // Ignores replies after the activity is closing and ignores unsuccessful ones; on
                // failure the map keeps whatever it showed before.
                if (isFinishing() || isDestroyed() || !r.isSuccessful() || r.body() == null) return;
                Tracking t = r.body();
                trip.show(t);
                // The chip reads live only when the order is in transit and a vehicle position is
                // known.
                boolean live = "IN_TRANSIT".equals(o.getStatus()) && t.currentLatitude != null;
                mapChip.setText(live ? "● Live • vehicle on the way" : "Farm → buyer route");
            }
            @Override public void onFailure(Call<Tracking> c, Throwable t) { }
        });
    }

    private void render(Order o) {
        // Empty string in place of null, so the list check and the switch below cannot throw.
        String status = o.getStatus() == null ? "" : o.getStatus();
        // These statuses hide the timeline and turn the banner red.
        boolean bad = Arrays.asList("PRELOAD_REJECTED", "RETURN_JOURNEY",
                "RETURNED", "CANCELLED").contains(status);

        // Header – order details card.
        header.removeAllViews();
        // The header was cleared just before, so each bind rebuilds the card instead of adding
        // another; the top margin is set on the card's parent, which holds its LinearLayout
        // params.
        LinearLayout hc = TUi.card(header,
                Color.parseColor("#E8F5EA"),
                Color.parseColor("#C8E6CF"));
        ((LinearLayout.LayoutParams) ((View) hc.getParent()).getLayoutParams())
                .topMargin = TUi.dp(this, 8);
        LinearLayout hr = TUi.hrow(hc, 0);
        TUi.fill(hr, orderLabel(o), 20, TUi.DARK, true);
        String escrow = escrowLabel(o);
        // Tag colours: mint when released, red when refunded, blue otherwise.
        boolean released = "FUNDS RELEASED".equals(escrow);
        TUi.tag(hr, escrow,
                released ? TUi.MINT : "REFUNDED".equals(escrow) ? TUi.RED_BG
                        : Color.parseColor("#DBEAFE"),
                released ? TUi.MINT_INK : "REFUNDED".equals(escrow) ? TUi.RED
                        : Color.parseColor("#1E3A8A"));
        TUi.text(hc, kg(o.getQuantity()) + " "
                + (o.getCropName() == null ? "" : o.getCropName()), 16, TUi.INK, true)
                .setPadding(0, TUi.dp(this, 8), 0, 0);
        TUi.text(hc, "Buyer: " + (o.getBuyerName() == null ? "—" : o.getBuyerName()),
                13, TUi.MUTED, false);

        content.removeAllViews();

        // Current status banner.
        LinearLayout cc = TUi.card(content,
                bad ? TUi.RED_BG : Color.WHITE, bad ? TUi.RED_BG : TUi.LINE);
        LinearLayout cr = TUi.hrow(cc, 0);
        TUi.iconTile(cr, bad ? R.drawable.ic_info_outline : R.drawable.ic_local_shipping,
                44, bad ? Color.WHITE : TUi.SURFACE, bad ? TUi.RED : TUi.DARK, true);
        LinearLayout ct = TUi.col(cr, 1);
        ct.setPadding(TUi.dp(this, 12), 0, 0, 0);
        TUi.text(ct, "CURRENT STEP", 11, TUi.MUTED, true).setLetterSpacing(0.05f);
        TUi.text(ct, stepLabel(o), 15, bad ? TUi.RED : TUi.INK, true);

        // Per-status timeline (happy-path; the banner covers the bad paths).
        if (!bad) {
            LinearLayout mc = TUi.card(content);
            TUi.header(mc, "Order progress", null, 0, 0);
            // For IN_TRANSIT, cur is 5: steps 0 to 4 get state 2 (done), step 5 gets 1 (current)
            // and steps 6 to 7 get 0. COMPLETED marks every step, its own included, as 2.
            int cur = currentStep(status);
            for (int i = 0; i < STEPS.length; i++) {
                int state = i < cur || "COMPLETED".equals(status) ? 2 : i == cur ? 1 : 0;
                TUi.step(mc, STEPS[i][0], state, null);
            }
        }

        // Driver.
        LinearLayout dr = TUi.hrow(TUi.card(content), 0);
        // A driver counts as present by name alone; the phone is checked separately for the Call
        // button.
        boolean hasDriver = o.getTransporterName() != null;
        TUi.iconTile(dr, R.drawable.ic_truck, 48, TUi.SURFACE, TUi.DARK, true);
        LinearLayout dt = TUi.col(dr, 1);
        dt.setPadding(TUi.dp(this, 12), 0, TUi.dp(this, 8), 0);
        TextView dn = TUi.text(dt, hasDriver ? o.getTransporterName() : waitingForDriver(status), 15, TUi.INK, true);
        dn.setMaxLines(2);
        dn.setEllipsize(TextUtils.TruncateAt.END);
        TUi.text(dt, hasDriver ? vehicleLine(o)
                : "Vehicle class: " + (o.getVehicleLabel() == null ? "chosen by weight"
                        : o.getVehicleLabel()), 12, TUi.MUTED, false);
        // The Call button appears only when there is both a driver and a phone number.
        if (hasDriver && o.getTransporterPhone() != null) {
            TUi.smallButton(dr, "Call", R.drawable.ic_call, TUi.DARK, Color.WHITE,
                    v -> dial(o.getTransporterPhone()));
        }

        // Payment.
        Order.Payment p = o.getPayment();
        // There is no payment card when the order carries no payment object.
        if (p != null) {
            LinearLayout pc = TUi.card(content);
            TUi.iconHeader(pc, R.drawable.ic_wallet, "Your payment", null, 0, 0);
            TUi.row(pc, "Crop value", lkr(p.cropValue));
            // The advance line reads paid, in green, once released, and otherwise on pickup, in
            // muted text.
            TUi.row(pc, "Advance (20%)", lkr(p.advanceCropPortion)
                            + (p.farmerAdvanceReleased ? " paid" : " on pickup"),
                    p.farmerAdvanceReleased ? Color.parseColor("#15803D") : TUi.MUTED, true);
            // The balance line turns paid only at COMPLETED, whatever the escrow status.
            TUi.row(pc, "Balance (80%)", "COMPLETED".equals(status) ? "paid" : "after delivery",
                    "COMPLETED".equals(status) ? Color.parseColor("#15803D") : TUi.MUTED, true);
        }
    }

    /**
     * Receives the null-safe status from render; any status not listed gives the generic
     * not-assigned text.
     */
    private static String waitingForDriver(String status) {
        switch (status) {
            case "TRANSPORTER_ASSIGNED": return "Request sent to nearby drivers";
            case "DISPATCHING": case "PAUSED": return "Finding a vehicle";
            default: return "Driver not assigned yet";
        }
    }
}
