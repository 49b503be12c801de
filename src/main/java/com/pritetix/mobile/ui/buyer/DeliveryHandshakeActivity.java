/*
 * Renders one order's two-sided delivery confirmation for the buyer and lets the buyer send the
 * goods-received event or report a handover issue. Each time the parent activity hands an order to
 * bind, three flags are derived: released, buyer confirmed and driver confirmed. Every label, the
 * payout figures and the main button's role follow from those flags. A COMPLETED status counts as
 * confirmed on both sides, so the finished state shows even when the per-side flags are unset.
 * Reporting an issue posts a reason and details, then calls load so the next bind shows the open
 * dispute.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.utils.AuthInputUtils;

/** Delivery handshake: the buyer confirms goods received; both confirmations release the payments. */
public class DeliveryHandshakeActivity extends BaseBuyerOrderActivity {

    @Override protected int layout() { return R.layout.activity_delivery_handshake; }

    @Override
    protected void bind(Order order) {
        boolean released = "COMPLETED".equals(order.getStatus());
        boolean buyerSide = order.isBuyerConfirmedReceipt() || released;
        boolean driverSide = order.isTransporterConfirmedDelivery() || released;

        setText(R.id.tvOrderIdPill, ref(order));
        // Status text is chosen in order: released first, then buyer already confirmed (waiting on
        // the driver), otherwise the buyer must act; a driver-only confirmation still shows the
        // buyer-pending text.
        setText(R.id.tvHandshakeStatus, released ? "Status: Completed – funds released"
                : buyerSide ? "Status: Waiting for the driver" : "Status: Pending Buyer Confirmation");

        // A missing transporter name shows as a dash rather than the word null.
        setText(R.id.tvDriverName, "Driver: " + (order.getTransporterName() == null ? "-" : order.getTransporterName()));
        setText(R.id.tvDriverVehicle, vehicleLine(order));
        setText(R.id.tvCropDetails, kg(order.getQuantity()) + " " + order.getCropName());
        setText(R.id.tvDriverVerified, driverSide ? "Verified" : "Pending");
        setText(R.id.tvDriverSignal, driverSide ? "Transmitted: Delivery Completed" : "Waiting for: Delivery Completed");
        setText(R.id.tvDriverSignalSub, driverSide ? "The driver confirmed the offload"
                : "The driver confirms the offload in their app");

        // Without payment data the three amount views keep their previous text. The total is the
        // farmer balance plus the driver fee, e.g. balance 8000 and fee 1200 show 9200.
        Order.Payment p = order.getPayment();
        if (p != null) {
            setText(R.id.tvFarmerEscrow, rs(p.balanceDue));
            setText(R.id.tvDriverFee, rs(p.transportFee));
            setText(R.id.tvTotalRelease, rs(p.balanceDue + p.transportFee));
        }
        setText(R.id.tvSettlementBadge, released ? "Released" : "On 2-way confirm");
        // After release the payment's settlement note is preferred; a generic line is used when
        // there is no payment or no note.
        setText(R.id.tvHandshakeNote, released
                ? (p != null && p.settlementNote != null ? p.settlementNote : "All payments were released.")
                : "Confirming releases the 80% crop balance to the farmer and the transport fee to the driver"
                + " (5% platform commission deducted). This cannot be undone.");

        final Button confirm = findViewById(R.id.btnConfirmGoodsReceived);
        // True only when the current user id is in the order's rated-by list; a null list counts
        // as not rated.
        boolean rated = order.getRatedBy() != null && order.getRatedBy().contains(session.getUserId());
        // The button has three roles: after release it navigates, once the buyer has confirmed it
        // is disabled, and otherwise it asks before confirming receipt.
        if (released) {
            confirm.setText(rated ? "Back to Orders" : "Rate Farmer & Driver");
            confirm.setEnabled(true);
            confirm.setOnClickListener(v -> {
                if (rated) {
                  Intent back = new Intent(this, BuyerDashboardActivity.class);
                  back.putExtra("extra_initial_tab", BuyerDashboardActivity.Tab.ORDERS.name());
                  // CLEAR_TOP with SINGLE_TOP reuses a dashboard already on the back stack instead
                  // of stacking a new one, and the extra selects its Orders tab; finish then drops
                  // this screen.
                  back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                  startActivity(back);
                  finish();
                } else {
                  Intent r = new Intent(this, BuyerRatingActivity.class);
                  // The rating screen receives the order id under ORDER_ID, and this screen stays
                  // open underneath it.
                  r.putExtra("ORDER_ID", order.getId());
                  startActivity(r);
                }
            });
        } else if (buyerSide) {
            confirm.setText("Goods received – waiting for the driver");
            confirm.setEnabled(false);
        } else {
            confirm.setText("Confirm Goods Received");
            confirm.setEnabled(true);
            // GOODS_RECEIVED is sent only from the dialog's Confirm button; Cancel does nothing.
            // The button is handed to sendEvent together with the event.
            confirm.setOnClickListener(v -> new AlertDialog.Builder(this)
                    .setTitle("Confirm goods received?")
                    .setMessage("Only confirm after the goods are offloaded and checked.")
                    .setPositiveButton("Confirm", (d, w) -> sendEvent("GOODS_RECEIVED", null, null, confirm))
                    .setNegativeButton("Cancel", null).show());
        }

        TextView report = findViewById(R.id.tvReportIssue);
        // While a dispute is open the link is disabled and says an officer is reviewing it, so a
        // second report cannot be raised from here.
        report.setText(order.isDisputeOpen() ? "Issue reported – an officer is reviewing it"
                : "Report Issue with Handover");
        report.setEnabled(!order.isDisputeOpen());
        report.setOnClickListener(v -> askDispute());
    }

