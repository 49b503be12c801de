/*
 * Builds the transporter's home screen from a single dashboard snapshot fetched for the session
 * user. load() runs on every resume and on pull-to-refresh. On success it stores the snapshot in
 * data and calls render(), which clears content and rebuilds each section from it. The
 * availability switch calls setOnline(), which posts the new state and re-renders from the
 * dashboard the server returns, or reloads on error. data is the only state the network callbacks
 * and render() share.
 */
package com.pritetix.mobile.ui.transporter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.LocationServices;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.TransporterDashboard;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.buyer.BaseBuyerOrderActivity;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryDashboardActivity extends AppCompatActivity {

    /**
     * Container returned by the scaffold; render() and the error paths empty it before adding
     * views, so sections never pile up.
     */
    private LinearLayout content;
    /**
     * Latest server snapshot, null until the first successful response; render() reads it without
     * a null check, so it runs only after data is assigned.
     */
    private TransporterDashboard data;

    @Override
    protected void onCreate(Bundle s) {
        super.onCreate(s);
        content = TUi.scaffold(this, "PriteTix", TUi.Tab.HOME);
        // Looked up after scaffold() has run, because the refresh layout belongs to the layout
        // that scaffold installs.
        SwipeRefreshLayout refresh = findViewById(R.id.tpRefresh);
        // The spinner is hidden at once rather than when the request ends, and load() replaces the
        // screen when the response arrives.
        refresh.setOnRefreshListener(() -> { refresh.setRefreshing(false); load(); });
    }

    /**
     * The first load also happens here, since onCreate() does not load; coming back from the
     * wallet, jobs or order screens therefore refreshes the figures.
     */
    @Override protected void onResume() { super.onResume(); load(); }

    private void load() {
        String me = new SessionManager(this).getUserId();
        ApiClient.getApiService().getTransporterDashboard(me).enqueue(new Callback<TransporterDashboard>() {
            @Override public void onResponse(Call<TransporterDashboard> call,
                                             Response<TransporterDashboard> r) {
                if (isFinishing()) return;
                if (r.isSuccessful() && r.body() != null) {
                    data = r.body(); render();
                    // Resume location tracking while a job is in transit.
                    if (data.activeJob != null && "IN_TRANSIT".equals(data.activeJob.status)) {
                        // Runs on every successful load while the active job is IN_TRANSIT, so
                        // each resume or refresh calls start() again.
                        TransporterTrackingService.start(DeliveryDashboardActivity.this);
                    }
                } else {
                    content.removeAllViews();
                    // data keeps its previous value here, but the screen shows only the message;
                    // the quoted text is used when no message can be read from the response.
                    TUi.body(content, AuthInputUtils.errorMessage(r, "Could not load your dashboard."));
                }
            }
            @Override public void onFailure(Call<TransporterDashboard> call, Throwable t) {
                content.removeAllViews();
                TUi.body(content, "Can't reach the server. Pull down to try again.");
            }
        });
    }

    private void render() {
        // Sections appear in the order they are added below; every call rebuilds all of them from
        // d.
        content.removeAllViews();
        TransporterDashboard d = data;
        int green = Color.parseColor("#15803D");

        // ── Account suspension banner ──
        if (d.suspended) {
            LinearLayout banner = TUi.notice(content, R.drawable.ic_wallet_frozen,
                    TUi.RED_BG, TUi.RED, "Account suspended",
                    "Your wallet is " + TUi.rs(d.amountOwed) + " below zero after a damage charge. "
                            + "You get no new jobs until it is paid back.");
            TUi.smallButton(banner, "Pay back now", 0, TUi.RED, Color.WHITE,
                    v -> startActivity(new Intent(this, AccountSuspendedActivity.class)));
        }

        // ── Availability ──
        LinearLayout avail = TUi.card(content);
        LinearLayout ah = TUi.hrow(avail, 0);
        TUi.label(ah, "\u25CF", 14, d.online ? green : TUi.MUTED, false);
        LinearLayout at = TUi.col(ah, 1f); at.setPadding(TUi.dp(this, 10), 0, 0, 0);
        TUi.text(at, d.online ? "Available for Hauls" : "Offline", 16, TUi.INK, true);
        // Three states: online and busy, online and idle, offline. busy is ignored when offline.
        String stateNote = d.online
                ? (d.busy ? "Online \u2022 On a job" : "Online \u2022 Receiving Offers")
                : "You will not receive job requests";
        TUi.text(at, stateNote, 12, d.online ? green : TUi.MUTED, true);
        // setChecked runs before the listener is attached, so showing the server state does not
        // fire setOnline() again.
        SwitchCompat availSwitch = new SwitchCompat(this);
        availSwitch.setChecked(d.online);
        availSwitch.setThumbTintList(ColorStateList.valueOf(Color.WHITE));
        availSwitch.setTrackTintList(ColorStateList.valueOf(d.online ? TUi.DARK : Color.parseColor("#CBD5E1")));
        // The switch keeps the user's new position until the server's reply triggers a re-render
        // or a reload.
        availSwitch.setOnCheckedChangeListener((b, on) -> setOnline(on, availSwitch));
        ah.addView(availSwitch);
        // weekly earnings strip
        LinearLayout wkStrip = TUi.box(avail, TUi.GREY_BG, 12);
        LinearLayout wk = TUi.hrow(wkStrip, 0);
        TUi.icon(wk, R.drawable.ic_navigation_pointer, 16, TUi.INK);
        // The cast assumes TUi.fill gave the view LinearLayout params; the margin separates the
        // text from the icon.
        TextView wkTxt = TUi.fill(wk, "+" + TUi.rs(d.earningsWeek) + " this week", 13, TUi.INK, true);
        ((LinearLayout.LayoutParams) wkTxt.getLayoutParams()).leftMargin = TUi.dp(this, 8);
        // Singular only for exactly one trip, so 0 gives "0 TRIPS" and 2 gives "2 TRIPS".
        TUi.tag(wk, d.tripsThisWeek + (d.tripsThisWeek == 1 ? " TRIP" : " TRIPS"),
                TUi.MINT, TUi.MINT_INK);

        // ── Vehicle strip ──
        LinearLayout veh = TUi.card(content);
        LinearLayout vh = TUi.hrow(veh, 0);
        TUi.iconTile(vh, R.drawable.ic_truck, 48, TUi.MINT, TUi.DARK, false);
        LinearLayout vt = TUi.col(vh, 1f);
        vt.setPadding(TUi.dp(this, 12), 0, TUi.dp(this, 8), 0);
        LinearLayout nameRow = TUi.hrow(vt, 0);
        TUi.label(nameRow, d.vehicleLabel == null ? "Vehicle not set" : d.vehicleLabel, 16, TUi.INK, true);
        if (d.licenceUploaded) {
            ImageView ok = TUi.icon(nameRow, R.drawable.ic_verified_badge, 18, Color.TRANSPARENT);
            ((LinearLayout.LayoutParams) ok.getLayoutParams()).leftMargin = TUi.dp(this, 6);
        }
        // Locale.US fixes the grouping and decimal marks whatever the device locale, so 12500.4
        // becomes "Max Payload: 12,500 kg"; the body type is appended only when it is set.
        TUi.text(vt, String.format(Locale.US, "Max Payload: %,.0f kg", d.capacityKg)
                + (d.vehicleBodyType == null ? "" : " \u2022 " + body(d.vehicleBodyType)), 12, TUi.MUTED, false);
        if (d.vehiclePlate != null && !d.vehiclePlate.isEmpty())
            TUi.tag(vh, d.vehiclePlate, TUi.GREY_BG, TUi.INK);
        if (!d.licenceUploaded) TUi.pill(veh, "Driving licence photo missing \u2013 add it in Settings",
                TUi.AMBER_BG, TUi.AMBER);

        // ── Payout wallet hero ──
        LinearLayout w = TUi.card(content);
        LinearLayout wh = TUi.hrow(w, 0);
        TUi.fill(wh, "Available Payout Balance", 13, TUi.MUTED, false).setTypeface(TUi.semi(this));
        TUi.tag(wh, "Auto-Sync", TUi.MINT, TUi.MINT_INK);
        LinearLayout bal = TUi.hrow(w, 2);
        bal.setGravity(Gravity.BOTTOM);
        // A negative balance, as after a damage charge, is drawn in red.
        TUi.label(bal, TUi.rs(d.balance), 32, d.balance < 0 ? TUi.RED : TUi.INK, true);
        TUi.label(bal, "  LKR", 12, TUi.DARK, true).setPadding(0, 0, 0, TUi.dp(this, 6));
        LinearLayout hbtns = TUi.hrow(w, 4);
        // half() makes the two buttons share the row equally, with a gap only before the second.
        half(TUi.iconButton(hbtns, "Wallet", R.drawable.ic_bolt_green, TUi.DARK, Color.WHITE,
                v -> startActivity(new Intent(this, TransporterWalletActivity.class))), false);
        half(TUi.iconButton(hbtns, "Trip History", R.drawable.transporter_ic_bottom_history,
                Color.parseColor("#E9E7E5"), TUi.INK,
                v -> startActivity(new Intent(this, JobHistoryActivity.class))), true);
        // breakdown
        LinearLayout bx = TUi.box(w, TUi.GREY_BG, 14);
        TUi.row(bx, "Gross Hauling Earnings", "+" + TUi.rs(d.grossFreightTotal));
        TUi.row(bx, "5% Platform Commission", "-" + TUi.rs(d.commissionTotal));
        // Credit and charge rows appear only when their totals are positive.
        if (d.emptyTripTotal > 0) TUi.row(bx, "Empty Trip Fees (credit)", "+" + TUi.rs(d.emptyTripTotal), green, false);
        if (d.damageChargesTotal > 0) TUi.row(bx, "Damage charges", "-" + TUi.rs(d.damageChargesTotal), TUi.RED, false);
        LinearLayout bx2 = TUi.box(bx, Color.WHITE, 6);
        // The total is shown as the server sends it and is not recomputed from the rows above.
        TUi.row(bx2, "Total Delivery Fees", TUi.rs(d.earningsTotal), TUi.DARK, true);

        // ── New request card (only when a request is pending) ──
        if (!d.pendingRequests.isEmpty()) {
            // Only the first request is shown. The header counts them when there are more than
            // one: 3 gives "NEW JOB REQUESTS (3)", 1 gives "NEW JOB REQUEST".
            TransporterDashboard.Job j = d.pendingRequests.get(0);
            LinearLayout rc = TUi.card(content, TUi.DARK, TUi.DARK);
            TUi.text(rc, "\u25CF  NEW JOB REQUEST" + (d.pendingRequests.size() > 1
                    ? "S (" + d.pendingRequests.size() + ")" : ""), 12, Color.parseColor("#86EFAC"), true);
            TUi.text(rc, j.cropName + " \u2022 " + String.format(Locale.US, "%,.0f kg", j.quantityKg),
                    16, Color.WHITE, true);
            TUi.text(rc, TUi.km(j.distanceKm) + " \u2022 payout " + TUi.rs(j.payout), 13,
                    Color.parseColor("#D1FAE5"), false);
            TUi.smallButton(rc, "Review Offer \u2192", 0, TUi.MINT, TUi.MINT_INK,
                    v -> startActivity(new Intent(this, TransporterJobsActivity.class)));
        }

        // ── Current job ──
        LinearLayout jh = TUi.hrow(content, 20);
        TUi.fill(jh, "Current Job", 17, TUi.INK, true);
        if (d.activeJob != null)
            TUi.tag(jh, JobStatus.label(d.activeJob.status), Color.parseColor("#7C3AED"), Color.WHITE);
        if (d.activeJob == null) {
            TUi.body(content, d.online ? "No active job. New requests appear here and in Jobs."
                    : "Go online to receive jobs.");
        } else {
            jobCard(this, content, d.activeJob);
        }

        // ── Recent payouts ──
        TextView all = TUi.sectionTitle(content, "Recent Payouts", "View All \u203a");
        all.setOnClickListener(v -> startActivity(new Intent(this, TransporterWalletActivity.class)));
        if (d.recentPayouts.isEmpty()) TUi.body(content, "No payouts yet.");
        // At most five payouts are drawn, however many the server sends.
        for (int i = 0; i < Math.min(5, d.recentPayouts.size()); i++) {
            TransporterDashboard.Payout p = d.recentPayouts.get(i);
            LinearLayout pc = TUi.card(content);
            ((LinearLayout.LayoutParams) ((View) pc.getParent()).getLayoutParams()).topMargin = TUi.dp(this, 10);
            LinearLayout pr = TUi.hrow(pc, 0);
            // A zero amount counts as incoming and gets the green tile and text.
            boolean in = p.amount >= 0;
            TUi.iconTile(pr, in ? R.drawable.ic_tractor : R.drawable.ic_warning_triangle_red, 40,
                    in ? TUi.MINT : TUi.RED_BG, in ? TUi.DARK : TUi.RED, true);
            LinearLayout pt = TUi.col(pr, 1f); pt.setPadding(TUi.dp(this, 12), 0, TUi.dp(this, 8), 0);
            TextView t1 = TUi.text(pt, p.title, 14, TUi.INK, true);
            t1.setMaxLines(1); t1.setEllipsize(TextUtils.TruncateAt.END);
            TUi.text(pt, "Settled " + BaseBuyerOrderActivity.time(p.timestamp), 12, TUi.MUTED, false);
            LinearLayout pv = TUi.col(pr, 0f); pv.setGravity(Gravity.END);
            TUi.label(pv, TUi.signedRs(p.amount), 15, in ? green : TUi.RED, true);
            // Types are shown through pretty(), and the tag is skipped when the type is null.
            if (p.type != null) TUi.tag(pv, pretty(p.type), TUi.GREY_BG, TUi.INK);
        }
    }

    /**
     * Zero width with weight 1 splits the row evenly; all buttons are 52dp tall, and only the
     * second gets an 8dp left gap.
     */
    private void half(com.google.android.material.button.MaterialButton b, boolean second) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, TUi.dp(this, 52), 1f);
        lp.topMargin = TUi.dp(this, 8);
        if (second) lp.leftMargin = TUi.dp(this, 8);
        b.setLayoutParams(lp);
    }

    /**
     * Underscores become spaces and the first letter is capitalised: "EMPTY_TRIP" gives "Empty
     * trip". An empty string is returned as is, so charAt(0) is never called on it.
     */
    private static String pretty(String type) {
        String t = type.replace('_', ' ').toLowerCase(Locale.US);
        return t.isEmpty() ? t : Character.toUpperCase(t.charAt(0)) + t.substring(1);
    }

    /** Card for a single job; tapping it or its button opens the order. */
    static void jobCard(Activity a, LinearLayout parent, TransporterDashboard.Job j) {
        LinearLayout c = TUi.card(parent);
        ((View) c.getParent()).setOnClickListener(v -> TransporterOrderRouter.open(a, j.orderId));
        LinearLayout r = TUi.hrow(c, 0);
        TUi.iconTile(r, R.drawable.ic_truck, 48, TUi.SURFACE, TUi.DARK, false);
        LinearLayout m = TUi.col(r, 1f); m.setPadding(TUi.dp(a, 12), 0, TUi.dp(a, 8), 0);
        TextView name = TUi.text(m, j.cropName, 16, TUi.INK, true);
        name.setMaxLines(1); name.setEllipsize(TextUtils.TruncateAt.END);
        // Missing addresses fall back to "Farm" and "Buyer"; the route line is cut to one line
        // with an ellipsis.
        TextView route = TUi.text(m,
                (j.pickupAddress == null ? "Farm" : j.pickupAddress) + " → "
                        + (j.dropoffAddress == null ? "Buyer" : j.dropoffAddress), 13, TUi.MUTED, false);
        route.setMaxLines(1); route.setEllipsize(TextUtils.TruncateAt.END);
        TUi.text(m, "Order #" + shortId(j.orderId) + " • " + String.format(Locale.US,
                "%,.0f kg", j.quantityKg), 12, TUi.MUTED, false);
        // The pickup line is added only when a date is present.
        if (j.pickupDate != null) TUi.text(m, "Pickup " + BaseTransporterOrderActivity.day(j.pickupDate), 12, TUi.DARK, true);
        LinearLayout right = TUi.col(r, 0f); right.setGravity(Gravity.END);
        TUi.label(right, TUi.rs(j.payout), 15, TUi.INK, true);
        TUi.smallButton(right, "Continue →", 0, TUi.DARK, Color.WHITE,
                v -> TransporterOrderRouter.open(a, j.orderId));
    }

    /**
     * body is shared with the send closure, so coordinates put in by the location listener are
     * part of the request that send then posts.
     */
    private void setOnline(boolean on, SwitchCompat sw) {
        Map<String, Object> body = new HashMap<>();
        body.put("online", on);
        // Going online attaches the last known location when permission is granted.
        Runnable send = () -> ApiClient.getApiService().setAvailability(body)
                .enqueue(new Callback<TransporterDashboard>() {
                    @Override public void onResponse(Call<TransporterDashboard> c, Response<TransporterDashboard> r) {
                        // On success the returned snapshot replaces data and the screen is redrawn
                        // with a fresh switch. On failure, load() resets the switch to the
                        // server's state.
                        if (r.isSuccessful() && r.body() != null) { data = r.body(); render(); }
                        else { Toast.makeText(DeliveryDashboardActivity.this, AuthInputUtils.errorMessage(r, "Could not change your status."), Toast.LENGTH_LONG).show(); load(); }
                    }
                    @Override public void onFailure(Call<TransporterDashboard> c, Throwable t) {
                        Toast.makeText(DeliveryDashboardActivity.this, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
                        load();
                    }
                });
        // Location is fetched only when going online and only with fine-location permission; going
        // offline sends just the flag.
        if (on && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                        .addOnCompleteListener(t -> {
                            // The last location can be missing, and then the request goes out
                            // without coordinates; send runs in both cases.
                            if (t.isSuccessful() && t.getResult() != null) {
                                body.put("latitude", t.getResult().getLatitude());
                                body.put("longitude", t.getResult().getLongitude());
                            }
                            send.run();
                        });
                // Returning here makes the listener the only caller of send, so the request is
                // posted once.
                return;
            } catch (SecurityException ignored) { /* send without coordinates */ }
        }
        send.run();
    }

    /**
     * Known body codes get readable names, unknown codes pass through unchanged, and null gives an
     * empty string.
     */
    static String body(String type) {
        if (type == null) return "";
        switch (type) {
            case "FLATBED": return "Flatbed";
            case "REEFER": return "Refrigerated (reefer)";
            case "BOX": return "Box truck";
            default: return type;
        }
    }

    /**
     * Keeps the last six characters, uppercased: "a1b2c3d4e5" gives "C3D4E5". Shorter ids are
     * uppercased whole, and null gives "".
     */
    static String shortId(String id) {
        if (id == null) return "";
        String s = id.length() > 6 ? id.substring(id.length() - 6) : id;
        return s.toUpperCase(Locale.US);
    }
}
