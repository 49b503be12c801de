package com.pritetix.mobile.ui.farmer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.buyer.BuyerOrderRouter;
import com.pritetix.mobile.ui.transporter.TransporterOrderRouter;
import com.pritetix.mobile.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One place that decides which screen of the shared order lifecycle a
 * given order and viewer map to, so any item linked to an order can open
 * it straight into the correct next step.
 */
public final class OrderFlowRouter {

    public static final String EXTRA_ORDER_ID = "ORDER_ID";

    private OrderFlowRouter() {}

    /**
     * The screen to open for {@code order} as viewed by {@code myUserId}.
     * Buyers and drivers are handed to their own routers; the
     * farmer-facing lifecycle is the fallback.
     */
    public static Class<? extends Activity> screenFor(Order order, String myUserId) {
        // The buyer check runs first, so a user who is both buyer and driver on an order gets the
        // buyer screens. A null user id never matches the buyer.
        if (myUserId != null && myUserId.equals(order.getBuyerId())) {
            return BuyerOrderRouter.screenFor(order, myUserId);
        }
        if (order.isForDriver(myUserId)) {
            return TransporterOrderRouter.screenFor(order, myUserId);
        }
        // A null status becomes "", which matches no case and falls through to the tracker.
        switch (order.getStatus() == null ? "" : order.getStatus()) {
            case "NEGOTIATING":
                // Once the farmer has confirmed the terms, the next step is the buyer's, so chat
                // gives way to the waiting screen.
                return order.isFarmerConfirmed() ? WaitForBuyerApprovalActivity.class : ChatActivity.class;
            case "AWAITING_PAYMENT":
                return WaitingForAdvancePaymentActivity.class;
            case "TRANSPORTER_ASSIGNED":
            case "DISPATCHING":
            case "PAUSED":
                // these wait on the driver: show the live trip.
                return ActiveOrderTrackerActivity.class;
            case "TRANSPORTER_ACCEPTED":
                return StartHarvestingActivity.class;
            case "HARVESTING":
                return HarvestReadyActivity.class;
            case "HARVEST_READY":
            case "ARRIVED_AT_PICKUP":
            case "AWAITING_BUYER_LOADING_APPROVAL":
            case "LOADING_APPROVED":
                return VehicleArrivalActivity.class;
            case "IN_TRANSIT":
            case "ARRIVED_AT_DESTINATION":
            case "BALANCE_PAID":
            case "DELIVERED":
                return OrderInTransitActivity.class;
            case "COMPLETED":
                // Only this viewer's id counts. A null ratedBy list means not yet rated, so the
                // rating screen is shown.
                boolean rated = order.getRatedBy() != null && order.getRatedBy().contains(myUserId);
                return rated ? ActiveOrderTrackerActivity.class : RatingFeedbackActivity.class;
            default:
                return ActiveOrderTrackerActivity.class;
        }
    }

    /**
     * Only the order id is passed on. The target screen reads it back under EXTRA_ORDER_ID.
     */
    public static Intent intentFor(Context ctx, Order order, String myUserId) {
        Intent i = new Intent(ctx, screenFor(order, myUserId));
        i.putExtra(EXTRA_ORDER_ID, order.getId());
        return i;
    }

    /**
     * Fetch the order by id and open the right screen. Used by callers
     * that only hold an id.
     */
    public static void open(final Context ctx, String orderId, final boolean finishCaller) {
        // No request is made without an id, and the caller stays open.
        if (orderId == null) {
            Toast.makeText(ctx, "No order is linked to this item yet.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user id is read once, before the request, and used when the response arrives.
        final String me = new SessionManager(ctx).getUserId();
        ApiClient.getApiService().getOrder(orderId).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(ctx, "Could not load the order.", Toast.LENGTH_SHORT).show();
                    return;
                }
                ctx.startActivity(intentFor(ctx, response.body(), me));
                // The caller finishes only after a successful load, and only if the context is an
                // Activity. On any error it stays open.
                if (finishCaller && ctx instanceof Activity) {
                    ((Activity) ctx).finish();
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                Toast.makeText(ctx, "Can't reach the server. Check your internet connection.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
