package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared shell for the buyer's order screens: loads the order on resume, polls it every
 * 10 seconds while on screen, re-binds when an event response carries the next state, and
 * hands over to the matching sibling screen when the status moves on.
 */
public abstract class BaseBuyerOrderActivity extends AppCompatActivity {

    /**
     * Poll interval: 10,000 ms = 10 seconds.
     */
    private static final long POLL_MS = 10_000;

    protected ApiService api;
    protected SessionManager session;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected String orderId;
    protected Order order;

    /**
     * True only between onResume and onPause. Callbacks check it so polling stops once the screen
     * is hidden.
     */
    protected boolean visible;
    /**
     * Kept as one instance so removeCallbacks(poll) can cancel a pending poll.
     */
    private final Runnable poll = this::load;

    @LayoutRes protected abstract int layout();

    /** Render {@link #order} into the views. Called on every load and event response. */
    protected abstract void bind(Order order);

    /** Whether this screen follows status hand-overs. */
    protected boolean followStatus() { return true; }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        orderId = getIntent().getStringExtra("ORDER_ID");
        // Callers may pass the id under either key; the upper-case key wins when both are set.
        if (orderId == null || orderId.isEmpty()) orderId = getIntent().getStringExtra("order_id");
        // Without an id the screen closes before api is set. onResume checks api for null, so no
        // load is attempted.
        if (orderId == null || orderId.isEmpty()) {
            Toast.makeText(this, "No order selected.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        api = ApiClient.getApiService();
        session = new SessionManager(this);

        View back = findViewById(R.id.btnBack);
        if (back != null) back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        if (api != null) load();
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
        handler.removeCallbacks(poll);
    }

    protected void load() {
        // Drops any pending poll so a manual load and the timer never queue two polls.
        handler.removeCallbacks(poll);
        api.getOrder(orderId).enqueue(new Callback<Order>() {
            @Override public void onResponse(Call<Order> call, Response<Order> response) {
                // A response may arrive after finish(); it is ignored then.
                if (isFinishing()) return;
                if (response.isSuccessful() && response.body() != null) {
                    order = response.body();
                    // After a hand-over this screen is finishing, so it neither binds nor
                    // schedules another poll.
                    if (followStatus() && handOver(order)) return; // the matching screen took over
                    bind(order);
                    // The next poll is scheduled only after a successful response, so at most one
                    // request is outstanding at a time.
                    if (visible) handler.postDelayed(poll, POLL_MS);
                } else {
                    Toast.makeText(BaseBuyerOrderActivity.this, "Could not load the order.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override public void onFailure(Call<Order> call, Throwable t) {
                // A network failure retries silently on the same interval while visible.
                if (visible) handler.postDelayed(poll, POLL_MS);
            }
        });
    }

    /** If the order has moved past this screen, open the screen that now matches and finish. */
    protected boolean handOver(Order o) {
        Class<?> target = BuyerOrderRouter.screenFor(o, session.getUserId());
        // Exact class match: a subclass of the target screen does not count as a match.
        if (target == getClass()) return false;
        startActivity(BuyerOrderRouter.intentFor(this, o, session.getUserId()));
        finish();
        return true;
    }

    /** Post an order event. {@link #onEventDone} runs with the updated order on success. */
    protected void sendEvent(@NonNull String event, @Nullable String reason, @Nullable String method, @Nullable View button) {
        if (button != null) button.setEnabled(false);
        Map<String, String> body = new HashMap<>();
        body.put("event", event);
        if (reason != null) body.put("reason", reason);
        if (method != null) body.put("method", method);
        api.sendOrderEvent(orderId, body).enqueue(new Callback<Order>() {
            @Override public void onResponse(Call<Order> call, Response<Order> response) {
                // The button is re-enabled on every outcome so the user can retry.
                if (button != null) button.setEnabled(true);
                if (response.isSuccessful() && response.body() != null) {
                    order = response.body();
                    onEventDone(event, order);
                } else {
                    Toast.makeText(BaseBuyerOrderActivity.this,
                            AuthInputUtils.errorMessage(response, "Action not possible right now."),
                            Toast.LENGTH_LONG).show();
                    // A rejected event may mean the order changed elsewhere; reloading brings the
                    // screen back in sync.
                    load();
                }
            }
            @Override public void onFailure(Call<Order> call, Throwable t) {
                if (button != null) button.setEnabled(true);
                Toast.makeText(BaseBuyerOrderActivity.this, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Default follow-up after an event: hand over or re-bind. Override for custom routing. */
    protected void onEventDone(@NonNull String event, @NonNull Order updated) {
        // Either another screen takes over, or this one re-renders with the returned order.
        if (!handOver(updated)) bind(updated);
    }

    protected void dial(@Nullable String phone) {
        if (phone == null || phone.isEmpty()) {
            Toast.makeText(this, "No phone number available yet.", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    // ---- view helpers ---------------------------------------------------

    protected void setText(int viewId, CharSequence text) {
        View v = findViewById(viewId);
        if (v instanceof TextView) ((TextView) v).setText(text);
    }

    protected void show(int viewId, boolean visible) {
        View v = findViewById(viewId);
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // ---- formatting -----------------------------------------------------

    public static String rs(double v) {
        // Whole amounts drop the decimals. 1250.0 and 1250.004 give "Rs. 1,250"; 1250.5 gives "Rs.
        // 1,250.50".
        return Math.abs(v - Math.rint(v)) < 0.005
                ? String.format(Locale.US, "Rs. %,.0f", v)
                : String.format(Locale.US, "Rs. %,.2f", v);
    }

    public static String kg(double v) {
        return String.format(Locale.US, "%,.0f kg", v);
    }

    /** Short display reference with a leading '#'. */
    protected static String ref(@NonNull Order o) {
        return "#" + o.shortId();
    }

    protected static String vehicleLine(@NonNull Order o) {
        String label = o.getVehicleLabel() != null ? o.getVehicleLabel() : "Vehicle";
        return o.getVehiclePlate() != null ? label + " • " + o.getVehiclePlate() : label;
    }

    /** Formats an ISO timestamp as "d MMM, HH:mm". Falls back to a trim on any parse problem. */
    public static String time(@Nullable String iso) {
        // Anything shorter than "yyyy-MM-ddTHH:mm" (16 chars) shows as empty.
        if (iso == null || iso.length() < 16) return "";
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
            // Seconds and zone are cut off, and a space separator is accepted. Parsing and
            // formatting both use the default zone, so the shown wall-clock time matches the
            // string.
            Date d = in.parse(iso.substring(0, 16).replace(' ', 'T'));
            return new SimpleDateFormat("d MMM, HH:mm", Locale.US).format(d);
        } catch (Exception e) {
            // Fallback keeps the first 16 chars with 'T' turned into a space.
            return iso.substring(0, 16).replace('T', ' ');
        }
    }

    /**
     * Turn an API media path into a full URL. An absolute path is used as-is;
     * otherwise it is joined onto the base URL.
     */
    public static String mediaUrl(@Nullable String path) {
        if (path == null) return null;
        // The prefix "http" also covers "https".
        if (path.startsWith("http")) return path;
        String base = "https://app.example/";
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        // Exactly one '/' joins base and path: "img/a.jpg" and "/img/a.jpg" give the same URL.
        return base + (path.startsWith("/") ? path : "/" + path);
    }
}
