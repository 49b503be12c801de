/*
 * Renders one transport job offer inside the base class's order screen: bind builds a countdown
 * header, the payout with its fee breakdown, route, consignment details and Accept/Decline buttons
 * that send ACCEPT or DECLINE events. A one-second loop in tick rereads the order's request expiry
 * and updates the countdown text and progress bar, using the handler, order and visible state from
 * the base class. handOver keeps the screen only while the refreshed order is still for this
 * driver and otherwise returns to the jobs list. onPause removes any pending tick so the loop
 * stops while the screen is hidden.
 */
package com.pritetix.mobile.ui.transporter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;

import java.util.Locale;

/**
 * The transport job offer: a live countdown (10 minutes), the guaranteed payout, the route, the
 * consignment specs and the key preloading rule.
 */
public class JobOfferActivity extends BaseTransporterOrderActivity {

    private TextView timer;
    private ProgressBar bar;
    /**
     * A single Runnable instance lets removeCallbacks find and drop exactly the posting made by
     * postDelayed.
     */
    private final Runnable tick = this::tick;

    @Override protected String title() { return "Matchmaking Job Offer"; }

    @Override protected void bind(Order o, LinearLayout c, LinearLayout actions) {
        // Countdown to the 10-minute acceptance window.
        LinearLayout head = TUi.card(c, TUi.DARK, TUi.DARK);
        LinearLayout hr = TUi.hrow(head, 0);
        TUi.fill(hr, "●  PRIORITY MATCH", 12, Color.parseColor("#A7F3D0"), true)
                .setLetterSpacing(0.05f);
        timer = TUi.label(hr, "", 14, Color.parseColor("#86EFAC"), true);
        // The notice appears only when more than one driver was offered the job.
        if (o.offeredCount() > 1) {
            TUi.text(head, "Sent to " + o.offeredCount() + " nearby drivers – the first to accept gets the job",
                    13, Color.parseColor("#D1FAE5"), false).setPadding(0, TUi.dp(this, 6), 0, 0);
        }
        // tick fills this bar with the percentage left of a 600-second window.
        bar = TUi.progress(head, 100, 10);
        bar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#86EFAC")));
        bar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2D6A4F")));

        // Guaranteed payout card.
        double payout = o.driverPayout();
        // A missing payment or distance counts as zero, so the fee text and duration still render.
        double fee = o.getPayment() == null ? 0 : o.getPayment().transportFee;
        double km = o.getDistanceKm() == null ? 0 : o.getDistanceKm();

        LinearLayout pay = TUi.card(c);
        LinearLayout pr = TUi.hrow(pay, 0);
        TUi.fill(pr, "PAYOUT OFFER", 11, TUi.MUTED, true).setLetterSpacing(0.06f);
        TUi.iconTile(pr, R.drawable.ic_banknote, 38, TUi.GREY_BG, TUi.DARK, true);
        LinearLayout amount = TUi.hrow(pay, 0);
        TUi.label(amount, rs(payout), 30, TUi.DARK, true);
        TextView g = TUi.tag(amount, "Guaranteed", TUi.MINT, TUi.MINT_INK);
        ((LinearLayout.LayoutParams) g.getLayoutParams()).leftMargin = TUi.dp(this, 10);
        // Transparent fee breakdown
        LinearLayout ir = TUi.hrow(TUi.box(pay, TUi.GREY_BG, 10), 0);
        TUi.icon(ir, R.drawable.ic_receipt_header, 18, TUi.INK);
        // The commission is shown as fee minus payout, e.g. a fee of 2000 and a payout of 1900
        // reads -100 as formatted by rs.
        TextView it = TUi.fill(ir, "Transport fee " + rs(fee) + " less 5% platform commission (-"
                + rs(fee - payout) + "). Held in escrow.", 13, TUi.INK, false);
        ((LinearLayout.LayoutParams) it.getLayoutParams()).leftMargin = TUi.dp(this, 8);

        LinearLayout tl = TUi.tiles(pay);
        TUi.tile(tl, R.drawable.ic_clock, "Est. Duration", duration(km), null);
        TUi.tile(tl, R.drawable.ic_route, "Total Distance", TUi.km(km), null);
        LinearLayout dates = TUi.tiles(pay);
        // Falls back to the delivery date when no pickup date is set.
        TUi.tile(dates, R.drawable.ic_calendar, "Pickup Date", day(
                o.getPickupDate() != null ? o.getPickupDate() : o.getDeliveryDate()), null);
        TUi.tile(dates, R.drawable.ic_scale_manifest, "Load", String.format(Locale.US, "%,.0f kg",
                o.getQuantity()), null);

        // Route preview: plain A-to-B text.
        LinearLayout rp = TUi.card(c);
        LinearLayout rh = TUi.hrow(rp, 0);
        TUi.fill(rh, "Route Preview", 16, TUi.DARK, true);
        TUi.label(rh, "Farm → Buyer", 12, Color.parseColor("#15803D"), true);
        LinearLayout ab = TUi.hrow(TUi.box(rp, Color.parseColor("#E3E8EF"), 10), 0);
        // This rounded white background replaces the one the box call set just above.
        ab.setBackground(TUi.round(Color.WHITE, TUi.dp(this, 10)));
        ab.setPadding(TUi.dp(this, 10), TUi.dp(this, 10), TUi.dp(this, 10), TUi.dp(this, 10));
        TUi.tag(ab, "A", TUi.DARK, Color.WHITE);
        TextView from = TUi.fill(ab, "  " + (o.getPickupAddress() == null ? "Farm"
                : o.getPickupAddress()), 13, TUi.INK, true);
        from.setMaxLines(1); from.setEllipsize(TextUtils.TruncateAt.END);
        TUi.label(ab, " → ", 13, TUi.MUTED, false);
        TUi.tag(ab, "B", TUi.MINT, TUi.MINT_INK);
        TextView to = TUi.fill(ab, "  " + (o.getDropAddress() == null ? "Buyer"
                : o.getDropAddress()), 13, TUi.INK, true);
        to.setMaxLines(1); to.setEllipsize(TextUtils.TruncateAt.END);

        // Consignment specs.
        LinearLayout spec = TUi.card(c);
        TUi.text(spec, "Consignment Specs", 16, TUi.DARK, true);
        LinearLayout mr = TUi.hrow(TUi.box(spec, TUi.GREY_BG, 12), 0);
        TUi.iconTile(mr, R.drawable.ic_package, 48, Color.WHITE, TUi.DARK, false);
        LinearLayout mt = TUi.col(mr, 1);
        mt.setPadding(TUi.dp(this, 12), 0, 0, 0);
        TUi.text(mt, "Produce Manifest", 11, TUi.MUTED, true);
        TUi.text(mt, cargo(o), 15, TUi.INK, true);
        if (o.getVehicleLabel() != null) TUi.text(mt, "Vehicle class: " + o.getVehicleLabel(), 12, TUi.MUTED, false);

        LinearLayout stops = TUi.box(spec, Color.WHITE, 6);
        stops.setPadding(0, TUi.dp(this, 10), 0, 0);
        // The drop-off line appends "· deliver by" and the delivery date after the address when a
        // date is set.
        TUi.timeline(stops,
                new String[]{"Pickup Origin", o.getFarmerName() != null ? o.getFarmerName() : "Farm",
                        o.getPickupAddress()},
                new String[]{"Drop-off Destination", o.getBuyerName() == null ? "Buyer" : o.getBuyerName(),
                        (o.getDropAddress() == null ? "" : o.getDropAddress())
                                + (o.getDeliveryDate() == null ? "" : " · deliver by " + o.getDeliveryDate())});

        // Key action note.
        LinearLayout note = TUi.box(spec, TUi.BLUE_BG, 12);
        LinearLayout nr = TUi.hrow(note, 0);
        TUi.icon(nr, R.drawable.ic_shield_check, 18, TUi.INK);
        TextView nt = TUi.fill(nr, "Take at least 2 pre-loading photos at the farm. Start Journey "
                + "unlocks after the buyer approves them.", 13, TUi.INK, false);
        ((LinearLayout.LayoutParams) nt.getLayoutParams()).leftMargin = TUi.dp(this, 8);

        TUi.iconButton(actions, "Accept Offer", R.drawable.ic_check_circle_outline_white,
                TUi.DARK, Color.WHITE, v -> sendEvent("ACCEPT", "Accepted in the app", null, v));
        // Decline asks for confirmation first; Keep dismisses the dialog without sending anything.
        TUi.iconButton(actions, "Decline Offer", R.drawable.ic_close_dark,
                Color.parseColor("#E9E7E5"), TUi.INK, v -> new AlertDialog.Builder(this)
                        .setTitle("Decline this job?").setMessage("The request goes to the next nearest driver.")
                        .setPositiveButton("Decline", (d, w) -> sendEvent("DECLINE", "Declined in the app", null, null))
                        .setNegativeButton("Keep", null).show());

        // Starts the countdown at once so the timer text is not blank for the first second.
        tick();
    }

