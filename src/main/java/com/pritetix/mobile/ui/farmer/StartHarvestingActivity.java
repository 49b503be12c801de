package com.pritetix.mobile.ui.farmer;

import android.os.Bundle;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;

/**
 * Start Harvesting screen.
 *
 * The farmer's only action here is "Start Harvesting", which sends the
 * START_HARVESTING event for the order.
 */
public class StartHarvestingActivity extends BaseOrderActivity {

    @Override
    protected int layout() {
        return R.layout.activity_start_harvesting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an order id the button gets no listener, so no event can be sent.
        if (orderId == null) return;

        findViewById(R.id.btnStartHarvesting).setOnClickListener(v ->
                sendEvent("START_HARVESTING", v));
    }

    @Override
    protected void bind(Order o) {
        // Anchor chip: job id + quantity + crop
        setText(R.id.tvOrderChip, orderLabel(o) + " | " + kg(o.getQuantity()) + " " + o.getCropName());

        // "Vehicle info" — the accepted job detail + pickup schedule
        setText(R.id.tvVehicleInfo, (o.getTransporterName() != null
                ? o.getTransporterName() : "The transporter") + " (" + vehicleLine(o) + ") accepted your job"
                + (o.getPickupDate() != null ? ". Pickup on " + o.getPickupDate() + "." : "."));

        // "Field status" — escrow advance secured or still pending
        Order.Payment p = o.getPayment();
        // A missing payment and an unpaid advance both show as pending.
        setText(R.id.tvFieldStatus, (p != null && p.advancePaid)
                ? lkr(p.advanceCropPortion) + " advance secured in escrow"
                : "Advance payment pending");
    }
}
