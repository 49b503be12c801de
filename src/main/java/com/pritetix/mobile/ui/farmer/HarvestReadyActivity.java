/*
 * Shows an order at the harvest stage on top of BaseOrderActivity. layout() supplies the screen,
 * onCreate wires the confirm button to send a "HARVEST_READY" event and the call button to dial
 * the transporter's phone, and bind fills the status, packing text and driver lines from an Order.
 */
package com.pritetix.mobile.ui.farmer;

import android.os.Bundle;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;

public class HarvestReadyActivity extends BaseOrderActivity {

    @Override
    protected int layout() { return R.layout.activity_harvest_ready; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no orderId neither button gets a listener.
        if (orderId == null) return;

        findViewById(R.id.btnConfirmReady).setOnClickListener(v -> sendEvent("HARVEST_READY", v));
        // The order may still be null when tapped, in which case dial receives null.
        findViewById(R.id.btnCallDriver).setOnClickListener(v ->
                dial(order == null ? null : order.getTransporterPhone()));
    }

    @Override
    protected void bind(Order o) {
        setText(R.id.tvStatusBadge, "Status: Harvesting in Progress");
        setText(R.id.tvOrderNumber, orderLabel(o));

        // The weight shown is the ordered quantity.
        setText(R.id.tvHarvestInfo, "Pack " + kg(o.getQuantity()) + " of " + o.getCropName()
                + " in crates. When you confirm, "
                + (o.getTransporterName() != null ? o.getTransporterName() : "the driver")
                + " gets your farm's GPS location.");
        setText(R.id.tvDriverLabel, driverLine(o));
        setText(R.id.tvDriverEta, vehicleLine(o));
    }
}