    /** An order that is no longer offered to this driver closes this screen rather than leaving it dead-ended. */
    @Override protected boolean handOver(Order fresh) {
        // While the refreshed order is still for this user, the base class handles it as usual.
        if (fresh.isForDriver(session.getUserId())) return super.handOver(fresh);
        // A set transporter id means another driver took the job; otherwise the screen closes
        // without a message.
        if (fresh.getTransporterId() != null) {
            Toast.makeText(this, "Another driver accepted this job first.",
                    Toast.LENGTH_LONG).show();
        }
        // CLEAR_TOP returns to a jobs screen already in the back stack, closing the activities
        // above it, instead of stacking a new one.
        startActivity(new Intent(this, TransporterJobsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
        return true;
    }

    @Override protected void onPause() {
        super.onPause();
        handler.removeCallbacks(tick);
    }

    private void tick() {
        // Removing first keeps at most one pending tick when a reload makes bind call tick again.
        handler.removeCallbacks(tick);
        // Nothing to update until bind has created the views and the order is loaded.
        if (timer == null || order == null) return;
        Long exp = order.getTransportRequestExpiresAt();
        timer.setText(countdown(exp));
        if (bar != null && exp != null) {
            long left = Math.max(0, exp - System.currentTimeMillis());
            // Percentage of a 600,000 ms window, e.g. 300,000 ms left gives 50; a longer time left
            // is capped at 100.
            bar.setProgress((int) Math.min(100, left * 100 / (600L * 1000L)));
        }
        // A bind from a response that lands after onPause does not restart the loop; onResume
        // loads and binds again.
        if (visible) handler.postDelayed(tick, 1000);
    }

    /**
     * Whole seconds left, never negative; e.g. 125 s gives "⏱ Expires in 02:05", 0 s gives the
     * expired text and a null expiry the waiting text.
     */
    static String countdown(Long expiresAt) {
        if (expiresAt == null) return "Waiting for your answer";
        long left = Math.max(0, expiresAt - System.currentTimeMillis()) / 1000;
        if (left == 0) return "Expired – being sent to another driver";
        return String.format(Locale.US, "⏱ Expires in %02d:%02d", left / 60, left % 60);
    }

    /** Crude road-time estimate (~40 km/h average). */
    static String duration(double km) {
        // Minutes rounded to the nearest whole; e.g. 50 km gives 75 min, shown as 1h 15m, while 20
        // km gives 30, shown as "30 min".
        int min = (int) Math.round(km / 40 * 60);
        return min >= 60 ? String.format(Locale.US, "%dh %02dm", min / 60, min % 60) : min + " min";
    }
}
