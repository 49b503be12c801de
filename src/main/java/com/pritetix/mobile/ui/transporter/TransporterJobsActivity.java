/*
 * Shows the transporter's pending job offers and current active job, built from the dashboard
 * endpoint. load() enqueues the request, and a resumed activity hands the body to render().
 * render() rebuilds the whole column, sorts offers by the chosen chip mode, draws the first as the
 * priority card and the rest as standard cards, then starts tick(). Both the 20-second reload and
 * the 1-second countdown run on one main-thread handler, which onPause clears and onResume
 * restarts through load(). The sort mode and last dashboard persist, so chip taps re-render
 * without a network call.
 */
package com.pritetix.mobile.ui.transporter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.TransporterDashboard;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Jobs tab – the matchmaking offer list plus the active job. */
public class TransporterJobsActivity extends AppCompatActivity {

    private LinearLayout content;
    /**
     * Both the reload and tick runnables are posted here, so onPause's
     * removeCallbacksAndMessages(null) stops both loops at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** {textView, expiresAt, isPriority} per card, re-bound by the 1s ticker. */
    private final List<Object[]> timers = new ArrayList<>();
    /** 0 = all matches, 1 = shortest trip first, 2 = highest payout first. */
    private int sort;
    /**
     * Kept so a sort-chip tap can call render(last) again without refetching.
     */
    private TransporterDashboard last;
    /**
     * Held as fields so removeCallbacks receives the same instance that was posted; a new method
     * reference would not match.
     */
    private final Runnable tick = this::tick;
    private final Runnable reload = this::load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = TUi.scaffold(this, "Jobs", TUi.Tab.JOBS);
        SwipeRefreshLayout refresh = findViewById(R.id.tpRefresh);
        // The spinner is hidden at once rather than when the response arrives; the reload itself
        // runs through load().
        refresh.setOnRefreshListener(() -> { refresh.setRefreshing(false); load(); });
    }

    @Override protected void onResume() { super.onResume(); load(); }
    @Override protected void onPause() { super.onPause(); handler.removeCallbacksAndMessages(null); }

    private void load() {
        // Drops any queued reload so a pull-to-refresh or onResume does not leave two 20-second
        // chains running.
        handler.removeCallbacks(reload);
        ApiClient.getApiService().getTransporterDashboard(new SessionManager(this).getUserId())
                .enqueue(new Callback<TransporterDashboard>() {
            @Override public void onResponse(Call<TransporterDashboard> c, Response<TransporterDashboard> r) {
                // A finishing or paused activity neither renders nor reschedules; onResume loads
                // again.
                if (isFinishing() || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
                if (r.isSuccessful() && r.body() != null) render(r.body());
                // Rescheduled even when the status is unsuccessful or the body is null, so polling
                // continues; onFailure does not reschedule, so polling then waits for a pull or
                // onResume.
                handler.postDelayed(reload, 20_000);   // surface new requests without manual refresh
            }
            @Override public void onFailure(Call<TransporterDashboard> c, Throwable t) {
                content.removeAllViews();
                TUi.body(content, "Can't reach the server. Pull down to try again.");
            }
        });
    }

    private void render(TransporterDashboard d) {
        last = d;
        content.removeAllViews();
        // Cleared here so tick() only updates countdowns that belong to the views now on screen.
        timers.clear();

        // ── "Matchmaking Job Offers" header + the match-count tag ──
        int n = d.pendingRequests.size();
        LinearLayout hr = TUi.hrow(content, 16);
        TUi.fill(hr, "Matchmaking Job Offers", 20, TUi.INK, true);
        // The count picks singular or plural, e.g. 1 gives "● 1 Match" and 3 gives "● 3 Matches".
        TUi.tag(hr, "● " + n + (n == 1 ? " Match" : " Matches"), TUi.MINT, TUi.MINT_INK);

        // ── Sorting chip row ──
        List<TextView> chips = TUi.chips(content,
                new String[]{"All Matches (" + n + ")", "Shortest Trip", "Highest Payout"}, false, null);
        for (int i = 0; i < chips.size(); i++) {
            // A per-iteration copy of i, so each click listener captures its own mode.
            int mode = i;
            TUi.setChip(chips.get(i), sort == i);
            // The sort field is never reset, so the chosen order survives later 20-second reloads.
            chips.get(i).setOnClickListener(v -> { sort = mode; render(last); });
        }

        if (!d.online)
            TUi.pill(content, "You are offline – go online on Home to receive requests", TUi.AMBER_BG, TUi.AMBER);
        if (d.suspended)
            TUi.pill(content, "Suspended – no new requests until your wallet is paid back", TUi.RED_BG, TUi.RED);

        // Sorted on a copy so the list inside last keeps server order; mode 0 shows that order
        // unchanged.
        List<TransporterDashboard.Job> jobs = new ArrayList<>(d.pendingRequests);
        if (sort == 1) Collections.sort(jobs, (a, b) -> Double.compare(a.distanceKm, b.distanceKm));
        // Arguments are swapped for a descending order, e.g. payouts 500 and 1200 put 1200 first.
        if (sort == 2) Collections.sort(jobs, (a, b) -> Double.compare(b.payout, a.payout));

        // ── The first (top) match is rendered as the large Priority Match card; the rest are standard ──
        boolean first = true;
        for (TransporterDashboard.Job j : jobs) {
            // Whichever job sorts first gets the priority card, so switching the sort mode can
            // change which offer is featured.
            if (first) priorityCard(j);
            else standardCard(j);
            first = false;
        }
        if (jobs.isEmpty()) {
            // Empty state.
            LinearLayout c = TUi.card(content);
            LinearLayout r = TUi.hrow(c, 0);
            r.setGravity(Gravity.TOP);
            TUi.iconTile(r, R.drawable.ic_truck, 44, TUi.SURFACE, TUi.DARK, false);
            LinearLayout t = TUi.col(r, 1);
            t.setPadding(TUi.dp(this, 12), 0, 0, 0);
            TUi.text(t, "No job requests right now", 16, TUi.INK, true);
            TUi.text(t, "When a buyer pays for an order near you, dispatch sends it to the nearest "
                    + "free driver whose vehicle can carry it. You then have 10 minutes to accept.", 13, TUi.MUTED, false);
        }

        if (d.activeJob != null) {
            LinearLayout sr = TUi.hrow(content, 20);
            TUi.fill(sr, "Job in progress", 17, TUi.INK, true);
            TUi.tag(sr, JobStatus.label(d.activeJob.status), Color.parseColor("#7C3AED"), Color.WHITE);
            DeliveryDashboardActivity.jobCard(this, content, d.activeJob);
        }
        // Paints the countdowns immediately instead of leaving them blank for a second; with no
        // offers, timers is empty and no tick is scheduled.
        tick();
    }

    private static String name(TransporterDashboard.Job j) {
        // A null crop falls back to "Produce", and the weight is grouped with no decimals, e.g.
        // 1250.0 gives "Produce • 1,250 kg".
        return (j.cropName == null ? "Produce" : j.cropName) + " • "
                + String.format(Locale.US, "%,.0f kg", j.quantityKg);
    }

    /** The topmost match, in the large "Priority Match" treatment. */
    private void priorityCard(TransporterDashboard.Job j) {
        LinearLayout c = TUi.card(content);
        // Zero padding lets the dark strip reach the card edges, and clipping the parent to its
        // outline trims the strip to the parent's shape.
        c.setPadding(0, 0, 0, 0);
        ((View) c.getParent()).setClipToOutline(true);
        ((View) c.getParent()).setOnClickListener(v -> TransporterOrderRouter.open(this, j.orderId));

        // Dark urgency strip with the live countdown + lightning glyph.
        LinearLayout strip = TUi.hrow(c, 0);
        strip.setBackgroundColor(TUi.DARK);
        strip.setPadding(TUi.dp(this, 16), TUi.dp(this, 9), TUi.dp(this, 16), TUi.dp(this, 9));
        TextView timer = TUi.fill(strip, "", 12, Color.WHITE, true);
        timer.setLetterSpacing(0.04f);
        // The true flag makes tick() show this timer as the uppercase "PRIORITY MATCH" banner.
        timers.add(new Object[]{timer, j.expiresAt, true});
        TUi.icon(strip, R.drawable.ic_bolt_green, 16, Color.parseColor("#86EFAC"));

        LinearLayout b = new LinearLayout(this);
        b.setOrientation(LinearLayout.VERTICAL);
        int p = TUi.dp(this, 16);
        b.setPadding(p, p, p, p);
        c.addView(b);

        // Crop identity row – image placeholder, name/weight, payout + guarantee.
        LinearLayout top = TUi.hrow(b, 0);
        TUi.iconTile(top, R.drawable.ic_package, 56, TUi.SURFACE, TUi.DARK, false);
        LinearLayout m = TUi.col(top, 1);
        m.setPadding(TUi.dp(this, 12), 0, TUi.dp(this, 8), 0);
        TextView nm = TUi.text(m, name(j), 16, TUi.INK, true);
        nm.setMaxLines(1);
        nm.setEllipsize(TextUtils.TruncateAt.END);
        if (j.vehicleLabel != null) TUi.pill(m, j.vehicleLabel, TUi.MINT, TUi.MINT_INK).setTextSize(11);
        LinearLayout right = TUi.col(top, 0);
        right.setGravity(Gravity.END);
        TUi.label(right, TUi.rs(j.payout), 19, TUi.DARK, true);
        TUi.pill(right, "Guaranteed", TUi.MINT, TUi.MINT_INK).setTextSize(11);

        // Pickup / dropoff timeline inside a light box.
        LinearLayout box = TUi.box(b, TUi.GREY_BG, 14);
        TUi.timeline(box,
                new String[]{"Pickup", j.pickupAddress, j.farmerName == null ? null : "Farmer: " + j.farmerName},
                new String[]{"Drop-off", j.dropoffAddress, j.buyerName == null ? null : "Buyer: " + j.buyerName});
        // Pickup-date line, only when the job has one.
        if (j.pickupDate != null)
            TUi.text(b, "Pickup date: " + BaseTransporterOrderActivity.day(j.pickupDate), 13, TUi.DARK, true)
                    .setPadding(0, TUi.dp(this, 8), 0, 0);

        LinearLayout foot = TUi.hrow(b, 12);
        TUi.icon(foot, R.drawable.ic_location_pin, 14, TUi.INK);
        TUi.fill(foot, " " + TUi.km(j.distanceKm) + "  •  " + JobOfferActivity.duration(j.distanceKm),
                13, TUi.INK, false);
        TUi.label(foot, "Review Offer →", 14, TUi.DARK, true);
    }

    /** Every other match, compact. */
    private void standardCard(TransporterDashboard.Job j) {
        LinearLayout c = TUi.card(content);
        ((View) c.getParent()).setOnClickListener(v -> TransporterOrderRouter.open(this, j.orderId));

        LinearLayout head = TUi.hrow(c, 0);
        TUi.tag(head, "Standard Match" + (j.vehicleLabel == null ? "" : " · " + j.vehicleLabel),
                TUi.GREY_BG, TUi.INK);
        TextView timer = TUi.fill(head, "", 12, TUi.MUTED, false);
        timer.setGravity(Gravity.END);
        // The false flag makes tick() write only the remaining time here.
        timers.add(new Object[]{timer, j.expiresAt, false});

        LinearLayout top = TUi.hrow(c, 10);
        TUi.iconTile(top, R.drawable.ic_package, 48, TUi.SURFACE, TUi.DARK, false);
        TextView nm = TUi.fill(top, name(j), 16, TUi.INK, true);
        nm.setMaxLines(1);
        nm.setEllipsize(TextUtils.TruncateAt.END);
        ((LinearLayout.LayoutParams) nm.getLayoutParams()).leftMargin = TUi.dp(this, 12);
        LinearLayout right = TUi.col(top, 0);
        right.setGravity(Gravity.END);
        TUi.label(right, TUi.rs(j.payout), 18, TUi.DARK, true);
        TUi.pill(right, "Escrow Protected", TUi.MINT, TUi.MINT_INK).setTextSize(11);

        // Compact one-line route: "Farm → Buyer" with the distance/ETA right-aligned.
        LinearLayout rt = TUi.hrow(c, 10);
        TextView route = TUi.fill(rt, (j.pickupAddress == null ? "Farm" : j.pickupAddress) + "  →  "
                + (j.dropoffAddress == null ? "Buyer" : j.dropoffAddress), 13, TUi.INK, false);
        route.setMaxLines(1);
        route.setEllipsize(TextUtils.TruncateAt.END);
        TUi.label(rt, "  " + TUi.km(j.distanceKm) + " · " + JobOfferActivity.duration(j.distanceKm),
                12, TUi.MUTED, false);
        // Pickup-date line, only when the job has one.
        if (j.pickupDate != null)
            TUi.text(c, "Pickup " + BaseTransporterOrderActivity.day(j.pickupDate), 12, TUi.DARK, true)
                    .setPadding(0, TUi.dp(this, 6), 0, 0);
        TextView more = TUi.text(c, "View Details →", 14, TUi.DARK, true);
        more.setGravity(Gravity.END);
        more.setPadding(0, TUi.dp(this, 10), 0, 0);
    }

    /** Re-bind every countdown once a second. */
    private void tick() {
        // Cancels any queued tick first, so calling tick() from render() never starts a second
        // one-second loop.
        handler.removeCallbacks(tick);
        for (Object[] t : timers) {
            // expiresAt is boxed inside Object[], hence the Long cast; the "⏱ " prefix that
            // countdown adds is stripped before reformatting.
            String left = JobOfferActivity.countdown((Long) t[1]).replace("⏱ ", "");
            ((TextView) t[0]).setText(Boolean.TRUE.equals(t[2])
                    ? "●  PRIORITY MATCH • " + left.toUpperCase(Locale.US) : left);
        }
        // Reschedules only while there are countdowns to update.
        if (!timers.isEmpty()) handler.postDelayed(tick, 1_000);
    }
}
