/*
 * Shows an order whose cargo the buyer rejected before loading. bind fills the content from top to
 * bottom: a status strip, a hero card carrying the reason text from reason(), the loading-evidence
 * photos, a four-step numbered protocol and an empty-trip-fee card. It then adds two navigation
 * buttons to the action cluster. Loading, polling and redirecting away when the order belongs on
 * another screen all come from the base class. Its own logic is limited to the null fallbacks, the
 * fee default and extracting the reason from the status history.
 */
package com.pritetix.mobile.ui.transporter;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;

/**
 * Cargo rejected at pre-loading: red status strip, red card with the buyer's reason,
 * photo card, Mandatory Driver Actions protocol with ordered steps, a small green
 * empty-trip-fee credit card, then two buttons — "Return to Dispatch Home" (dark) and
 * "View Wallet" (light).
 */
public class CargoRejectedActivity extends BaseTransporterOrderActivity {

    /**
     * Shown in the header; render sets it again on each rebuild.
     */
    @Override protected String title() { return "Dispatch Aborted"; }

    @Override protected void bind(Order o, LinearLayout content, LinearLayout actions) {
        // --- status strip (rejection banner) ---
        LinearLayout strip = TUi.hrow(content, 14);
        strip.setBackground(TUi.round(TUi.RED_BG, TUi.dp(this, 8)));
        strip.setPadding(TUi.dp(this, 12), TUi.dp(this, 8), TUi.dp(this, 12), TUi.dp(this, 8));
        TUi.fill(strip, "●  DISPATCH STATUS: ABORTED", 11, TUi.RED, true).setLetterSpacing(0.04f);
        TUi.label(strip, "Log " + ref(), 11, TUi.MUTED, false);

        // --- red hero card ---
        LinearLayout hero = TUi.card(content, TUi.RED_BG, TUi.RED_BG);
        LinearLayout head = TUi.hrow(hero, 0);
        head.setGravity(android.view.Gravity.TOP);
        TUi.iconTile(head, R.drawable.ic_shield, 42, TUi.RED, Color.WHITE, true);
        LinearLayout headText = TUi.col(head, 1f);
        headText.setPadding(TUi.dp(this, 12), 0, 0, 0);
        TUi.pill(headText, "⚠ INSPECTION FAILURE", Color.WHITE, TUi.RED).setTextSize(10);
        TUi.text(headText, "Cargo Rejected by Buyer at Pre-Loading", 19, TUi.RED, true);
        // reason() returns a full sentence, so the fixed cancellation text is appended after it.
        TUi.text(headText, reason(o) + " Nothing is loaded. Dispatch cancelled.", 13, TUi.RED, false);

        // commodity batch + buyer, side by side
        LinearLayout info = TUi.box(hero, Color.WHITE, 12);
        LinearLayout kv = TUi.hrow(info, 0);
        kv.setGravity(android.view.Gravity.TOP);
        LinearLayout batchCol = TUi.col(kv, 1f);
        TUi.text(batchCol, "Commodity Batch", 11, TUi.MUTED, true);
        TUi.text(batchCol, cargo(o), 14, TUi.INK, true);
        LinearLayout buyerCol = TUi.col(kv, 1f);
        TUi.text(buyerCol, "Buyer", 11, TUi.MUTED, true);
        // A missing buyer name shows as a dash rather than an empty cell.
        TUi.text(buyerCol, o.getBuyerName() == null ? "—" : o.getBuyerName(), 14, TUi.INK, true);

        // --- pre-loading photos ---
        LinearLayout photoCard = TUi.card(content);
        TUi.iconHeader(photoCard, R.drawable.ic_photo_outline, "Your Pre-Loading Photos",
                "Rejected", TUi.RED_BG, TUi.RED);
        // The photos shown are the order's loading-evidence URLs.
        TUi.photos(photoCard, o.getLoadingEvidenceUrls());

        // --- mandatory driver actions (numbered protocol) ---
        LinearLayout protocol = TUi.card(content, TUi.GREY_BG, TUi.GREY_BG);
        TUi.iconHeader(protocol, R.drawable.ic_mandatory_protocol, "Mandatory Driver Actions",
                null, 0, 0);
        TUi.text(protocol, "Required sequence before leaving the farm", 12, TUi.INK, true);
        TUi.numStep(protocol, 1, "Do Not Load", "Do not load the crates into your vehicle.", true);
        TUi.numStep(protocol, 2, "Return Cargo",
                "Hand the produce back to " + (o.getFarmerName() == null ? "the farmer" : o.getFarmerName()) + " at the gate.", false);
        TUi.numStep(protocol, 3, "Leave the Farm", "No return trip is needed – the order is closed.", false);
        TUi.numStep(protocol, 4, "Go Online Again", "Switch to Available on Home to receive the next job.", false);

        // --- small green credit card: the empty-trip fee ---
        double fee = o.getPayment() == null ? 0 : o.getPayment().emptyTripFee;
        LinearLayout credit = TUi.card(content, Color.parseColor("#D7F5DD"), Color.parseColor("#D7F5DD"));
        LinearLayout creditHead = TUi.hrow(credit, 0);
        TUi.tag(creditHead, "✓ TRANSPORTER DEADHEAD PROTECTION", TUi.MINT, TUi.MINT_INK);
        TUi.fill(creditHead, "⚡ Instant Credit", 11, Color.parseColor("#15803D"), true)
                .setGravity(Gravity.END);
        LinearLayout creditRow = TUi.hrow(credit, 12);
        LinearLayout creditText = TUi.col(creditRow, 1f);
        TUi.text(creditText, "Empty Trip Fee Credited", 12, TUi.INK, false);
        TUi.text(creditText, "+" + rs(fee), 30, Color.parseColor("#15803D"), true);
        TUi.iconTile(creditRow, R.drawable.ic_wallet, 42, TUi.MINT, TUi.DARK, true);
        TUi.text(credit, "Paid directly by the farmer to compensate for wasted fuel and arrival time. Already deposited in your PriteTix Wallet.", 13, Color.parseColor("#374151"), false)
                .setPadding(0, TUi.dp(this, 6), 0, 0);

        // --- dual action buttons ---
        TUi.iconButton(actions, "Return to Dispatch Home", R.drawable.transporter_ic_bottom_home,
                TUi.DARK, Color.WHITE, v -> {
                    // CLEAR_TOP removes any activities stacked above an existing dashboard; finish
                    // also closes this screen.
                    startActivity(new Intent(this, DeliveryDashboardActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                });
        TUi.iconButton(actions, "View Wallet", R.drawable.ic_wallet,
                Color.WHITE, TUi.INK, v ->
                        startActivity(new Intent(this, TransporterWalletActivity.class)));
    }

    /**
     * Pull the buyer's stated reason from the latest status-history note for the current
     * status (the text after the first colon, or the whole note).
     */
    static String reason(Order o) {
        // A null history falls through to the generic message.
        if (o.getStatusHistory() != null) {
            // Walks from the last entry backwards, so the most recent matching note wins.
            for (int i = o.getStatusHistory().size() - 1; i >= 0; i--) {
                Order.StatusChange c = o.getStatusHistory().get(i);
                // Only entries whose status equals the order's current status and that carry a
                // note are considered.
                if (c.status != null && c.status.equals(o.getStatus()) && c.note != null) {
                    int colon = c.note.indexOf(':');
                    // For a note such as "REJECTED: crates bruised", the text after the first
                    // colon gives "Buyer's reason: crates bruised". A note with no colon, or with
                    // the colon at index 0, is returned whole.
                    return colon > 0 ? "Buyer's reason: " + c.note.substring(colon + 1).trim() : c.note;
                }
            }
        }
        // Used when the history is null or no entry matches the current status with a note.
        return "The buyer rejected the delivery.";
    }
}
