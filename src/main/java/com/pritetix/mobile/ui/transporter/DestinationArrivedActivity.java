/*
 * Renders the driver's screen at the buyer's site for two stages chosen by order status. While the
 * status is ARRIVED_AT_DESTINATION it shows arrival, manifest, unloading steps, an escrow notice
 * and a disabled waiting button. Any other status gets a two-party handover check and a payout
 * breakdown. In that stage the buyer and driver confirmation flags decide the progress count, how
 * each party row looks, and whether the driver gets a Delivery Completed button that posts
 * DELIVERY_COMPLETED through sendEvent. An open dispute adds a link to the case screen in either
 * stage.
 */
package com.pritetix.mobile.ui.transporter;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;

import java.util.Locale;

/**
 * Arrived at Destination (driver side).
 *
 * Two moments share this screen, told apart by order.getStatus().
 *
 * ─── Moment A: ARRIVED_AT_DESTINATION ───────────────────────────────────────
 * The buyer inspects the goods against the pre-loading photos; the driver
 * waits for the buyer's decision.
 *
 * ─── Moment B: any other status (2-way handshake) ───────────────────────────
 * Buyer and driver each confirm the handover independently:
 *
 *   Row 1 — Buyer: "Goods Received".
 *   Row 2 — Driver: "Delivery Completed".
 *
 *   The payout is credited to the wallet once both confirmations are in.
 */
public class DestinationArrivedActivity extends BaseTransporterOrderActivity {

    @Override
    protected String title() {
        // With order still null the title falls back to "Arrived at Destination", the same as the
        // arrival stage; every other status reads "Unloading Handshake".
        return order != null && !"ARRIVED_AT_DESTINATION".equals(order.getStatus())
                ? "Unloading Handshake" : "Arrived at Destination";
    }

