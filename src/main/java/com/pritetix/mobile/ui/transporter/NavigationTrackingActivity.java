/*
 * Shows the in-transit screen for one order: the order comes from the base class, while live
 * tracking data is fetched separately into the tracking field and read by bind. onCreate creates
 * the route map and starts the tracking service only when an order id exists. load then requests
 * tracking and renders once both the tracking and the order are present. bind draws the corridor
 * card, ETA, distance tiles, progress and GPS status, and falls back to placeholders while
 * tracking is null. Confirming arrival sends an event, and onEventDone stops the tracking service
 * before handing that event to the base class.
 */
package com.pritetix.mobile.ui.transporter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.Tracking;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** In Transit — GPS tracking with remaining corridor, trip progress and live GPS. */
public class NavigationTrackingActivity extends BaseTransporterOrderActivity {

    private RouteMap map;
    private Tracking tracking;

    @Override protected String title() { return "In Transit"; }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an order id neither the map nor the service exists; bind guards its map use
        // against that null.
        if (orderId != null) { map = new RouteMap(this); TransporterTrackingService.start(this); }
    }

    @Override protected void load() {
        super.load();
        // Tracking is fetched independently and kept in a field, and bind reads that field rather
        // than a parameter.
        api.getTracking(orderId).enqueue(new Callback<Tracking>() {
            @Override public void onResponse(Call<Tracking> c, Response<Tracking> resp) {
                if (resp.isSuccessful() && resp.body() != null) {
                    tracking = resp.body();
                    map.show(tracking, true);
                    // Renders only once the order is known, because bind needs an Order; until
                    // then the stored tracking waits for the next render.
                    if (order != null) render();
                }
            }
            // A failed request leaves tracking null, so the screen keeps its placeholders such as
            // the dash and the Loading route text.
            @Override public void onFailure(Call<Tracking> c, Throwable t) { }
        });
    }

    @Override
    protected void bind(Order o, LinearLayout c, LinearLayout actions) {
        int greenDk = Color.parseColor("#15803D");
        Tracking t = tracking;

        if (map != null) {
            // Speed is rounded to whole km/h, so 42.6 shows as 43 km/h; without a speed the chip
            // reads Live GPS.
            map.chip(t != null && t.speedKmh != null ? String.format(Locale.US, "%.0f km/h", t.speedKmh) : "Live GPS",
                    t != null && t.lastUpdate != null ? "Last point " + time(t.lastUpdate)
                            : "Waiting for the first GPS point…");
        }

        // Live telemetry strip
        LinearLayout strip = TUi.hrow(c, 12);
        strip.setBackground(TUi.round(TUi.DARK, TUi.dp(this, 40)));
        strip.setPadding(TUi.dp(this, 14), TUi.dp(this, 8), TUi.dp(this, 14), TUi.dp(this, 8));
        TUi.fill(strip, "●  Live Telemetry Active • Buyer Connected", 12f, Color.WHITE, true);

        LinearLayout k = TUi.card(c);
        LinearLayout top = TUi.hrow(k, 0);
        top.setGravity(Gravity.TOP);
        LinearLayout left = TUi.col(top, 1f);
        TUi.text(left, "ACTIVE CORRIDOR", 11f, TUi.INK, true).setLetterSpacing(0.04f);
        TextView corridor = TUi.text(left, (o.getPickupAddress() == null ? "Farm" : o.getPickupAddress()) + " – "
                + (o.getDropAddress() == null ? "Buyer" : o.getDropAddress()), 18f, TUi.INK, true);
        corridor.setMaxLines(2);
        corridor.setEllipsize(TextUtils.TruncateAt.END);
        TUi.text(left, (o.getFarmerName() != null ? o.getFarmerName() : "Farm") + " → "
                + (o.getBuyerName() != null ? o.getBuyerName() : "Buyer"), 12f, TUi.MUTED, false);
        LinearLayout right = TUi.col(top, 0);
        right.setGravity(Gravity.END);
        right.setPadding(TUi.dp(this, 10), 0, 0, 0);
        TUi.label(right, "ARRIVAL EST.", 11f, TUi.INK, true);
        TUi.label(right, t != null && t.etaMinutes != null
                ? JobOfferActivity.duration(t.etaMinutes * 40.0 / 60.0) : "—", 22f, TUi.DARK, true);
        TUi.label(right, "Order " + ref(), 11f, greenDk, true);

        LinearLayout tl = TUi.tiles(k);
        TUi.tile(tl, R.drawable.ic_odometer, "Remaining",
                t != null && t.remainingKm != null ? TUi.km(t.remainingKm) : "—", null);
        TUi.tile(tl, R.drawable.ic_archive_box, "Cargo Load",
                String.format(Locale.US, "%,.0f kg", o.getQuantity()), null);
        // Progress falls back to zero until tracking arrives.
        int pct = t == null ? 0 : t.progressPercent;

        LinearLayout pr = TUi.hrow(k, 14);
        TUi.fill(pr, "Trip Progress", 13f, TUi.INK, true);
        TUi.label(pr, pct + "% Completed", 13f, TUi.INK, false);
        TUi.progress(k, pct, 6);
        if (t != null && t.remainingKm != null) {
            LinearLayout kr = TUi.hrow(k, 6);
            // Covered distance is total minus remaining, clamped at zero: total 120 and remaining
            // 45 gives 75 km covered, while a remaining value above the total shows 0.
            TUi.fill(kr, TUi.km(Math.max(0, t.totalKm - t.remainingKm)) + " covered", 12f, TUi.MUTED, false);
            TUi.label(kr, TUi.km(t.remainingKm) + " remaining", 12f, TUi.MUTED, false);
        }

        LinearLayout gps = TUi.box(k, TUi.GREY_BG, 12);
        LinearLayout gr = TUi.hrow(gps, 0);
        TUi.iconTile(gr, R.drawable.ic_gps_crosshair, 34, TUi.MINT, TUi.DARK, true);
        LinearLayout gt = TUi.col(gr, 1f);
        gt.setPadding(TUi.dp(this, 10), 0, TUi.dp(this, 8), 0);
        TUi.text(gt, "GPS shared every 30 s", 13f, TUi.INK, true);
        // The status line has three states: no tracking yet, tracking without any point, or the
        // point count with the time of the last point.
        TUi.text(gt, t == null ? "Loading route…"
                : (t.lastUpdate == null ? "Waiting for the first GPS point…"
                : t.pointCount + " points sent • last " + time(t.lastUpdate)), 12f, TUi.MUTED, false);
        TUi.tag(gr, "ACTIVE", TUi.MINT, TUi.MINT_INK);

        LinearLayout links = TUi.hrow(k, 12);
        TextView nav = TUi.fill(links, "➤ Open in Google Maps", 13f, TUi.INK, true);
        // The click reads the tracking field at tap time, not the t captured during bind, so a
        // later response supplies the destination; before any tracking arrives both coordinates
        // are null.
        nav.setOnClickListener(v -> RouteMap.navigate(this,
                tracking == null ? null : tracking.dropLatitude,
                tracking == null ? null : tracking.dropLongitude));

        TUi.iconButton(actions, "Confirm Arrival at Destination", R.drawable.ic_check_circle_outline_white,
                TUi.DARK, Color.WHITE,
                v -> sendEvent("ARRIVED_DESTINATION", "Arrived at the buyer", null, v));
    }

    @Override protected void onEventDone(String event, Order updated) {
        // Only the arrival event stops location sharing, and it is stopped before the base class
        // processes the event.
        if ("ARRIVED_DESTINATION".equals(event)) TransporterTrackingService.stop(this);
        super.onEventDone(event, updated);
    }
}
