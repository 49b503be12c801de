/*
 * Builds the buyer account tab in code inside a scroll view. It draws once from the session alone
 * and again when the buyer dashboard arrives. onResume renders with null so that placeholders
 * ("—", "Loading…") appear at once, then fetches the dashboard for the signed-in user id and
 * renders again with it. Each render clears the column first, so the repeated calls replace the
 * rows instead of stacking them. Setting rows open the delivery-address and wallet screens or the
 * shared account dialogs, and sign out clears the session and restarts at role selection in a
 * fresh task.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.BuyerDashboard;
import com.pritetix.mobile.model.User;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.common.RoleSelectionActivity;
import com.pritetix.mobile.ui.farmer.AccountDialogs;
import com.pritetix.mobile.ui.transporter.TUi;
import com.pritetix.mobile.utils.SessionManager;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Buyer account tab: profile, delivery and wallet settings, account options and sign out. */
public class BuyerAccountFragment extends Fragment {

    private SessionManager session;
    /**
     * Vertical column that render empties and refills.
     */
    private LinearLayout content;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ScrollView sv = new ScrollView(requireContext());
        sv.setBackgroundColor(TUi.PAGE);
        // Stretches the column to at least the screen height, so short content still fills the
        // page.
        sv.setFillViewport(true);
        content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int p = dp(16);
        content.setPadding(p, dp(8), p, dp(24));
        sv.addView(content);
        return sv;
    }

    @Override public void onResume() {
        super.onResume();
        // Created again on each resume, so the profile reflects the current session user.
        session = new SessionManager(requireContext());
        render(null);
        String me = session.getUserId();
        // With no user id, only the placeholder render stays and no request is made.
        if (me == null) return;
        ApiClient.getApiService().getBuyerDashboard(me).enqueue(new Callback<BuyerDashboard>() {
            @Override public void onResponse(Call<BuyerDashboard> call, Response<BuyerDashboard> r) {
                // Skips rendering once the fragment is detached, because render calls
                // requireContext. A failed call leaves the placeholders in place.
                if (isAdded() && r.isSuccessful() && r.body() != null) render(r.body());
            }
            @Override public void onFailure(Call<BuyerDashboard> call, Throwable t) { }
        });
    }

    private void render(@Nullable BuyerDashboard d) {
        content.removeAllViews();
        User u = session.getUser();
        // Falls back to "Buyer" for a null or empty name, and the same value feeds the avatar
        // initials.
        String name = u != null && u.getFullName() != null && !u.getFullName().isEmpty()
                ? u.getFullName() : "Buyer";

        // Profile card
        LinearLayout p = TUi.card(content);
        LinearLayout pr = TUi.hrow(p, 0);

        TextView av = new TextView(requireContext());
        av.setText(initials(name));
        av.setGravity(Gravity.CENTER);
        av.setTextSize(22);
        av.setTypeface(TUi.bold(requireContext()));
        av.setTextColor(Color.WHITE);
        av.setBackground(TUi.round(TUi.DARK, dp(40)));
        pr.addView(av, new LinearLayout.LayoutParams(dp(64), dp(64)));

        LinearLayout pt = TUi.col(pr, 1);
        pt.setPadding(dp(14), 0, 0, 0);
        TextView nm = TUi.text(pt, name, 20, TUi.INK, true);
        nm.setMaxLines(1); nm.setEllipsize(android.text.TextUtils.TruncateAt.END);
        TUi.pill(pt, "✓ Verified Buyer", TUi.MINT, TUi.MINT_INK).setTextSize(11);
        if (u != null) {
            // Email and number are joined by a newline. A null email with a number present gives
            // an empty first line followed by the number.
            TUi.text(pt, (u.getEmail() == null ? "" : u.getEmail())
                    + (u.getMobileNumber() != null ? "\n" + u.getMobileNumber() : ""), 12, TUi.MUTED, false)
                    .setPadding(0, dp(6), 0, 0);
        }

        LinearLayout stats = TUi.box(p, TUi.GREY_BG, 14);
        LinearLayout sr = TUi.hrow(stats, 0);
        // With no dashboard each stat shows "—", and Rating also shows "—" when no average exists.
        // For example, 4.66 shows as "★ 4.7".
        stat(sr, "Trust", d == null ? "—" : d.trustPercent + "%");
        stat(sr, "Rating", d == null || d.ratingAverage == null ? "—" : String.format(Locale.US, "★ %.1f", d.ratingAverage));
        stat(sr, "Active Orders", d == null ? "—" : String.valueOf(d.activeOrders));

        // Delivery & payments
        section("Delivery & payments");
        LinearLayout c1 = TUi.card(content);
        // The row has three states: "Loading…" before data; the address (or "Set" if it has none)
        // when a location exists; otherwise "Not set – required for orders" with a Required tag.
        boolean hasLoc = d != null && d.hasDeliveryLocation;
        setting(c1, R.drawable.ic_location_pin, "Delivery Point",
                d == null ? "Loading…" : hasLoc
                        ? (d.deliveryAddress == null ? "Set" : d.deliveryAddress)
                        : "Not set – required for orders",
                d != null && !hasLoc ? "Required" : null,
                x -> startActivity(new Intent(requireContext(), SetDeliveryAddressActivity.class)));
        TUi.divider(c1, 10);
        // Uses rs, which drops decimals for near-whole amounts. For example, 1500.0 and 250.5 give
        // "Balance Rs. 1,500 • Rs. 250.50 in escrow".
        setting(c1, R.drawable.ic_wallet, "Wallet & Escrow",
                d == null ? "Loading…"
                        : "Balance " + BaseBuyerOrderActivity.rs(d.walletBalance)
                          + " • " + BaseBuyerOrderActivity.rs(d.escrowHeld) + " in escrow",
                null, x -> startActivity(new Intent(requireContext(), BuyerWalletActivity.class)));

        // Account
        section("Account");
        LinearLayout c2 = TUi.card(content);
        // The shared account dialogs take an AppCompatActivity, so the host activity is cast to
        // one.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        setting(c2, R.drawable.ic_bell, "Notification Preferences",
                "Offers, payments and delivery updates", null,
                x -> AccountDialogs.notificationPreferences(activity));
        TUi.divider(c2, 10);
        setting(c2, R.drawable.ic_lock_outline, "Password", "Change your password", null,
                x -> AccountDialogs.changePassword(activity));
        TUi.divider(c2, 10);
        setting(c2, R.drawable.ic_help_outline, "Help & Support", "How escrow, delivery and refunds work", null,
                x -> AccountDialogs.help(activity));

        com.google.android.material.button.MaterialButton out = TUi.iconButton(content, "Sign Out",
                R.drawable.ic_logout, TUi.RED_BG, TUi.RED, x -> new AlertDialog.Builder(requireContext())
                        .setTitle("Sign out?")
                        .setPositiveButton("Sign out", (di, w) -> {
                            session.logoutUser();
                            Intent in = new Intent(requireContext(), RoleSelectionActivity.class);
                            // Clearing the task removes every earlier screen, so Back cannot
                            // return to signed-in pages. Finishing the current activity closes
                            // this one as well.
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(in);
                            requireActivity().finish();
                        })
                        .setNegativeButton("Cancel", null)
                        .show());
        ((LinearLayout.LayoutParams) out.getLayoutParams()).topMargin = dp(24);

        TextView ver = TUi.text(content, "PriteTix Mobile v1.0", 11, TUi.MUTED, false);
        ver.setGravity(Gravity.CENTER);
        ver.setPadding(0, dp(10), 0, 0);
    }

    private void stat(LinearLayout row, String label, String value) {
        LinearLayout c = TUi.col(row, 1);
        TUi.text(c, label, 11, TUi.MUTED, true).setGravity(Gravity.CENTER);
        TUi.text(c, value, 15, TUi.INK, true).setGravity(Gravity.CENTER);
    }

    private void section(String title) {
        TextView t = TUi.text(content, title.toUpperCase(Locale.US), 11, TUi.INK, true);
        t.setLetterSpacing(0.05f);
        t.setPadding(0, dp(20), 0, 0);
    }

    /**
     * When tagText is given, a red tag replaces the chevron. The whole row receives the click
     * listener.
     */
    private void setting(LinearLayout card, int iconRes, String label, String value, String tagText,
                         android.view.View.OnClickListener click) {
        LinearLayout r = TUi.hrow(card, 0);
        TUi.iconTile(r, iconRes, 40, TUi.GREY_BG, TUi.INK, false);
        LinearLayout t = TUi.col(r, 1);
        t.setPadding(dp(12), 0, dp(8), 0);
        TUi.text(t, label, 12, TUi.MUTED, true);
        TextView v = TUi.text(t, value, 14, TUi.INK, true);
        v.setMaxLines(2); v.setEllipsize(android.text.TextUtils.TruncateAt.END);
        if (tagText != null) TUi.tag(r, tagText, TUi.RED_BG, TUi.RED);
        else TUi.icon(r, R.drawable.ic_chevron_right, 18, TUi.INK);
        r.setOnClickListener(click);
    }

    private static String initials(String name) {
        // Takes the first letter of the first and last whitespace-separated words. For example,
        // "Asha K Perera" gives "AP", and "Buyer" gives "B".
        String[] p = name.trim().split("\\s+");
        return (p[0].substring(0, 1) + (p.length > 1 ? p[p.length - 1].substring(0, 1) : "")).toUpperCase(Locale.US);
    }

    /**
     * Scales by screen density and rounds; for example, 16 at density 2.0 gives 32px.
     */
    private int dp(float v) { return Math.round(getResources().getDisplayMetrics().density * v); }
}
