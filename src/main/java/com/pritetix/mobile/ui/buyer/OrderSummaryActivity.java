/*
 * Shows the agreed deal for an order: quantity and crop, farmer, crop value, locked price and
 * transport details. Once a payment quote exists, it also shows the fee breakdown and opens
 * SecureCheckoutActivity with the order id. Without a quote the screen stops after the transport
 * rows, and the pay button stays disabled.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;

import java.util.Locale;

/**
 * The deal card: locked terms, transport quote and the advance due, with the
 * way into the secure checkout.
 */
public class OrderSummaryActivity extends BaseBuyerOrderActivity {

    @Override
    protected int layout() {
        return R.layout.activity_order_summary;
    }

    @Override
    protected void bind(Order o) {
        boolean cancelled = "CANCELLED".equals(o.getStatus());
        // Any status other than CANCELLED is labelled Awaiting Payment.
        setText(R.id.tvOrderStatus,
                cancelled ? "Status: Cancelled" : "Status: Awaiting Payment");
        setText(R.id.tvOrderRefBadge, "Ref " + ref(o));

        setText(R.id.tvHarvestCropName,
                String.format(Locale.US, "%s %s",
                        kg(o.getQuantity()),
                        o.getCropName() == null ? "" : o.getCropName()));
        setText(R.id.tvHarvestFarmerName,
                "Farmer: " + (o.getFarmerName() == null ? "-" : o.getFarmerName()));
        setText(R.id.tvHarvestPriceTotal, rs(o.cropValue()));
        setText(R.id.tvHarvestPricePerKg,
                rs(o.getPricePerKg()) + "/kg locked");

        setText(R.id.tvVehicleTier,
                o.getVehicleLabel() == null ? "-" : o.getVehicleLabel());
        setText(R.id.tvDistance,
                o.getDistanceKm() != null
                        ? String.format(Locale.US, "%.1f km", o.getDistanceKm()) : "-");

        Order.Payment p = o.getPayment();
        MaterialButton secure = findViewById(R.id.btnSecurePayment);
        if (p == null) {
            // The early return leaves the fee rows unset and shows only the waiting text.
            setText(R.id.tvTotalAdvancePayment, "Waiting for the quote");
            secure.setEnabled(false);
            return;
        }

        // The transport fee fills two rows: the transit cost line and its line in the advance
        // breakdown.
        setText(R.id.tvCalculatedTransitCost, rs(p.transportFee));
        setText(R.id.tvPartialCropCost, rs(p.advanceCropPortion));
        setText(R.id.tvTransportFee, rs(p.transportFee));
        setText(R.id.tvConvenienceFee, rs(p.buyerFee));
        setText(R.id.tvTotalAdvancePayment, "Total Advance Payment " + rs(p.advanceDue));
        // %% prints a literal percent sign. The 80% wording is fixed text, while the amount comes
        // from balanceDue.
        setText(R.id.tvEscrowNote, String.format(Locale.US,
                "Remaining 80%% (%s) is paid when you accept the delivery.",
                rs(p.balanceDue)));

        // Payment is only possible while the order is live and the advance is unpaid.
        secure.setEnabled(!cancelled && !p.advancePaid);
        secure.setText(cancelled ? "Order cancelled" : "Secure Advance Payment");
        // The listener is set even when the button is disabled, because a disabled button does not
        // receive clicks.
        secure.setOnClickListener(v -> {
            Intent intent = new Intent(this, SecureCheckoutActivity.class);
            intent.putExtra("ORDER_ID", o.getId());
            startActivity(intent);
        });
    }
}
