/*
 * Renders the driver's view of an order halted by a buyer's transit-damage dispute, and lets the
 * driver confirm the goods are back at the farm or open an appeal. load() keeps the base loading
 * and then queues a tracking request whose result lands in the tracking field. bind() builds the
 * hero, ledger, evidence and return-route cards into c and the buttons into actions. One flag,
 * returned (status RETURNED), switches the badges, the return-route text and whether the confirm
 * button appears.
 */
package com.pritetix.mobile.ui.transporter;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.Tracking;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Delivery halted because the buyer rejected the cargo and filed a
 * transit-damage dispute. The driver's last action is to take the goods back
 * to the farm and mark them returned.
 */
public class DeliveryDisputedActivity extends BaseTransporterOrderActivity {

    /**
     * Set only by a successful getTracking response and null until then or after a failure; the
     * Navigate button reads it when tapped, not when the screen is built.
     */
    private Tracking tracking;

    @Override protected String title() { return "Transit Damage Dispute"; }

    @Override
    protected void load() {
        super.load();
        // enqueue returns at once and the callback fires later, so the tracking request never
        // holds up the base loading done just before it.
        api.getTracking(orderId).enqueue(new Callback<Tracking>() {
            @Override public void onResponse(Call<Tracking> call, Response<Tracking> r) {
                if (r.isSuccessful()) tracking = r.body();
            }
            // Failures are dropped silently: tracking stays null and this screen shows no error.
            @Override public void onFailure(Call<Tracking> call, Throwable t) { }
        });
    }

