/*
 * Lets the buyer review loaded cargo before the journey starts. bind fills the vehicle, telemetry,
 * escrow text and photo pager. It wires the approve and reject buttons to confirmation dialogs
 * that end in sendEvent, and starts a per-second countdown to the order's loading approval
 * deadline. photoIndex grows on each tap, and showPhoto wraps it into range. The tick Runnable
 * reposts itself through handler until the deadline passes or onPause removes it.
 */
package com.pritetix.mobile.ui.buyer;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.utils.RemoteImage;

import java.util.List;
import java.util.Locale;

/** "Verify Loaded Cargo" screen — approve the loading photos or reject the cargo.
 *  The telemetry panel shows what the loading evidence event holds. */
public class VerifyCargoActivity extends BaseBuyerOrderActivity {

    /**
     * Only ever incremented; showPhoto wraps it with floorMod, so it needs no reset when the URL
     * count changes.
     */
    private int photoIndex;                            // tap-to-page the photos
    /**
     * Held as a single instance so removeCallbacks in onPause and updateTimer matches the Runnable
     * that was posted.
     */
    private final Runnable tick = this::updateTimer;   // approval deadline countdown

    @Override protected int layout() { return R.layout.activity_verify_cargo; }

    @Override protected void onPause() {
        super.onPause();
        // Stops the countdown while the screen is not in front.
        handler.removeCallbacks(tick);
    }

    @Override
    protected void bind(Order o) {
        setText(R.id.tvCargoVehicle, o.getVehicleLabel() == null ? "Vehicle" : o.getVehicleLabel());
        setText(R.id.tvCargoCarrier, (o.getTransporterName() == null ? "" : o.getTransporterName())
                + (o.getVehiclePlate() != null ? " • " + o.getVehiclePlate() : ""));

        // Telemetry: coordinates from the evidence event where present,
        // a dash where they are missing.
        Order.TransportEvent ev = o.lastEvent("LOADING_EVIDENCE_SUBMITTED");
        String dash = "—";
        // Both coordinates are needed. The hemisphere letter comes from the sign, so -1.28639
        // shows "1.2864° S" and 36.8 shows "36.8000° E".
        if (ev != null && ev.latitude != null && ev.longitude != null) {
            setText(R.id.tvTelemetryLat, String.format(Locale.US, "%.4f° %s",
                    Math.abs(ev.latitude), ev.latitude >= 0 ? "N" : "S"));
            setText(R.id.tvTelemetryLong, String.format(Locale.US, "%.4f° %s",
                    Math.abs(ev.longitude), ev.longitude >= 0 ? "E" : "W"));
        } else {
            setText(R.id.tvTelemetryLat, dash);
            setText(R.id.tvTelemetryLong, dash);
        }
        // Altitude tile doubles as the evidence submission timestamp.
        setText(R.id.tvTelemetryAltLabel, "TIME");
        setText(R.id.tvTelemetryAlt, o.getLoadingEvidenceAt() != null
                ? time(o.getLoadingEvidenceAt()) : dash);

        Order.Payment p = o.getPayment();
        // Without payment info the escrow text is left as it is in the layout.
        if (p != null)
            setText(R.id.tvEscrowProtectedText,
                    "Smart Escrow Lock: " + rs(p.advanceDue) + " Protected");

        showPhoto(o);
        ImageView iv = findViewById(R.id.ivCargoEvidence);
        // Each tap moves to the next photo and wraps back to the first after the last.
        iv.setOnClickListener(v -> { photoIndex++; showPhoto(o); });

        findViewById(R.id.btnApproveLoad).setOnClickListener(v ->
                new AlertDialog.Builder(this)
                        .setTitle("Approve loading?")
                        .setMessage("You confirm the crops in the photos match your "
                                + "order. The driver will load and start the journey, "
                                + "and the farmer receives the 20% advance.")
                        .setPositiveButton("Approve & Load",
                                (d, w) -> sendEvent("APPROVE_LOADING", null, null, v))
                        .setNegativeButton("Cancel", null)
                        .show());
        findViewById(R.id.btnRejectCargo).setOnClickListener(v -> askReject());

        // Starts the countdown right away instead of waiting for the first tick.
        updateTimer();
    }

    private void showPhoto(Order o) {
        List<String> urls = o.getLoadingEvidenceUrls();
        ImageView iv = findViewById(R.id.ivCargoEvidence);
        if (urls == null || urls.isEmpty()) {
            // No uploaded photos: they exist only in the driver's app.
            setText(R.id.tvEvidencePager, "Photos were taken in the driver's "
                    + "app (not uploaded)");
            return;
        }
        // floorMod keeps the index within 0 to size-1 even if the counter wraps negative. For
        // example, index 4 with 3 URLs shows "Photo 2 of 3 • tap for next".
        int i = Math.floorMod(photoIndex, urls.size());
        RemoteImage.load(iv, mediaUrl(urls.get(i)));
        setText(R.id.tvEvidencePager, String.format(Locale.US,
                "Photo %d of %d%s", i + 1, urls.size(),
                urls.size() > 1 ? " • tap for next" : ""));
    }

    private void askReject() {
        EditText reason = new EditText(this);
        reason.setHint("What is wrong? (e.g. wrong grade, rotten)");
        // Converts 16 dp to pixels, e.g. 32 px at density 2.0.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        reason.setPadding(pad, pad, pad, pad);
        new AlertDialog.Builder(this)
                .setTitle("Reject the cargo?")
                .setMessage("You get a 100% refund including the 3% fee. The farmer "
                        + "pays the Empty Trip Fee to the transporter. This cannot be undone.")
                .setView(reason)
                .setPositiveButton("Reject Cargo", (d, w) -> {
                    // A reason that is blank after trimming is replaced with a default text before
                    // the event is sent.
                    String r = reason.getText().toString().trim();
                    sendEvent("REJECT_LOADING", r.isEmpty()
                            ? "Crop does not match the order" : r, null,
                            findViewById(R.id.btnRejectCargo));
                })
                .setNegativeButton("Cancel", null).show();
    }

    private void updateTimer() {
        // Clearing any pending tick first keeps a bind that runs mid-countdown from starting a
        // second loop.
        handler.removeCallbacks(tick);
        if (order == null || order.getLoadingApprovalDeadline() == null) {
            setText(R.id.tvExpiringTimer, "—");
            return;
        }
        // The deadline is compared with the device clock in epoch milliseconds.
        long left = order.getLoadingApprovalDeadline() - System.currentTimeMillis();
        // At or past the deadline the text switches and no further tick is posted.
        if (left <= 0) {
            setText(R.id.tvExpiringTimer, "auto-approving…");
            return;
        }
        // Shown as whole minutes and seconds: 125,400 ms left gives "02:05 mins". Minutes are not
        // capped, so 150 minutes shows "150:00 mins".
        long s = left / 1000;
        setText(R.id.tvExpiringTimer, String.format(Locale.US, "%02d:%02d mins",
                s / 60, s % 60));
        // Runs again every second until the deadline passes, the order lacks one, or onPause
        // removes it.
        // A bind from a response that lands after onPause does not restart the loop; onResume
        // loads and binds again.
        if (visible) handler.postDelayed(tick, 1000);
    }
}
