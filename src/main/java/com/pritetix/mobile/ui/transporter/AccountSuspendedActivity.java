/*
 * Screen for a transporter whose wallet is below zero. Each resume fetches the dashboard, and
 * render rebuilds the shared content container from it. When the dashboard is not suspended,
 * render shows an active notice and a button that closes the screen. Otherwise it lists the amount
 * owed, the reactivation steps, a pay-back button and a link to the trip history. pay sends a mock
 * deposit and then reruns onResume, so the screen reloads and switches to the active view once the
 * server reports the account is no longer suspended.
 */
package com.pritetix.mobile.ui.transporter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Transaction;
import com.pritetix.mobile.model.TransporterDashboard;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Negative wallet balance suspension: explains the amount owed and offers a mock top-up
 * or the trip history; once the balance is back, shows that the account is active.
 */
public class AccountSuspendedActivity extends AppCompatActivity {

    private LinearLayout content;
    /**
     * User id from the session, used as the id for both the dashboard request and the deposit.
     */
    private String me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = TUi.scaffold(this, "Account Suspended", null);
        me = new SessionManager(this).getUserId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the screen each time it returns to the
        // foreground, for example when coming back from the trip history.
        ApiClient.getApiService().getTransporterDashboard(me).enqueue(new Callback<TransporterDashboard>() {
            @Override public void onResponse(Call<TransporterDashboard> c, Response<TransporterDashboard> r) {
                // An unsuccessful or empty reply leaves the current content as it is.
                if (r.isSuccessful() && r.body() != null) render(r.body());
            }
            @Override public void onFailure(Call<TransporterDashboard> c, Throwable t) {
                // Adds the message without clearing content, so anything rendered earlier stays
                // above it.
                TUi.body(content, "Can't reach the server.");
            }
        });
    }

    private void render(TransporterDashboard d) {
        // Each render starts from an empty container, so repeated resumes replace the views
        // instead of stacking them.
        content.removeAllViews();
        if (!d.suspended) {
            TUi.notice(content, R.drawable.ic_check, Color.parseColor("#D7F5DD"), Color.parseColor("#15803D"),
                    "Your Account Is Active", "Your wallet balance is " + TUi.rs(d.balance)
                            + ". You can receive job requests again.");
            TUi.iconButton(content, "Back to Home", R.drawable.transporter_ic_bottom_home, TUi.DARK, Color.WHITE,
                    v -> finish());
            return;
        }
        LinearLayout b = TUi.card(content, TUi.RED_BG, TUi.RED_BG);
        LinearLayout hr = TUi.hrow(b, 0);
        hr.setGravity(Gravity.TOP);
        TUi.iconTile(hr, R.drawable.ic_wallet_frozen, 42, TUi.RED, Color.WHITE, true);
        LinearLayout ht = TUi.col(hr, 1);
        ht.setPadding(TUi.dp(this, 12), 0, 0, 0);
        TUi.pill(ht, "\u26A0 ACCOUNT LOCKED", Color.WHITE, TUi.RED).setTextSize(10f);
        TUi.text(ht, "Wallet Balance Below Zero", 19, TUi.RED, true);
        TUi.text(ht, "A damage charge for a rejected delivery took your wallet below zero. " +
                "You get no new job requests until it is paid back.", 13, TUi.RED, false);
        LinearLayout owed = TUi.box(b, Color.WHITE, 12);
        TUi.text(owed, "AMOUNT TO PAY BACK", 11, TUi.MUTED, true);
        TUi.text(owed, "-" + TUi.rs(d.amountOwed), 28, TUi.RED, true);
        TUi.row(owed, "Damage charges (all time)", "-" + TUi.rs(d.damageChargesTotal), TUi.RED, false);

        LinearLayout h = TUi.card(content, TUi.GREY_BG, TUi.GREY_BG);
        TUi.iconHeader(h, R.drawable.ic_mandatory_protocol, "How to Reactivate", null, 0, 0);
        TUi.numStep(h, 1, "Pay Back Now", "Use a mock top-up to bring your wallet back to zero.", false);
        TUi.numStep(h, 2, "Or Wait for Payouts", "Payouts from trips still in progress are credited to the wallet too.", false);
        TUi.numStep(h, 3, "Disagree?", "Appeal from the rejected trip in History; an officer reviews it.", false);

        // The dialog and the deposit use the amountOwed from this render's dashboard, not a
        // freshly fetched value.
        TUi.iconButton(content, "Pay " + TUi.rs(d.amountOwed) + " Now", R.drawable.ic_bolt_green, TUi.DARK,
                Color.WHITE, v -> new AlertDialog.Builder(this)
                .setTitle("Pay back " + TUi.rs(d.amountOwed) + "?").setMessage("Mock top-up (no real money).")
                .setPositiveButton("Pay", (x, y) -> pay(d.amountOwed))
                .setNegativeButton("Cancel", null).show());
        TUi.iconButton(content, "View Trip History", R.drawable.transporter_ic_bottom_history, Color.parseColor("#E9E7E5"),
                TUi.INK, v -> startActivity(new Intent(this, JobHistoryActivity.class)));
    }

    private void pay(double amount) {
        Map<String, Object> body = new HashMap<>();
        // Rounds up to whole cents so the deposit covers the debt: 12.341 becomes 1234.1, ceil
        // gives 1235, and 12.35 is sent.
        body.put("amount", Math.ceil(amount * 100) / 100.0);
        ApiClient.getApiService().deposit(me, body).enqueue(new Callback<Transaction>() {
            @Override public void onResponse(Call<Transaction> c, Response<Transaction> r) {
                // One toast covers both outcomes, with the error text taken from
                // AuthInputUtils.errorMessage; the reload below runs either way.
                Toast.makeText(AccountSuspendedActivity.this,
                        r.isSuccessful() ? "Paid. Your account is active again." : AuthInputUtils.errorMessage(r, "Payment failed."),
                        Toast.LENGTH_LONG).show();
                onResume(); // reload the dashboard and re-render with the new balance
            }
            @Override public void onFailure(Call<Transaction> c, Throwable t) {
                // A network failure does not trigger a reload, so the suspended view stays on
                // screen.
                Toast.makeText(AccountSuspendedActivity.this, "Can't reach the server.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