    @Override
    protected void bind(Order o, LinearLayout c, LinearLayout actions) {
        // Every status other than RETURNED counts as still awaiting the return trip, which shows
        // the mandatory route, the Navigate button and the confirm button.
        boolean returned = "RETURNED".equals(o.getStatus());
        // A missing payment block shows both amounts as zero instead of failing, so the ledger
        // then reads a zero gross fee and a zero charge.
        double transportFee = o.getPayment() == null ? 0 : o.getPayment().transportFee;
        // The farmer keeps the advance, so the crop advance is charged to the
        // driver's wallet.
        double cropClawback = o.getPayment() == null ? 0 : o.getPayment().advanceCropPortion;
        // Fallback used in the return instructions and, when the pickup address is missing, as the
        // return-leg destination.
        String farmerName = o.getFarmerName() == null ? "the farm" : o.getFarmerName();

        // Dispute hero.
        LinearLayout hero = TUi.card(c, TUi.RED_BG, TUi.RED_BG);
        LinearLayout hr = TUi.hrow(hero, 0);
        TUi.iconTile(hr, R.drawable.ic_shield, 38, 0xFFFFFFFF, TUi.RED, true);
        TextView ad = TUi.fill(hr, "ACTIVE DISPUTE NOTICE", 11, TUi.RED, true);
        ad.setLetterSpacing(0.04f);
        ((LinearLayout.LayoutParams) ad.getLayoutParams()).leftMargin = TUi.dp(this, 10);
        TUi.tag(hr, returned ? "Goods Returned" : "Priority Action", 0xFFFFFFFF, TUi.RED);
        TUi.text(hero, "Transit Damage Dispute Filed by Buyer", 20, TUi.RED, true)
                .setPadding(0, TUi.dp(this, 8), 0, 0);
        TUi.text(hero, CargoRejectedActivity.reason(o), 13, TUi.RED, false)
                .setPadding(0, TUi.dp(this, 4), 0, 0);
        // The time the order reached RETURN_JOURNEY is shown as the filing time; when it is null
        // the " • Filed …" suffix is dropped and the line ends after the cargo text.
        String filedAt = o.reachedAt("RETURN_JOURNEY");
        TUi.text(hero, "Dispute Ref: " + ref() + " • " + cargo(o)
                + (filedAt == null ? "" : " • Filed " + time(filedAt)), 11, TUi.RED, true)
                .setPadding(0, TUi.dp(this, 8), 0, 0);

        // Financial impact ledger.
        LinearLayout money = TUi.card(c);
        TUi.iconHeader(money, R.drawable.ic_wallet, "Financial Impact & Ledger Settlement",
                "Applied", TUi.GREY_BG, TUi.INK);
        LinearLayout ledger = TUi.box(money, 0xFFFFFFFF, 4);
        ledger.setPadding(0, TUi.dp(this, 6), 0, 0);
        TUi.row(ledger, "Trip Gross Agreed Fee", rs(transportFee));
        // The payout is a fixed zero and the gross fee row above does not feed into the total
        // below.
        TUi.row(ledger, "Trip Payout", rs(0) + " (Forfeited)", TUi.RED, false);
        TUi.row(ledger, "Ruined Cargo Liability Charge", "-" + rs(cropClawback), TUi.RED, false);
        TUi.text(money, "*The buyer got a full refund and the farmer keeps the advance, so the crop advance is charged to your wallet.",
                11, TUi.MUTED, false);
        LinearLayout total = TUi.box(money, TUi.RED_BG, 10);
        LinearLayout tr = TUi.hrow(total, 0);
        TUi.icon(tr, R.drawable.ic_warning_triangle_red, 18, TUi.RED);
        TextView tl = TUi.fill(tr, "Total Wallet Adjustment", 13, TUi.RED, true);
        ((LinearLayout.LayoutParams) tl.getLayoutParams()).leftMargin = TUi.dp(this, 8);
        // The total is the crop clawback alone, so with advanceCropPortion 1500 both the liability
        // row and this total show "-" followed by rs(1500).
        TUi.label(tr, "-" + rs(cropClawback), 18, TUi.RED, true);

        // Photo evidence.
        LinearLayout evidence = TUi.card(c);
        TUi.iconHeader(evidence, R.drawable.ic_photo_outline, "Inspection Evidence",
                "Buyer approved pre-transit", TUi.MINT, TUi.MINT_INK);
        TUi.photos(evidence, o.getLoadingEvidenceUrls());
        // The case screen receives only the order id under the ORDER_ID extra.
        TUi.iconButton(evidence, "View Dispute Evidence & Case", R.drawable.ic_eye,
                        0xFFE9E7E5, TUi.INK,
                        v -> startActivity(new Intent(this, DisputeCaseActivity.class)
                                .putExtra("ORDER_ID", orderId)))
                .setCornerRadius(TUi.dp(this, 40));

        // Reverse logistics.
        LinearLayout ret = TUi.card(c);
        // Badge text and colours flip together on returned: "Done" in mint once the goods are
        // back, "Mandatory" in red before.
        TUi.iconHeader(ret, R.drawable.ic_reverse_routing, "Reverse Logistics Return Route",
                returned ? "Done" : "Mandatory",
                returned ? TUi.MINT : TUi.RED_BG,
                returned ? TUi.MINT_INK : TUi.RED);
        LinearLayout rbox = TUi.box(ret, TUi.GREY_BG, 12);
        LinearLayout rr = TUi.hrow(rbox, 0);
        rr.setGravity(android.view.Gravity.TOP);
        TUi.icon(rr, R.drawable.ic_return_queue, 18, TUi.INK);
        LinearLayout rt = TUi.col(rr, 1); rt.setPadding(TUi.dp(this, 8), 0, 0, 0);
        if (returned) {
            TUi.text(rt, "Goods returned to the farm", 13, TUi.INK, true);
            // Uses getGoodsReturnedAt(), so the time shown is when the return was recorded, not
            // when the dispute was filed.
            TUi.text(rt, "Recorded " + time(o.getGoodsReturnedAt())
                    + ". The farmer was notified.", 12, TUi.MUTED, false);
        } else {
            // The leg runs from the drop address back to the pickup address, the reverse of the
            // delivery; missing addresses fall back to "buyer" and the farmer name.
            TUi.text(rt, "Return leg: " + (o.getDropAddress() == null ? "buyer" : o.getDropAddress())
                    + " → " + (o.getPickupAddress() == null ? farmerName : o.getPickupAddress()),
                    13, TUi.INK, true);
            TUi.text(rt, "Take the rejected goods back to " + farmerName
                    + ", then tap Goods Returned.", 12, TUi.MUTED, false);
            // Coordinates are the pickup point from tracking; if the tracking fetch has not
            // succeeded, null latitude and longitude are passed to RouteMap.navigate.
            TUi.smallButton(rt, "Navigate to the Farm", R.drawable.ic_navigation_pointer,
                    TUi.DARK, 0xFFFFFFFF,
                    v -> RouteMap.navigate(this,
                            tracking == null ? null : tracking.pickupLatitude,
                            tracking == null ? null : tracking.pickupLongitude));
        }

        // Primary action.
        if (!returned) {
            // The tap only opens a dialog, and only its Confirm button sends GOODS_RETURNED;
            // Cancel just closes it.
            TUi.iconButton(actions, "Acknowledge & Confirm Goods Returned", R.drawable.ic_truck,
                    TUi.DARK, 0xFFFFFFFF, v -> new AlertDialog.Builder(this)
                            .setTitle("Goods returned?")
                            .setMessage("Confirm that the rejected goods are back at the farm.")
                            .setPositiveButton("Confirm", (d, w) ->
                                    sendEvent("GOODS_RETURNED", "Returned to the farm", null, null))
                            .setNegativeButton("Cancel", null).show());
        }
        // The appeal stays available in both states, including after the goods are returned.
        TUi.iconButton(actions, "Appeal Dispute with Transporter Log", R.drawable.ic_dispute_appeal,
                0xFFE9E7E5, TUi.INK,
                v -> startActivity(new Intent(this, AppealDisputeActivity.class)
                        .putExtra("ORDER_ID", orderId)));
    }
}
