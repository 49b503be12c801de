package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.BottomNavHelper;
import com.pritetix.mobile.utils.SessionManager;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared behaviour for the farmer order screens. Each screen:
 *
 * <ul>
 *   <li>loads its {@link Order} through {@link ApiService#getOrder};</li>
 *   <li>forwards to the correct phase screen if the order has moved on
 *       (unless the screen opts out, see {@link #followStatus()});</li>
 *   <li>auto-refreshes every {@link #POLL_MS} while visible so an updated
 *       status shows up without a restart;</li>
 *   <li>can act on the order by posting an event through
 *       {@link ApiService#sendOrderEvent}.</li>
 * </ul>
 *
 * Callbacks arrive on the UI thread.
 */
public abstract class BaseOrderActivity extends AppCompatActivity {

    /**
     * Ten-second refresh interval. The next poll is queued only after a fetch finishes, so polls
     * never overlap.
     */
    private static final long POLL_MS = 10_000L;

    protected ApiService api;
    protected SessionManager session;
    protected String orderId;
    /** The most recently fetched order, for buttons to reference. */
    protected Order order;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = this::load;
    private boolean visible;

    /** The layout file this screen inflates. */
    protected abstract int layout();

    /** Fill the UI with the freshly fetched order. Called on every successful load. */
    protected abstract void bind(Order order);

    /**
     * By default the base will auto-navigate away if the order has moved
     * past this screen - override this if the screen should stay open
     * regardless of the order's status.
     */
    protected boolean followStatus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        // A missing or empty id closes the screen before api is set. onResume checks api, so no
        // fetch starts.
        orderId = getIntent().getStringExtra("ORDER_ID");
        if (orderId == null || orderId.isEmpty()) {
            Toast.makeText(this, "No order selected.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        api = ApiClient.getApiService();
        session = new SessionManager(this);

        android.view.View includedTopNav = findViewById(R.id.included_top_nav);
        if (includedTopNav != null && includedTopNav.findViewById(R.id.btnNotification) != null) {
            includedTopNav.findViewById(R.id.btnNotification).setOnClickListener(v ->
                    startActivity(new Intent(this, NotificationsActivity.class)));
        }

        android.view.View includedNav = findViewById(R.id.included_nav);
        if (includedNav != null) {
            BottomNavHelper.setup(this, includedNav, BottomNavHelper.Tab.LISTINGS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // visible decides whether a finished fetch queues the next poll. A response that lands
        // after onPause does not restart polling.
        visible = true;
        // Kick the first fetch on resume; schedule the next inside the read.
        if (api != null) load();
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
        handler.removeCallbacks(poll);
    }

    /** Fetch the latest order state and reroute if the status moved on. */
    protected void load() {
        // Drop any queued poll first. load is also called from onResume and sendEvent, so this
        // keeps at most one poll pending.
        handler.removeCallbacks(poll);
        api.getOrder(orderId).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                // The response can arrive after finish(). Skip it so a closing screen neither
                // binds nor navigates.
                if (isFinishing()) return;
                if (response.isSuccessful() && response.body() != null) {
                    order = response.body();
                    if (followStatus()) {
                        Class<?> target = OrderFlowRouter.screenFor(order,
                                session.getUserId());
                        // Exact class comparison, so a subclass of the target screen still
                        // reroutes. Rerouting finishes this screen, so bind and the next poll are
                        // skipped.
                        if (target != BaseOrderActivity.this.getClass()) {
                            Intent intent = OrderFlowRouter.intentFor(
                                    BaseOrderActivity.this,
                                    order,
                                    session.getUserId());
                            startActivity(intent);
                            finish();
                            return;
                        }
                    }
                    bind(order);
                    if (visible) handler.postDelayed(poll, POLL_MS);
                } else {
                    Toast.makeText(BaseOrderActivity.this,
                            "Could not load the order.",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                // Network failures stay silent and are retried after POLL_MS while visible.
                if (visible) handler.postDelayed(poll, POLL_MS);
            }
        });
    }

    /**
     * Posts an order event. On success moves on to the screen matching the
     * returned order; otherwise shows the error and reloads the current order.
     * The button, if given, is disabled while the request runs.
     */
    protected void sendEvent(String event, View button) {
        // Disabled until the request settles so repeated taps cannot post the same event twice.
        if (button != null) button.setEnabled(false);
        Map<String, String> body = Collections.singletonMap("event", event);
        api.sendOrderEvent(orderId, body).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                if (button != null) button.setEnabled(true);
                if (response.isSuccessful() && response.body() != null) {
                    order = response.body();
                    // Success always navigates and finishes, even when followStatus() is false or
                    // the router returns this same class. A fresh instance then replaces this one.
                    Intent intent = OrderFlowRouter.intentFor(
                            BaseOrderActivity.this,
                            order,
                            session.getUserId());
                    startActivity(intent);
                    finish();
                } else {
                    // Rejected. Surface the message and snap back to the
                    // latest order state so the UI never shows a stale card.
                    Toast.makeText(BaseOrderActivity.this,
                            AuthInputUtils.errorMessage(response,
                                    "Action not possible right now."),
                            Toast.LENGTH_LONG).show();
                    load();
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                // Network failure triggers no reload. order keeps the last fetched state.
                if (button != null) button.setEnabled(true);
                Toast.makeText(BaseOrderActivity.this,
                        R.string.fp_network_error,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void dial(String phone) {
        if (phone == null || phone.isEmpty()) {
            Toast.makeText(this, "No phone number available yet.",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in. It places no call.
        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(call);
    }

    // ---- small text helpers --------------------------------------------

    protected void setText(int viewId, CharSequence text) {
        View v = findViewById(viewId);
        // Ids that are missing or not TextViews are ignored.
        if (v instanceof TextView) ((TextView) v).setText(text);
    }

    protected static String lkr(double v) {
        // Locale.US fixes comma grouping whatever the device locale. For example, lkr(1234567.4)
        // gives "LKR 1,234,567".
        return String.format(Locale.US, "LKR %,.0f", v);
    }

    protected static String kg(double v) {
        // Rounds to whole kilos, for example kg(2500.6) gives "2,501 KG".
        return String.format(Locale.US, "%,.0f KG", v);
    }

    protected String orderLabel(Order o) {
        return "Order #" + o.shortId();
    }

    protected String driverLine(Order o) {
        // A null name means no driver yet, so a placeholder is shown.
        return o.getTransporterName() == null
                ? "Driver: being assigned"
                : "Driver: " + o.getTransporterName();
    }

    protected String vehicleLine(Order o) {
        // With the label null and plate "X1", the result is "Vehicle – X1". With both null it is
        // just "Vehicle".
        String vehicle = o.getVehicleLabel() != null ? o.getVehicleLabel() : "Vehicle";
        return o.getVehiclePlate() != null ? vehicle + " – " + o.getVehiclePlate() : vehicle;
    }
}