    @Override
    protected boolean handOver(Order order) {
        // For these three statuses the answer is false without consulting the parent; every other
        // status falls through to the base decision.
        if ("COMPLETED".equals(order.getStatus()) || "BALANCE_PAID".equals(order.getStatus())
                || "DELIVERED".equals(order.getStatus())) return false;
        return super.handOver(order);
    }

    /** Buyer-opened dispute, reviewed by an agricultural officer. */
    private void askDispute() {
        // The spinner lists these in this order, so the first reason is preselected; the selected
        // label itself is sent as the reason.
        String[] reasons = {"Short weight", "Quality not as agreed", "Damaged on offload",
                "Wrong crop or grade", "Other"};
        // Simple dialog: reason spinner + free-text details.
        android.widget.LinearLayout box = new android.widget.LinearLayout(this);
        box.setOrientation(android.widget.LinearLayout.VERTICAL);
        // 16dp converted to pixels by screen density, e.g. 16 × 2.0 = 32px on a density-2 screen;
        // the top padding is half of that.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad / 2, pad, 0);
        android.widget.Spinner reason = new android.widget.Spinner(this);
        reason.setAdapter(new android.widget.ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, reasons));
        android.widget.EditText details = new android.widget.EditText(this);
        details.setHint("Details (optional)");
        details.setMinLines(2);
        box.addView(reason);
        box.addView(details);
        new AlertDialog.Builder(this)
                .setTitle("Report an issue")
                .setMessage("An agricultural officer reviews the ticket. Payments are not reversed automatically.")
                .setView(box)
                .setPositiveButton("Send", (d, w) -> {
                    java.util.Map<String, String> body = new java.util.HashMap<>();
                    body.put("reason", (String) reason.getSelectedItem());
                    // Details are trimmed and may be empty, since the field is optional.
                    body.put("details", details.getText().toString().trim());
                    // The dispute is posted for the activity's orderId field, not the id of the
                    // bound order object.
                    api.openDispute(orderId, body).enqueue(new retrofit2.Callback<java.util.Map<String, Object>>() {
                        @Override public void onResponse(retrofit2.Call<java.util.Map<String, Object>> c,
                                                        retrofit2.Response<java.util.Map<String, Object>> r) {
                            Toast.makeText(DeliveryHandshakeActivity.this, r.isSuccessful()
                                    ? "Issue reported. An officer will review it."
                                    : AuthInputUtils.errorMessage(r, "Could not report the issue."),
                                    Toast.LENGTH_LONG).show();
                            // Reloading after any HTTP response, success or error, refreshes the
                            // order so bind can reflect the dispute state.
                            load();
                        }
                        @Override public void onFailure(retrofit2.Call<java.util.Map<String, Object>> c,
                                                        Throwable t) {
                            // A network failure only shows a toast; no reload happens.
                            Toast.makeText(DeliveryHandshakeActivity.this, R.string.fp_network_error,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                })
                .setNegativeButton("Cancel", null).show();
    }
}
