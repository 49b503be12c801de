/*
 * Shows the farmer's side of an order from the moment the goods leave the farm until delivery is
 * being confirmed. onCreate configures osmdroid before the base class inflates the layout, then
 * looks up the views, builds the trip map and wires map gestures and the recenter button. bind
 * renders once from the order alone and then requests tracking data; when that arrives it is
 * stored, drawn on the map and the screen is rendered again. render clears and rebuilds the header
 * and every card on each call, so it can run any number of times. The map's resume, pause and
 * detach calls follow the activity lifecycle.
 */
package com.pritetix.mobile.ui.farmer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.Tracking;
import com.pritetix.mobile.ui.buyer.BaseBuyerOrderActivity;
import com.pritetix.mobile.ui.transporter.TUi;
import com.pritetix.mobile.utils.OsmMaps;
import com.pritetix.mobile.utils.TripMap;

import java.util.Locale;

import org.osmdroid.views.MapView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Farmer's view of the goods in transit: an embedded OpenStreetMap
 * (osmdroid) view of the trip, with ETA, remaining distance, progress,
 * route, driver and payment cards.
 *
 * Statuses covered:
 * <ul>
 *   <li>IN_TRANSIT → vehicle en route with live ETA + progress bar.</li>
 *   <li>ARRIVED_AT_DESTINATION → driver reached the buyer; goods inspected.</li>
 *   <li>Any later status → delivered, awaiting confirmation.</li>
 * </ul>
 */
public class OrderInTransitActivity extends BaseOrderActivity {

    /**
     * Containers that render empties and refills on every call, so they must be set before bind
     * runs.
     */
    private LinearLayout header;
    private LinearLayout content;
    private TextView liveChip;

    /** Null when onCreate returned early without an order id. */
    private MapView mapView;
    /**
     * Draws the tracking data on mapView; built once per activity in onCreate.
     */
    private TripMap trip;
    /**
     * Latest tracking response; stays null until the first successful fetch, and render falls back
     * to order-only text while it is null.
     */
    private Tracking tracking;

    @Override protected int layout() { return R.layout.activity_order_in_transit; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // osmdroid must be configured before the layout inflates the map.
        OsmMaps.init(this);
        super.onCreate(savedInstanceState);
        // Without an order id the views are never looked up, so header, content, mapView and trip
        // stay null; the lifecycle overrides check mapView for this reason.
        if (orderId == null) return;
        header = findViewById(R.id.tripHeader);
        content = findViewById(R.id.tripContent);
        liveChip = findViewById(R.id.tvLiveChip);
        mapView = findViewById(R.id.mapFarmerTrip);
        trip = new TripMap(mapView, TUi.DARK, Color.parseColor("#93C5A4"));
        // Keep panning/pinching on the map from scrolling its parent while
        // the gesture is in progress.
        mapView.setOnTouchListener((v, event) -> {
            // True on down and move keeps the parent from stealing the gesture; up or cancel
            // returns false and gives scrolling back to the parent.
            v.getParent().requestDisallowInterceptTouchEvent(
                    event.getAction() != MotionEvent.ACTION_UP
                            && event.getAction() != MotionEvent.ACTION_CANCEL);
            // Returning false leaves the event to the map's own handling, so panning and zooming
            // still work.
            return false;
        });
        findViewById(R.id.btnRecenter).setOnClickListener(v -> trip.focusVehicle());
    }

    // osmdroid needs the activity lifecycle forwarded to the map.
    @Override protected void onResume() { super.onResume(); if (mapView != null) mapView.onResume(); }
    /**
     * The map is paused before the activity, and on destroy it is detached before the base class
     * tears down.
     */
    @Override protected void onPause() { if (mapView != null) mapView.onPause(); super.onPause(); }
    @Override protected void onDestroy() { if (mapView != null) mapView.onDetach(); super.onDestroy(); }

