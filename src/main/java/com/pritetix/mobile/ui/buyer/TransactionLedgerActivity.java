/*
 * Fills the escrow status cards from the Order passed to bind: the secured amount, how the advance
 * was paid and when, the vehicle and route, and a status line chosen by order status. On the first
 * bind it also requests the 50 most recent transactions to find this order's advance payment
 * reference. The txnLoaded flag and the animation check stop later binds from fetching again or
 * restarting the spinner.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.Transaction;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Escrow status screen for an order; figures come from the order loaded by
 * {@link BaseBuyerOrderActivity}.
 *
 * The status line reflects the order's status:
 *   • PAUSED                -> no free transporter nearby, retrying
 *   • TRANSPORTER_ASSIGNED  -> waiting for the driver to accept
 *   • anything else         -> payment processing / dispatching
 */
public class TransactionLedgerActivity extends BaseBuyerOrderActivity {

    /**
     * Set before the request is sent, so even a failed lookup is not tried again on a later bind.
     */
    private boolean txnLoaded;

    @Override protected int layout() { return R.layout.activity_transaction_ledger; }

    @Override
    protected void bind(Order o) {
        Order.Payment pay = o.getPayment();
        // With no payment data, the secured amount keeps whatever text it already had.
        if (pay != null) setText(R.id.tvSecuredAmount, rs(pay.advanceDue));

        // ---- Security Payload (top card) ----
        boolean paidByCard = !"WALLET".equals(o.getAdvancePaymentMethod());
        setText(R.id.tvStep1Title, "Payment Verified");
        // The time the order reached DISPATCHING; the field is blank if the order has not reached
        // it yet.
        String paidAt = o.reachedAt("DISPATCHING");
        setText(R.id.tvStep1Time, paidAt != null ? time(paidAt) : "");
        setText(R.id.tvStep1Subtitle, "Advance paid by "
                + (paidByCard ? "card" : "wallet") + " and locked in escrow");

        // ---- Transporter Selection ----
        setText(R.id.tvStep2Title,
                "Selecting " + (o.getVehicleLabel() != null ? o.getVehicleLabel() : "a vehicle"));
        // Shows the quantity and the distance to one decimal place, for example 12.34 becomes
        // "12.3 km route"; with no distance the part after the comma is empty.
        setText(R.id.tvStep2Subtitle, String.format(Locale.US, "%s, %s",
                kg(o.getQuantity()),
                o.getDistanceKm() != null
                        ? String.format(Locale.US, "%.1f km route", o.getDistanceKm()) : ""));

        // ---- live state (step 3) ----
        switch (o.getStatus()) {
            case "PAUSED":
                setText(R.id.tvSystemStatus, "System Status: Waiting for a free vehicle");
                setText(R.id.tvStep3Title, "No transporter is free nearby");
                setText(R.id.tvStep3Subtitle, "We retry automatically every 2 minutes. Your money stays in escrow.");
                break;
            case "TRANSPORTER_ASSIGNED":
                setText(R.id.tvSystemStatus, "System Status: Waiting for the driver to accept");
                setText(R.id.tvStep3Title, "Request sent to "
                        + (o.getTransporterName() != null ? o.getTransporterName() : "the nearest driver"));
                setText(R.id.tvStep3Subtitle,
                        vehicleLine(o) + ". If they decline, the next nearest driver is asked.");
                break;
            default:
                setText(R.id.tvSystemStatus, "System Status: Payment Processing / Dispatching");
                setText(R.id.tvStep3Title, "Contacting nearest available\nTransporters...");
                setText(R.id.tvStep3Subtitle, "Matching vehicle size and distance to the farm");
                break;
        }

        // Keep the step-3 spinner rotating.
        View spinner = findViewById(R.id.iconStepSpinner);
        // Starts the animation only if none is attached, so a second bind does not restart it.
        if (spinner != null && spinner.getAnimation() == null) {
            RotateAnimation spin = new RotateAnimation(0f, 360f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            // One full turn every 1200 ms, repeated until the view is gone.
            spin.setDuration(1200);
            spin.setRepeatCount(RotateAnimation.INFINITE);
            spinner.startAnimation(spin);
        }

        // Goes back to the dashboard's ORDERS tab, reusing an existing instance, and closes this
        // screen.
        findViewById(R.id.btnReturnToOrders).setOnClickListener(v -> {
            Intent i = new Intent(this, BuyerDashboardActivity.class);
            i.putExtra("extra_initial_tab", BuyerDashboardActivity.Tab.ORDERS.name());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
        });

        if (!txnLoaded) loadTxn(o);
    }

    private void loadTxn(Order o) {
        txnLoaded = true;
        // Only the 50 most recent transactions are searched, so an older advance payment falls
        // through to the order reference.
        api.getRecentTransactions(session.getUserId(), 50).enqueue(new Callback<List<Transaction>>() {
            @Override public void onResponse(Call<List<Transaction>> c, Response<List<Transaction>> r) {
                if (!r.isSuccessful() || r.body() == null) return;
                for (Transaction t : r.body()) {
                    // A match needs this order's id, the ADVANCE_PAYMENT type and a non-null
                    // transaction id; the first match wins.
                    if (o.getId().equals(t.getOrderId()) && "ADVANCE_PAYMENT".equals(t.getType()) && t.getId() != null) {
                        String id = t.getId();
                        // Shows the last eight characters in upper case, for example
                        // "abc123def456" becomes "Txn #23DEF456"; ids shorter than eight
                        // characters are shown whole.
                        setText(R.id.tvTxnRef, "Txn #" + id.substring(Math.max(0, id.length() - 8)).toUpperCase(Locale.US));
                        return;
                    }
                }
                // Used when no matching advance payment is found.
                setText(R.id.tvTxnRef, "Order " + ref(o));
            }
            // A network failure leaves the reference text unchanged, and txnLoaded stays true.
            @Override public void onFailure(Call<List<Transaction>> c, Throwable t) { }
        });
    }
}
