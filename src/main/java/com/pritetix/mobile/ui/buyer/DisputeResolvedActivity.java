/*
 * Shows the buyer the outcome of a rejected order. PRELOAD_REJECTED means the crop photos were
 * rejected before loading and the farmer owes an empty-trip fee; any other status is shown as a
 * transit-damage rejection with the transporter liable and a return journey. The refund first
 * shows a figure computed from the payment record. Once per activity instance, the buyer's
 * transactions are then fetched, and matching credits for this order replace that figure and
 * supply a reference id.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.widget.Toast;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;

/** Outcome of a rejected order and the refund credited to the buyer. */
public class DisputeResolvedActivity extends BaseBuyerOrderActivity {

    @Override protected int layout() { return R.layout.activity_dispute_resolved; }

    /**
     * Prevents a repeat transaction request when the same instance binds again; it is set before
     * the request starts, so a failed fetch is not retried by this instance.
     */
    private boolean txnLoaded;

    @Override
    protected void bind(Order order) {
        boolean preload = "PRELOAD_REJECTED".equals(order.getStatus());
        Order.Payment p = order.getPayment();

        setText(R.id.tvHeaderTitle, "Order Rejected – Refunded");
        setText(R.id.tvHeaderSubtitle, preload
                ? "You rejected the crop photos before loading."
                : "You rejected the delivery because of transit damage.");
        setText(R.id.tvDisputeStatus, preload ? "System Status: Rejected before loading"
                : "System Status: Return Journey");

        if (p != null)
            setText(R.id.tvRefundAmount, rs(p.advanceDue + (p.balancePaid ? p.balanceDue : 0)));
        setText(R.id.tvRefundPolicy, "Full refund including the 3% fee. Reason: "
                + (p != null && p.settlementNote != null ? p.settlementNote : "not given"));

        if (preload) {
            setText(R.id.tvLiabilityTitle, "Farmer Liability (Empty Trip)");
            // The empty-trip fee falls back to the transport fee when it is zero or negative.
            setText(R.id.tvLiabilityBody, String.format(java.util.Locale.US,
                    "The crop did not match the order. The farmer pays the Empty Trip Fee of %s to the "
                    + "transporter for the wasted trip.",
                    p != null ? rs(p.emptyTripFee > 0 ? p.emptyTripFee : p.transportFee) : "-"));
            setText(R.id.tvReturnRoute, "No goods were loaded");
            setText(R.id.tvReturnState, "");
            setText(R.id.tvFarmerOutcome, "The listing is closed. The farmer receives no advance.");
        } else {
            setText(R.id.tvLiabilityTitle, "Transporter Liability Protocol");
            setText(R.id.tvLiabilityBody, String.format(java.util.Locale.US,
                    "The goods were damaged in transit. The transporter earns no delivery fee and pays "
                    + "%s for the crop.",
                    p != null ? rs(p.advanceCropPortion) : "-"));
            // The return route runs from the drop address back to the pickup address, with
            // placeholders when either is missing.
            setText(R.id.tvReturnRoute, "Route: "
                    + (order.getDropAddress() == null ? "Your depot" : order.getDropAddress())
                    + " ➔ " + (order.getPickupAddress() == null ? "Farm" : order.getPickupAddress()));
            setText(R.id.tvReturnState, "(Return journey)");
            setText(R.id.tvFarmerOutcome, "The farmer keeps the 20% advance to cover the damaged crop.");
        }

        findViewById(R.id.btnReturnDashboard).setOnClickListener(v -> {
            Intent i = new Intent(this, BuyerDashboardActivity.class);
            // Reuses a dashboard already below this screen and finishes this one; no tab extra is
            // passed.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
        });
        findViewById(R.id.tvContactSupport).setOnClickListener(v -> {
            Intent mail = new Intent(Intent.ACTION_SENDTO,
                    android.net.Uri.parse("mailto:support@agrimarket.example"));
            mail.putExtra(Intent.EXTRA_SUBJECT, "Order " + order.getId());
            // Starting a mailto intent throws when no app can handle it; the catch turns that into
            // a toast.
            try { startActivity(mail); }
            catch (Exception e) { Toast.makeText(this, "No email app found.", Toast.LENGTH_SHORT).show(); }
        });

        // the money ledger: sum the refund/charge credits tied to this order
        if (!txnLoaded) loadRefunds(order);
    }

    private void loadRefunds(Order order) {
        txnLoaded = true;
        // Requests the current user's transactions with a limit of 100; only what comes back is
        // scanned.
        api.getRecentTransactions(session.getUserId(), 100)
                .enqueue(new retrofit2.Callback<java.util.List<com.pritetix.mobile.model.Transaction>>() {
                    @Override
                    public void onResponse(retrofit2.Call<java.util.List<com.pritetix.mobile.model.Transaction>> c,
                                           retrofit2.Response<java.util.List<com.pritetix.mobile.model.Transaction>> r) {
                        // An unsuccessful or bodiless response leaves the computed estimate in
                        // place.
                        if (!r.isSuccessful() || r.body() == null) return;
                        double total = 0;
                        String firstId = null;
                        for (com.pritetix.mobile.model.Transaction t : r.body()) {
                            // Only credits of type REFUND or DAMAGE_CHARGE for this order are
                            // summed; everything else is skipped.
                            if (!order.getId().equals(t.getOrderId())) continue;
                            if (!t.isCredit()) continue;
                            if (!"REFUND".equals(t.getType()) && !"DAMAGE_CHARGE".equals(t.getType())) continue;
                            total += t.getAmountValue();
                            if (firstId == null) firstId = t.getId();
                        }
                        // A zero total keeps the estimate, so the ledger figure overrides only
                        // when matching credits were found.
                        if (total > 0) setText(R.id.tvRefundAmount, rs(total));
                        // Shows the last eight characters of the first matching id in upper case,
                        // or the whole id when it is shorter.
                        if (firstId != null) setText(R.id.tvRefundId, "Credited to your wallet • ID: "
                                + firstId.substring(Math.max(0, firstId.length() - 8)).toUpperCase(java.util.Locale.US));
                    }
                    @Override public void onFailure(retrofit2.Call<java.util.List<com.pritetix.mobile.model.Transaction>> c, Throwable t) { }
                });
    }
}
