/*
 * Shows the buyer's account page: onCreate wires each settings row to its screen or dialog, and
 * onResume refreshes the content every time the page comes back into view. The name, initials and
 * contact come from the user cached in the session; a dashboard request then fills the trust
 * badge, delivery-location row and wallet row. If that request fails nothing is shown for it, so
 * the layout's own text stays. Sign-out clears the session and restarts at role selection.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.BuyerDashboard;
import com.pritetix.mobile.model.User;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.common.RoleSelectionActivity;
import com.pritetix.mobile.ui.farmer.AccountDialogs;
import com.pritetix.mobile.utils.SessionManager;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Buyer account page: profile header, delivery location, wallet and account settings. */
public class BuyerProfileActivity extends AppCompatActivity {
    private SessionManager session;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_profile);
        session = new SessionManager(this);

        findViewById(R.id.btnBack).setOnClickListener(view -> finish());
        findViewById(R.id.rowDeliveryLocation).setOnClickListener(view -> startActivity(
                new Intent(this, SetDeliveryAddressActivity.class)));
        findViewById(R.id.rowWallet).setOnClickListener(view -> startActivity(
                new Intent(this, BuyerWalletActivity.class)));
        findViewById(R.id.rowNotifications).setOnClickListener(view ->
                AccountDialogs.notificationPreferences(this));
        findViewById(R.id.rowPassword).setOnClickListener(view -> AccountDialogs.changePassword(this));
        findViewById(R.id.rowHelp).setOnClickListener(view -> AccountDialogs.help(this));
        findViewById(R.id.btnSignOut).setOnClickListener(view ->
                new AlertDialog.Builder(this).setTitle("Sign out?")
                        .setPositiveButton("Sign out", (dialog, which) -> {
                            session.logoutUser();
                            Intent intent = new Intent(this, RoleSelectionActivity.class);
                            // Clearing the task removes every signed-in screen, so Back after
                            // sign-out cannot return to them.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }).setNegativeButton("Cancel", null).show());
    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on each resume, so changes made on the address or wallet screens show up on return.
        User user = session.getUser();
        if (user != null) {
            text(R.id.tvProfileName, user.getFullName());
            text(R.id.tvProfileInitials, initials(user.getFullName()));
            text(R.id.tvProfileContact, (user.getEmail() == null ? "" : user.getEmail())
                    + (user.getMobileNumber() != null ? "\n" + user.getMobileNumber() : ""));
        }
        String me = session.getUserId();
        // Without a stored user id there is nothing to ask the server for, so only the cached
        // fields are shown.
        if (me == null) return;
        ApiClient.getApiService().getBuyerDashboard(me).enqueue(new Callback<BuyerDashboard>() {
            @Override public void onResponse(Call<BuyerDashboard> c, Response<BuyerDashboard> r) {
                if (!r.isSuccessful() || r.body() == null) return;
                BuyerDashboard profile = r.body();
                // Locale.US keeps a dot as the decimal separator; the rating part is added only
                // when an average exists, e.g. trust 92 and average 4.26 give "Trust 92% • 4.3★"
                // followed by the count.
                text(R.id.tvProfileBadge, "✓ Verified Buyer • Trust " + profile.trustPercent + "%"
                        + (profile.ratingAverage == null ? "" : String.format(
                        Locale.US, " • %.1f★ (%d)", profile.ratingAverage, profile.ratingCount)));
                // Three cases: no delivery location gives "Not set – required for orders"; a
                // location without an address text gives "Set"; otherwise the address itself is
                // shown.
                text(R.id.rowDeliveryLocation, "📍 Delivery location\n"
                        + (profile.hasDeliveryLocation ? profile.deliveryAddress == null
                        ? "Set" : profile.deliveryAddress : "Not set – required for orders"));
                text(R.id.rowWallet, "💳 Wallet & escrow\nBalance "
                        + BaseBuyerOrderActivity.rs(profile.walletBalance) + " • "
                        + BaseBuyerOrderActivity.rs(profile.escrowHeld)
                        + " in escrow");
            }

            // Failures are ignored on purpose here, leaving the rows as they were.
            @Override public void onFailure(Call<BuyerDashboard> c, Throwable t) { }
        });
    }

    /**
     * Takes the first letter of the first and last words, so "green leaf farms" gives "GF" and a
     * single word gives one letter; a null or blank name falls back to "B".
     */
    private static String initials(String name) {
        if (name == null || name.trim().isEmpty()) return "B";
        String[] parts = name.trim().split("\\s+");
        return (parts[0].substring(0, 1)
                + (parts.length > 1 ? parts[parts.length - 1].substring(0, 1) : ""))
                .toUpperCase(Locale.US);
    }

    private void text(int id, String value) {
        TextView view = findViewById(id);
        // Ids missing from the layout are skipped rather than causing a crash.
        if (view != null) view.setText(value);
    }
}