    @Override
    protected void bind(Order o, LinearLayout c, LinearLayout actions) {
        String s = o.getStatus();
        // Only this exact status selects the arrival stage; any other status, including unexpected
        // ones, falls into the handshake branch.
        boolean arrivedMoment = "ARRIVED_AT_DESTINATION".equals(s);

        // Only the handshake stage uses these flags; once transporterConfirmed is true the driver
        // button is replaced by a disabled one with no listener, so DELIVERY_COMPLETED cannot be
        // sent again from here.
        boolean transporterConfirmed = o.isTransporterConfirmedDelivery();
        boolean buyerConfirmed       = o.isBuyerConfirmedReceipt();

        int green = Color.parseColor("#15803D");
        double transportFee  = o.getPayment() == null ? 0 : o.getPayment().transportFee;
        String buyerName     = o.getBuyerName() == null ? "the buyer" : o.getBuyerName();
        // The first loading photo, or null when the list is missing or empty; the manifest
        // thumbnail gets that null as is.
        String heroPhoto     = o.getLoadingEvidenceUrls() != null && !o.getLoadingEvidenceUrls().isEmpty()
                ? o.getLoadingEvidenceUrls().get(0) : null;

        if (arrivedMoment) {
            // ── Geofence / arrival status card ──────────────────────────────
            LinearLayout geo = TUi.card(c);
            LinearLayout gh = TUi.hrow(geo, 0);
            TUi.tag(gh, "● GPS Position Recorded", TUi.MINT, TUi.MINT_INK);
            // With no actual delivery date the timestamp cell is still added but left blank.
            TUi.fill(gh, o.getActualDeliveryDate() == null
                    ? "" : time(o.getActualDeliveryDate()), 12, TUi.MUTED, false)
                    .setGravity(Gravity.END);

            LinearLayout arr = TUi.hrow(geo, 10);
            TextView ad = TUi.fill(arr, "ARRIVAL STATUS", 11, TUi.INK, true);
            ad.setLetterSpacing(0.04f);
            TUi.label(arr, "Buyer Inspecting", 12, green, true);

            LinearLayout done = TUi.hrow(TUi.box(geo, TUi.DARK, 8), 0);
            TUi.icon(done, R.drawable.ic_verified_badge, 22, 0xFF86EFAC);
            LinearLayout dc = TUi.col(done, 1); dc.setPadding(TUi.dp(this, 10), 0, 0, 0);
            TUi.text(dc, "Delivered • Awaiting Buyer Inspection", 14, 0xFFFFFFFF, true);
            TUi.text(dc, buyerName + " compares the goods with the pre-loading photos.",
                    12, 0xFFD1FAE5, false);

            // ── Shipment manifest ────────────────────────────────────────────
            LinearLayout m = TUi.card(c);
            LinearLayout mh = TUi.hrow(m, 0);
            TUi.iconTile(mh, R.drawable.ic_archive_box, 40, TUi.MINT, TUi.DARK, false);
            LinearLayout mt = TUi.col(mh, 1); mt.setPadding(TUi.dp(this, 10), 0, 0, 0);
            TUi.text(mt, "Shipment Manifest", 12, TUi.MUTED, true);
            TUi.text(mt, ref(), 16, TUi.INK, true);
            // The vehicle tag is added only when a label exists; otherwise the header row has just
            // the icon tile and title column.
            if (o.getVehicleLabel() != null) TUi.tag(mh, o.getVehicleLabel(), TUi.MINT, TUi.MINT_INK);

            TUi.divider(m, 12);
            LinearLayout cr = TUi.hrow(m, 0);
            TUi.thumb(cr, heroPhoto, 56, 56);
            LinearLayout ct = TUi.col(cr, 1); ct.setPadding(TUi.dp(this, 12), 0, 0, 0);
            TUi.text(ct, o.getCropName() == null ? "Produce" : o.getCropName(), 16, TUi.INK, true);
            // Locale.US fixes the grouping comma whatever the device locale, so a quantity of
            // 1234.6 prints as "1,235 kg Net Weight".
            TUi.text(ct, String.format(Locale.US, "%,.0f kg Net Weight", o.getQuantity()),
                    13, TUi.MUTED, false);

            LinearLayout stops = TUi.box(m, 0xFFFFFFFF, 6);
            stops.setPadding(0, TUi.dp(this, 10), 0, 0);
            // The departure time is when the order reached IN_TRANSIT; when that is null the first
            // timeline label is plain "Origin Departure".
            String left = o.reachedAt("IN_TRANSIT");
            TUi.timeline(stops,
                    new String[]{"Origin Departure"
                            + (left == null ? "" : " (" + time(left) + ")"),
                            o.getFarmerName() == null ? "Farm" : o.getFarmerName(),
                            o.getPickupAddress()},
                    new String[]{"Current Destination", buyerName, o.getDropAddress()});

            // ── Unloading instructions ───────────────────────────────────────
            LinearLayout u = TUi.card(c);
            TextView ui = TUi.text(u, "UNLOADING INSTRUCTIONS", 11, TUi.INK, true);
            ui.setLetterSpacing(0.04f);
            TUi.text(u, buyerName, 20, TUi.INK, true);
            if (o.getDropAddress() != null) {
                LinearLayout ad2 = TUi.hrow(u, 2);
                TUi.icon(ad2, R.drawable.ic_location_pin, 14, TUi.MUTED);
                TUi.fill(ad2, " " + o.getDropAddress(), 13, TUi.MUTED, false);
            }
            TextView up = TUi.text(u, "UNLOADING PROTOCOL", 11, TUi.INK, true);
            up.setPadding(0, TUi.dp(this, 14), 0, 0);
            LinearLayout pbox = TUi.box(u, TUi.GREY_BG, 6);
            pbox.setPadding(TUi.dp(this, 8), 0, TUi.dp(this, 8), TUi.dp(this, 8));
            TUi.numStep(pbox, 1, "Wait for the inspection",
                    "The buyer checks the goods against your pre-loading photos.", false);
            TUi.numStep(pbox, 2, "Unload after acceptance",
                    "Unload once the buyer accepts and pays the 80% balance.", false);
            TUi.numStep(pbox, 3, "Confirm together",
                    "You tap Delivery Completed, the buyer taps Goods Received.", false);

            // ── Escrow lock notice ───────────────────────────────────────────
            TUi.notice(c, R.drawable.ic_lock, 0xFFC8EFD3, TUi.DARK,
                    "Escrow Final Payout Protected",
                    "2-way digital sign-off is required to release "
                            + rs(o.driverPayout()) + " to your PriteTix wallet.");

            // The button has a null listener and is disabled, so the arrival stage gives the
            // driver no action of its own.
            TUi.iconButton(actions, "Waiting for the Buyer's Decision…", R.drawable.ic_clock,
                            Color.parseColor("#D9D6D3"), Color.parseColor("#57534E"), null)
                    .setEnabled(false);

        } else {
            // ── Moment B: 2-row handshake ────────────────────────────────────

            // Live status pill
            LinearLayout live = TUi.hrow(c, 16);
            live.setGravity(Gravity.CENTER);
            TextView liveTag = TUi.tag(live, "●  Physical Handshake in Progress",
                    TUi.MINT, TUi.MINT_INK);
            liveTag.setTextSize(12);

            // ── Verification Handshake card ──────────────────────────────────
            LinearLayout h = TUi.card(c);
            // The count is the number of true flags: buyer confirmed and driver not gives "1 OF 2
            // COMPLETE"; both true gives "2 OF 2 COMPLETE".
            int done = (buyerConfirmed ? 1 : 0) + (transporterConfirmed ? 1 : 0);
            TUi.iconHeader(h, R.drawable.ic_handshake,
                    "2-Way Verification Handshake",
                    done + " OF 2 COMPLETE", TUi.MINT, TUi.MINT_INK);
            TUi.text(h, "Both parties must digitally confirm the handover.",
                    13, TUi.MUTED, false).setPadding(0, TUi.dp(this, 4), 0, 0);

            LinearLayout box = TUi.box(h, TUi.GREY_BG, 12);

            // Row 1 — Buyer: "Goods Received"
            party(box, R.drawable.ic_check, "Buyer Action: Goods Received",
                    buyerConfirmed
                            ? "Confirmed by " + buyerName
                            : buyerName + " accepted and paid the 80% balance",
                    buyerConfirmed ? "✓ SYNCED & VERIFIED" : "WAITING FOR BUYER",
                    buyerConfirmed);

            // Row 2 — Driver: "Delivery Completed"
            party(box, R.drawable.ic_truck, "Transporter Action: Unloading Complete",
                    "Confirm the vehicle is empty and the goods are handed over.",
                    transporterConfirmed ? "✓ CONFIRMED" : "PENDING YOUR SIGN-OFF",
                    transporterConfirmed);

            LinearLayout tiles = TUi.tiles(h);
            // The crop name is passed here without the "Produce" fallback that the arrival stage
            // uses.
            TUi.tile(tiles, R.drawable.ic_scale_manifest, "CARGO",
                    String.format(Locale.US, "%,.0f kg", o.getQuantity()), o.getCropName());
            TUi.tile(tiles, R.drawable.ic_archive_box, "ORDER", ref(), null);

            // ── Payout Breakdown ─────────────────────────────────────────────
            LinearLayout pay = TUi.card(c);
            TUi.iconHeader(pay, R.drawable.ic_wallet, "Settlement Payout Breakdown", null, 0, 0);
            LinearLayout pb = TUi.box(pay, TUi.GREY_BG, 12);
            TUi.row(pb, "Gross Freight Fee", rs(transportFee));
            // The commission is the gross fee minus driverPayout(), not a 5% figure worked out
            // here: if driverPayout() returns 9500 on a 10000 fee, the row shows "-" plus rs(500).
            TUi.row(pb, "Platform Commission (5%)", "-" + rs(transportFee - o.driverPayout()),
                    TUi.RED, false);
            TUi.divider(pb, 8);
            LinearLayout nr = TUi.hrow(pb, 0);
            LinearLayout nc = TUi.col(nr, 1);
            TUi.text(nc, "TOTAL NET TRANSPORTER PAYOUT", 11, TUi.INK, true);
            TUi.text(nc, "⚡ Immediate settlement", 12, green, true);
            // The net figure is driverPayout() itself, the same value named in the arrival-stage
            // escrow notice.
            TUi.label(nr, "+" + rs(o.driverPayout()), 22, TUi.DARK, true);

            // Plain summary line (always visible)
            TUi.text(pb, "Credited to your PriteTix wallet when both confirmations are in.",
                    12, TUi.MUTED, false).setPadding(0, TUi.dp(this, 8), 0, 0);

            // ── Primary action button ────────────────────────────────────────
            if (!transporterConfirmed) {
                // Row 2 driver button — "Delivery Completed" (dark, tappable)
                TUi.iconButton(actions, "Delivery Completed",
                                R.drawable.ic_done_all, TUi.DARK, 0xFFFFFFFF,
                                v -> sendEvent("DELIVERY_COMPLETED", "Unloaded at the buyer",
                                        null, v));
            } else {
                // Driver confirmed; waiting for buyer — grey disabled
                TUi.iconButton(actions, "Waiting for the Buyer to Confirm…",
                                R.drawable.ic_clock,
                                Color.parseColor("#D9D6D3"),
                                Color.parseColor("#57534E"), null)
                        .setEnabled(false);
            }
        }

        // Checked after both branches, so the dispute link is appended after whichever stage's
        // button was added.
        if (o.isDisputeOpen()) {
            TUi.link(actions, "⚑ Issue reported on this order – view dispute", TUi.RED,
                    v -> startActivity(new Intent(this, DisputeCaseActivity.class)
                            .putExtra("ORDER_ID", orderId)));
        }
    }

    /**
     * Renders one row of the 2-row Verification Handshake.
     *
     * @param confirmed true → tag pill on dark; false → tag pill on mint
     */
    private void party(LinearLayout box, int icon, String who, String sub,
                       String tagText, boolean confirmed) {
        // The spacing argument is 0 when box has no children yet and 14 for each later row, so
        // with both rows added the buyer row gets 0 and the driver row 14.
        LinearLayout r = TUi.hrow(box, box.getChildCount() == 0 ? 0 : 14);
        r.setGravity(Gravity.TOP);
        TUi.iconTile(r, icon, 36, TUi.DARK, 0xFFFFFFFF, true);
        LinearLayout c = TUi.col(r, 1);
        c.setPadding(TUi.dp(this, 12), 0, 0, 0);
        TUi.text(c, who, 15, TUi.INK, true);
        TUi.text(c, sub, 12, TUi.MUTED, false);
        // Confirmed → dark background, white text
        // Pending   → mint background, mint-ink text
        TUi.pill(c, tagText,
                confirmed ? TUi.DARK : TUi.MINT,
                confirmed ? 0xFFFFFFFF : TUi.MINT_INK).setTextSize(10);
    }
}
