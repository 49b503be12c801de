/*
 * Shows an order that is on the road. bind fills the order, driver and route text, wires the call
 * and evidence buttons, then calls loadTracking. A successful tracking response fills the ETA,
 * distance, progress and speed texts and is handed to TripMap to draw the map. The latest Tracking
 * is kept in last, so drawMap redraws from it and a failed request leaves the previous values on
 * screen. map and trip are created in onCreate only when api is set, and later uses of both check
 * them for null.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.Tracking;
import com.pritetix.mobile.utils.OsmMaps;
import com.pritetix.mobile.utils.TripMap;

import java.util.Locale;

import org.osmdroid.views.MapView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** In-transit tracking screen — live map + en-route stats. */
public class TransitTrackingActivity extends BaseBuyerOrderActivity {

    /**
     * Null when onCreate returned early; onResume and onPause check it before forwarding lifecycle
     * calls.
     */
    private MapView map;
    private TripMap trip;
    /**
     * Most recent successful tracking response; drawMap draws from it.
     */
    private Tracking last;

    @Override
    protected int layout() { return R.layout.activity_transit_tracking; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OsmMaps.init(this);
        super.onCreate(savedInstanceState);
        // With no api the map and trip are never created, so the null checks in onResume, onPause
        // and drawMap keep the screen from touching them.
        if (api == null) return;
        map = findViewById(R.id.mapTransit);
        trip = new TripMap(map, 0xFF2563EB, 0xFF93C5FD);
    }

    /**
     * The MapView is given the activity's resume and pause calls so it follows the screen's
     * lifecycle.
     */
    @Override protected void onResume() { super.onResume(); if (map != null) map.onResume(); }
    @Override protected void onPause() { if (map != null) map.onPause(); super.onPause(); }

    @Override
    protected void bind(Order o) {
        setText(R.id.tvOrderNumber, "Order " + ref(o));
        setText(R.id.tvOrderDetails, kg(o.getQuantity()) + " " + o.getCropName());
        // A null pickup address falls back to "Farm", and a null drop address to "Your delivery
        // point".
        setText(R.id.tvOrigin, "Origin: " + (o.getPickupAddress() == null ? "Farm" : o.getPickupAddress()));
        setText(R.id.tvDestination, "Destination: "
                + (o.getDropAddress() == null ? "Your delivery point" : o.getDropAddress()));

        setText(R.id.tvDriverName, o.getTransporterName() == null ? "Driver" : o.getTransporterName());
        setText(R.id.tvDriverVehicle, vehicleLine(o));
        // The phone number is read from the bound order at the moment of the tap.
        findViewById(R.id.btnCallDriver).setOnClickListener(v -> dial(o.getTransporterPhone()));

        findViewById(R.id.btnViewLoadingEvidence).setOnClickListener(v -> showEvidence(o));

        loadTracking();
    }

    // ── Live tracking ─────────────────────────────────────────────────────
    private void loadTracking() {
        api.getTracking(orderId).enqueue(new Callback<Tracking>() {
            @Override public void onResponse(Call<Tracking> c, Response<Tracking> r) {
                // Responses are ignored once the activity is finishing, and non-2xx or empty
                // bodies change nothing, so the previous frame stays.
                if (isFinishing() || !r.isSuccessful() || r.body() == null) return;
                last = r.body();
                bindTracking(last);
                drawMap();
            }
            @Override public void onFailure(Call<Tracking> c, Throwable t) { /* keep last frame */ }
        });
    }

    private void bindTracking(Tracking t) {
        // GPS counts as live whenever currentLatitude is set; without it the status gets a
        // waiting-for-GPS suffix.
        boolean live = t.currentLatitude != null;
        setText(R.id.tvTransitStatus,
                "Status: In Transit" + (live ? "" : " • waiting for GPS"));
        // An ETA of 60 minutes or more becomes hours plus zero-padded minutes: 135 gives "2h 15m",
        // 60 gives "1h 00m", and 45 gives "45 mins". A null ETA leaves the old text.
        if (t.etaMinutes != null) {
            int m = t.etaMinutes;
            setText(R.id.tvArrivingTime,
                    m >= 60 ? String.format(Locale.US, "%dh %02dm", m / 60, m % 60)
                            : m + " mins");
        }
        // Rounded to one decimal place, so 12.36 km shows "remaining: 12.4 km"; a null value keeps
        // the old text.
        if (t.remainingKm != null)
            setText(R.id.tvDistanceRemaining,
                    String.format(Locale.US, "remaining: %.1f km", t.remainingKm));
        ProgressBar bar = findViewById(R.id.progressBarTransit);
        // The bar is looked up on each bind and skipped if the layout lacks it.
        if (bar != null) bar.setProgress(t.progressPercent);
        // Speed and last update are optional suffixes; with both missing only "NN % Completed" is
        // shown.
        String speed = t.speedKmh != null
                ? String.format(Locale.US, " • %.0f km/h", t.speedKmh) : "";
        String updated = t.lastUpdate != null ? " • updated " + time(t.lastUpdate) : "";
        setText(R.id.tvProgressPercent, t.progressPercent + " % Completed" + speed + updated);
    }

    private void drawMap() {
        if (trip != null && last != null) trip.show(last);
    }

    // ── Loading evidence: uploaded photos or the recorded photo count ─────
    private void showEvidence(Order o) {
        // When uploaded photo URLs exist, the viewer opens with only the order id; otherwise a
        // dialog reports the photo count from the event.
        if (o.getLoadingEvidenceUrls() != null && !o.getLoadingEvidenceUrls().isEmpty()) {
            Intent i = new Intent(this, EvidenceViewerActivity.class);
            i.putExtra("ORDER_ID", o.getId());
            startActivity(i);
            return;
        }
        // No uploaded copies: report the photo count from the evidence event.
        int count = photoCount(o);
        new AlertDialog.Builder(this)
                .setTitle("Loading evidence")
                .setMessage("The driver submitted " + count + " photo(s) in their "
                        + "app; no uploaded copies are available.")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Returns zero when the order has no LOADING_EVIDENCE_SUBMITTED event or the event carries no
     * count.
     */
    private static int photoCount(Order o) {
        Order.TransportEvent e = o.lastEvent("LOADING_EVIDENCE_SUBMITTED");
        return e != null && e.photoCount != null ? e.photoCount : 0;
    }

}