    @Override
    protected void bind(Order o) {
        render(o);
        api.getTracking(orderId).enqueue(new Callback<Tracking>() {
            @Override public void onResponse(Call<Tracking> c, Response<Tracking> r) {
                // The request can finish after the user has left; touching the map or views of a
                // dying activity is skipped.
                if (isFinishing() || isDestroyed()) return;
                // A failed or empty response keeps the previous tracking, so the screen keeps
                // whatever it showed last.
                if (!r.isSuccessful() || r.body() == null) return;
                tracking = r.body();
                trip.show(tracking);
                // Re-renders with the activity's current order field rather than the o captured by
                // bind, so a newer order is not replaced by an older one.
                if (order != null) render(order);
            }
            @Override public void onFailure(Call<Tracking> c, Throwable t) { }
        });
    }

    private void render(Order o) {
        String status = o.getStatus() == null ? "" : o.getStatus();
        boolean moving = "IN_TRANSIT".equals(status);
        boolean atDrop = "ARRIVED_AT_DESTINATION".equals(status);
        // One snapshot of the tracking field, so every card in this pass reads the same response.
        Tracking tr = tracking;

        // Clearing first is what keeps repeated renders from stacking duplicate rows and cards.
        header.removeAllViews();
        LinearLayout hr = TUi.hrow(header, 8);
        TUi.fill(hr, moving ? "On the way to the buyer"
                : atDrop ? "At the buyer" : "Delivered – confirming", 22f, TUi.DARK, true);
        TUi.tag(hr, moving ? "● LIVE" : atDrop ? "INSPECTION" : "CONFIRMING",
                moving ? TUi.MINT : TUi.AMBER_BG, moving ? TUi.MINT_INK : TUi.AMBER);
        TUi.text(header, orderLabel(o) + "  •  " + kg(o.getQuantity()) + " "
                + (o.getCropName() != null ? o.getCropName() : "")
                + "  •  Buyer: " + (o.getBuyerName() != null ? o.getBuyerName() : "—"),
                13f, TUi.MUTED, false).setPadding(0, TUi.dp(this, 4f), 0, 0);

        // Only claim a live position once the driver's coordinates arrive.
        boolean hasVehicle = tr != null && tr.currentLatitude != null;
        if (moving) {
            liveChip.setText(hasVehicle
                    ? "● Live • updated " + (tr.lastUpdate == null ? "now" : BaseBuyerOrderActivity.time(tr.lastUpdate))
                    : "Waiting for the driver's GPS…");
        } else {
            liveChip.setText(atDrop ? "● Vehicle at the delivery point" : "● Goods delivered");
        }

        content.removeAllViews();

        // --- Progress card: ETA + distance, progress bar ---------------------
        LinearLayout pc = TUi.card(content);
        LinearLayout tiles = TUi.tiles(pc);
        ((LinearLayout.LayoutParams) tiles.getLayoutParams()).topMargin = 0;
        // Once the goods are no longer in transit the ETA is fixed to "Arrived"; while moving
        // without an ETA it shows a dash.
        String eta = !moving ? "Arrived" : (tr != null && tr.etaMinutes != null
                ? minutes(tr.etaMinutes) : "—");
        String rem = !moving ? "0 km" : (tr != null && tr.remainingKm != null ? TUi.km(tr.remainingKm) : "—");
        TUi.tile(tiles, R.drawable.ic_clock, "Arriving in", eta, null);
        TUi.tile(tiles, R.drawable.ic_location_pin, "Remaining", rem, null);
        // Without tracking data: empty bar while moving, full bar otherwise.
        int pct = tr == null ? (moving ? 0 : 100) : tr.progressPercent;
        TUi.progress(pc, pct, 14);
        LinearLayout pr = TUi.hrow(pc, 6);
        // A total of zero or less falls back to wording such as "40% of the trip".
        TUi.fill(pr, pct + "% of " + (tr != null && tr.totalKm > 0 ? TUi.km(tr.totalKm) : "the trip"),
                12f, TUi.MUTED, true);
        // Speed is shown only while moving, and only if the tracking carries one.
        if (tr != null && tr.speedKmh != null && moving) {
            TUi.label(pr, String.format(Locale.US, "%.0f km/h", tr.speedKmh), 12f, TUi.MUTED, true);
        }

        // --- Route card -----------------------------------------------------
        LinearLayout rc = TUi.card(content);
        TUi.iconHeader(rc, R.drawable.ic_local_shipping, "Route", null, 0, 0);
        LinearLayout tl = TUi.box(rc, 0, 10);
        tl.setPadding(0, 0, 0, 0);
        // Each stop is a title, an address with a fallback, and a detail line; loadedAt may be
        // null when no departure time is known.
        TUi.timeline(tl,
                new String[]{"Pickup • your farm", nz(o.getPickupAddress(), "Farm"), loadedAt(o)},
                new String[]{"Delivery • buyer", nz(o.getDropAddress(), "Buyer's delivery point"),
                        o.getBuyerName()});

        // --- Driver card ----------------------------------------------------
        LinearLayout dc = TUi.card(content);
        LinearLayout dr = TUi.hrow(dc, 0);
        TUi.iconTile(dr, R.drawable.ic_truck, 48, TUi.SURFACE, TUi.DARK, true);
        LinearLayout dt = TUi.col(dr, 1f);
        dt.setPadding(TUi.dp(this, 12f), 0, TUi.dp(this, 8f), 0);
        TextView dn = TUi.text(dt, o.getTransporterName() == null ? "Driver" : o.getTransporterName(),
                16f, TUi.INK, true);
        dn.setMaxLines(1);
        dn.setEllipsize(TextUtils.TruncateAt.END);
        TUi.text(dt, vehicleLine(o), 12f, TUi.MUTED, false);
        TUi.smallButton(dr, "Call", R.drawable.ic_call, TUi.DARK, Color.WHITE,
                v -> dial(o.getTransporterPhone()));

        // --- Payment card ---------------------------------------------------
        Order.Payment p = o.getPayment();
        LinearLayout mc = TUi.card(content);
        TUi.iconHeader(mc, R.drawable.ic_wallet, "Your payment",
                p != null && p.farmerAdvanceReleased ? "ADVANCE PAID" : null, TUi.MINT, TUi.MINT_INK);
        // Payment rows appear only when the order carries payment data; the explanation text below
        // is always shown.
        if (p != null) {
            TUi.row(mc, "Crop value", lkr(p.cropValue));
            TUi.row(mc, "Advance (20%) – in your wallet",
                    p.farmerAdvanceReleased ? lkr(p.advanceCropPortion) : "pending",
                    p.farmerAdvanceReleased ? Color.parseColor("#15803D") : TUi.MUTED, true);
            // Example: crop value 1000 with a 200 advance shows 800; a negative difference is
            // clamped to 0.
            TUi.row(mc, "Balance (80%) – on confirmation",
                    lkr(Math.max(0.0, p.cropValue - p.advanceCropPortion)), TUi.INK, true);
        }
        TUi.text(mc, "The balance is released to your wallet automatically when the driver and the buyer both confirm the delivery.",
                12f, TUi.MUTED, false).setPadding(0, TUi.dp(this, 8f), 0, 0);

        // --- Steps card (0 pending, 1 current, 2 done) ----------------------
        LinearLayout sc = TUi.card(content);
        // States per status: IN_TRANSIT gives done, current, pending, pending;
        // ARRIVED_AT_DESTINATION gives done, done, current, pending; any other gives done, done,
        // done, current.
        TUi.header(sc, "Delivery steps", null, 0, 0);
        TUi.step(sc, "Loaded at your farm", 2, null);
        TUi.step(sc, "On the way to the buyer", moving ? 1 : 2, null);
        TUi.step(sc, "Buyer inspects the goods",
                atDrop ? 1 : (moving ? 0 : 2), null);
        TUi.step(sc, "Both confirm – balance paid to you",
                moving || atDrop ? 0 : 1, null);
    }

    private static String loadedAt(Order o) {
        // Returns null when there is no START_JOURNEY event or it has no timestamp, leaving the
        // pickup detail line empty.
        Order.TransportEvent e = o.lastEvent("START_JOURNEY");
        return (e != null && e.timestamp != null) ? "Left the farm " + BaseBuyerOrderActivity.time(e.timestamp) : null;
    }

    private static String minutes(int m) {
        // Example: 45 gives "45 min", 60 gives "1h 00m", 135 gives "2h 15m".
        return m >= 60 ? String.format(Locale.US, "%dh %02dm", m / 60, m % 60) : m + " min";
    }

    /**
     * Null and empty strings both fall back to the default.
     */
    private static String nz(String s, String d) { return (s == null || s.isEmpty()) ? d : s; }
}
