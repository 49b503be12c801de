/*
 * Shows one of two layouts for the same order, chosen by whether its status is LOADING_APPROVED.
 * While waiting, it shows the submitted evidence photos, an approval countdown and a disabled
 * Start Journey button. Once approved, it shows route, payload, payout breakdown and an enabled
 * Start Journey button that sends START_JOURNEY. title applies the same status check, so the
 * heading follows the layout. When START_JOURNEY completes, onEventDone starts
 * TransporterTrackingService before handing over to super.
 */
package com.pritetix.mobile.ui.transporter;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;

import java.util.Locale;

/**
 * "Buyer Approval" screen – the dual-state view around a buyer's review of the pre-loading photos.
 * A pending review shows a locked "Start Journey" button; once {@code LOADING_APPROVED} arrives the
 * same screen unlocks and turns into "Ready for Departure" with the smart-contract notice, which
 * dispatches the trip via {@code START_JOURNEY}.
 */
public class LoadingApprovalActivity extends BaseTransporterOrderActivity {

    @Override
    protected String title() {
        // title can run before the order is loaded; a null order gives "Buyer Approval".
        return order != null && "LOADING_APPROVED".equals(order.getStatus())
                ? "Ready for Departure" : "Buyer Approval";
    }

    @Override
    protected void bind(Order o, LinearLayout content, LinearLayout actions) {
        boolean approved = "LOADING_APPROVED".equals(o.getStatus());
        int green = Color.parseColor("#15803D");
        // Without payment data the fee is 0, so the gross and net figures below are computed from
        // 0.
        double fee = o.getPayment() == null ? 0 : o.getPayment().transportFee;
        // The newest loading-evidence event supplies the GPS coordinates for the waiting view.
        Order.TransportEvent e = lastEvidence(o);
        String buyer = o.getBuyerName() == null ? "the buyer" : o.getBuyerName();

        if (!approved) {
            // ---- Waiting for buyer remote photo approval ----
            LinearLayout w = TUi.card(content, TUi.GREY_BG, TUi.GREY_BG);
            LinearLayout strip = TUi.box(w, TUi.DARK, 0);
            strip.setBackground(TUi.round(TUi.DARK, TUi.dp(this, 40)));
            TUi.text(strip, "●  Awaiting Buyer Remote Photo Approval…", 13, Color.WHITE, true);

            LinearLayout pb = TUi.box(w, Color.WHITE, 12);
            LinearLayout ph = TUi.hrow(pb, 0);
            TUi.icon(ph, R.drawable.ic_shield_check, 18, TUi.INK);
            TextView pt = TUi.fill(ph, "Quality Evidence Verification in Progress", 13, TUi.INK, false);
            ((LinearLayout.LayoutParams) pt.getLayoutParams()).leftMargin = TUi.dp(this, 6);
            Long deadline = o.getLoadingApprovalDeadline();
            if (deadline != null) {
                // The deadline is in epoch milliseconds, and integer division truncates. With 9.5
                // minutes left the label reads 9 min, and once the deadline has passed Math.max
                // holds it at 0.
                long min = Math.max(0, (deadline - System.currentTimeMillis()) / 60000);
                TUi.label(ph, "Auto in " + min + " min", 12, TUi.DARK, true);
            }
            TUi.progress(pb, 70, 10);
            LinearLayout steps = TUi.hrow(pb, 8);
            TUi.fill(steps, "Upload\nTransmitted", 11, TUi.MUTED, false);
            TUi.fill(steps, "Photos\nGeotagged", 11, TUi.MUTED, false);
            TUi.fill(steps, "Buyer\nReviewing", 11, TUi.DARK, true);

            LinearLayout or = TUi.hrow(w, 14);
            TUi.tag(or, "ORDER " + ref(), TUi.MINT, TUi.MINT_INK);
            TextView cg = TUi.fill(or, cargo(o), 15, TUi.INK, true);
            ((LinearLayout.LayoutParams) cg.getLayoutParams()).leftMargin = TUi.dp(this, 10);
            LinearLayout cr = TUi.hrow(w, 6);
            TUi.icon(cr, R.drawable.ic_dock_terminal, 14, TUi.MUTED);
            TUi.fill(cr, " Consignee: " + buyer, 12, TUi.INK, false);

            LinearLayout ev = TUi.card(content, TUi.GREY_BG, TUi.GREY_BG);
            TUi.iconHeader(ev, R.drawable.ic_photo_outline, "Submitted Quality Evidence (Photo)", null, 0, 0);
            LinearLayout eb = TUi.box(ev, Color.WHITE, 12);
            TUi.tag(eb, "✓ Uploaded & Geotagged", green, Color.WHITE);
            TUi.photos(eb, o.getLoadingEvidenceUrls());
            LinearLayout meta = TUi.box(ev, Color.parseColor("#ECEAE8"), 10);
            LinearLayout m1 = TUi.hrow(meta, 0);
            TUi.icon(m1, R.drawable.ic_clock, 14, TUi.INK);
            TUi.fill(m1, " Timestamp: " + (o.getLoadingEvidenceAt() == null ? "—"
                    : time(o.getLoadingEvidenceAt())), 12, TUi.INK, false);
            LinearLayout m2 = TUi.hrow(meta, 4);
            TUi.icon(m2, R.drawable.ic_location_pin, 14, TUi.INK);
            // Coordinates print with four decimals, so 6.927123 shows as "6.9271° N". Only
            // latitude is checked before formatting.
            String gpsText = e == null || e.latitude == null ? "—"
                    : String.format(Locale.US, "%.4f° N, %.4f° E", e.latitude, e.longitude);
            // With no evidence event or no latitude, the pickup address replaces the dash.
            if (gpsText.equals("—") && o.getPickupAddress() != null) gpsText = o.getPickupAddress();
            TUi.fill(m2, " GPS: " + gpsText, 12, TUi.INK, false);

            // The button has no click handler and is disabled, so it only signals the locked step.
            TUi.iconButton(actions, "Start Journey (Locked Until Approved)",
                    R.drawable.ic_lock_gray, Color.parseColor("#D9D6D3"),
                    Color.parseColor("#57534E"), null).setEnabled(false);
            TextView note = TUi.text(actions,
                    "Journey dispatch unlocks automatically upon buyer clearance.", 12, TUi.MUTED, false);
            note.setGravity(Gravity.CENTER);
            note.setPadding(0, TUi.dp(this, 6), 0, 0);
            // This return keeps the departure layout below from being added to the waiting view.
            return;
        }

        // ---- Ready for Departure ----
        LinearLayout okc = TUi.notice(content, R.drawable.ic_check_circle_outline_white,
                Color.parseColor("#D7F5DD"), green, "Pre-Loading Photos Approved",
                o.isLoadingAutoApproved() ? "Approved automatically – the buyer did not answer within 15 minutes."
                        : "Clearance verified by " + buyer + ". Load the goods.");
        // The pill shows the approval time, prefixed by the pickup address and a bullet when an
        // address exists.
        String at = o.reachedAt("LOADING_APPROVED");
        if (at != null) TUi.pill(okc, "✓ " + (o.getPickupAddress() == null ? "" : o.getPickupAddress()
                + " • ") + time(at), Color.WHITE, TUi.INK).setTextSize(11);

        LinearLayout ord = TUi.card(content);
        LinearLayout oh = TUi.hrow(ord, 0);
        TUi.tag(oh, ref(), TUi.GREY_BG, TUi.INK);
        TUi.fill(oh, "", 12, TUi.INK, false);
        TUi.tag(oh, "● Ready for Departure", TUi.MINT, TUi.MINT_INK);
        LinearLayout stops = TUi.box(ord, Color.WHITE, 6);
        stops.setPadding(0, TUi.dp(this, 10), 0, 0);
        TUi.timeline(stops,
                new String[]{"Pickup Hub",
                        o.getFarmerName() == null ? "Farm" : o.getFarmerName(), o.getPickupAddress()},
                new String[]{"Destination", buyer, o.getDropAddress()});
        LinearLayout tl = TUi.tiles(ord);
        TUi.tile(tl, 0, "Commodity", o.getCropName() == null ? "Produce" : o.getCropName(), null);
        TUi.tile(tl, 0, "Payload", String.format(Locale.US, "%,.0f kg", o.getQuantity()), null);
        if (o.getDistanceKm() != null) TUi.tile(tl, 0, "Distance", TUi.km(o.getDistanceKm()), null);

        LinearLayout pay = TUi.box(ord, TUi.GREY_BG, 12);
        TUi.row(pay, "Gross Freight Agreement", rs(fee));
        // The fee shown is the gross fee minus driverPayout. With a fee of 10000 and a payout of
        // 9500, it reads "-" followed by rs(500).
        TUi.row(pay, "Platform Dispatch Fee (5%)", "-" + rs(fee - o.driverPayout()));
        LinearLayout nr = TUi.hrow(TUi.box(pay, Color.WHITE, 6), 0);
        LinearLayout nl = TUi.col(nr, 1);
        TUi.text(nl, "NET PAYOUT", 11, green, true);
        TUi.text(nl, "Guaranteed on Delivery", 12, TUi.MUTED, false);
        TUi.label(nr, rs(o.driverPayout()), 22, TUi.DARK, true);

        // The advance amount is added in brackets only when payment data exists.
        TUi.notice(content, R.drawable.ic_lock_outline, TUi.SURFACE, TUi.DARK,
                "Smart Contract Notice",
                "Starting this journey releases the 20% crop advance to the farmer"
                        + (o.getPayment() == null ? "" : " ("
                        + rs(o.getPayment().advanceCropPortion) + ")")
                        + ", secures your freight payout and shares your live location with the buyer.");

        // START_JOURNEY carries no evidence URLs. The tapped view is passed along with the event.
        TUi.iconButton(actions, "Start Journey", R.drawable.ic_navigation_pointer, TUi.DARK, Color.WHITE,
                v -> sendEvent("START_JOURNEY", "Journey started", null, v));
    }

    @Override
    protected void onEventDone(String event, Order updated) {
        // Only the START_JOURNEY completion starts live tracking; other events go straight to
        // super.
        if ("START_JOURNEY".equals(event)) TransporterTrackingService.start(this);
        super.onEventDone(event, updated);
    }

    /**
     * Scans every event in list order and keeps the last LOADING_EVIDENCE_SUBMITTED one. It
     * returns null when the list is null or has no such event.
     */
    private static Order.TransportEvent lastEvidence(Order o) {
        if (o.getTransportEvents() == null) return null;
        Order.TransportEvent last = null;
        for (Order.TransportEvent e : o.getTransportEvents()) {
            if ("LOADING_EVIDENCE_SUBMITTED".equals(e.eventType)) last = e;
        }
        return last;
    }
}
