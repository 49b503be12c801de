/*
 * A read-only view of an order whose advance is being secured. bind fills the order id, a message
 * naming the buyer (or a generic phrase), the advance amount from the order's payment record, and
 * the quantity and rate. onCreate hides the contact button.
 */
package com.pritetix.mobile.ui.farmer;

import android.os.Bundle;
import android.view.View;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;

/**
 * Waiting For Advance Payment — read-only status shown while the buyer's 20%
 * crop advance is secured in escrow.
 */
public class WaitingForAdvancePaymentActivity extends BaseOrderActivity {

    @Override protected int layout() { return R.layout.activity_waiting_for_advance_payment; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (orderId == null) return;
        findViewById(R.id.btnContactBuyer).setVisibility(View.GONE);
    }

    @Override
    protected void bind(Order o) {
        setText(R.id.tvOrderId, o.shortId());
        setText(R.id.tvWaitingDesc, (o.getBuyerName() != null ? o.getBuyerName() : "The buyer")
                + " has confirmed the deal. The advance payment is being secured in escrow to "
                + "guarantee your transaction.");
        Order.Payment p = o.getPayment();
        setText(R.id.tvEscrowLabel, "CROP ADVANCE IN ESCROW (20%)");
        // The amount is the payment's crop advance portion, shown as a dash when the order has no
        // payment record yet; the 20% in the label is fixed text and is not computed here.
        setText(R.id.tvEscrowAmount, p != null ? lkr(p.advanceCropPortion) : "—");
        setText(R.id.tvQuantity, kg(o.getQuantity()));
        setText(R.id.tvUnitRate, lkr(o.getPricePerKg()) + "/kg");
    }
}
