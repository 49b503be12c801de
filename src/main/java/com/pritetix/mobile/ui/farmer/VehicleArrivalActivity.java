/*
 * Shows one order's pickup progress. bind maps the order's status string onto a status line and a
 * short current-step label, and fills driver and vehicle details, with a dash wherever a value is
 * null. The call button dials the transporter's phone from the currently held order, and passes
 * null when no order has been loaded yet.
 */
package com.pritetix.mobile.ui.farmer;

import android.os.Bundle;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;

import java.util.Locale;

/**
 * Vehicle Arrival — shows where the transporter is in the pickup and loading
 * steps (on the way → at pickup → awaiting loading check → loading approved),
 * the driver/vehicle details and a call button.
 */
public class VehicleArrivalActivity extends BaseOrderActivity {

    @Override protected int layout() { return R.layout.activity_vehicle_arrival; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no order id the call button gets no listener.
        if (orderId == null) return;
        findViewById(R.id.btnCallDriver).setOnClickListener(v ->
                dial(order == null ? null : order.getTransporterPhone()));
    }

    @Override
    protected void bind(Order o) {
        String status, eta;
        // Any status not matched by the three cases below falls to the default "on the way" text.
        switch (o.getStatus()) {
            case "ARRIVED_AT_PICKUP":
                status = "Status: Vehicle at your farm"; eta = "Arrived"; break;
            case "AWAITING_BUYER_LOADING_APPROVAL":
                status = "Status: Buyer checking the crop photos"; eta = "Loading check"; break;
            case "LOADING_APPROVED":
                status = "Status: Approved – loading"; eta = "Loading"; break;
            default:
                status = "Status: Vehicle on the way";
                // The distance is rounded to whole kilometres, e.g. 12.6 becomes "13 km trip";
                // with no distance the label reads "On the way".
                eta = o.getDistanceKm() != null
                        ? String.format(Locale.US, "%.0f km trip", o.getDistanceKm()) : "On the way";
        }
        setText(R.id.tvVehicleStatus, status);
        setText(R.id.tvOrderNumber, orderLabel(o));
        setText(R.id.tvEtaLabel, "CURRENT STEP");
        setText(R.id.tvEta, eta);
        setText(R.id.tvDriverName, o.getTransporterName() != null ? o.getTransporterName() : "—");
        setText(R.id.tvDriverAvatar, ChatActivity.initials(o.getTransporterName()));
        setText(R.id.tvVehicleValue, o.getVehiclePlate() != null ? o.getVehiclePlate() : "—");
        setText(R.id.tvCapacity, o.getVehicleLabel() != null ? o.getVehicleLabel() : "—");
    }
}
