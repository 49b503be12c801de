/*
 * Shows the session user's wallet by fetching a balance summary and up to 50 recent transactions,
 * filling the summary text views and building one row per transaction. The fetched list is cached
 * in all, and render redraws it whenever the All/Holds tabs flip holdsOnly, so switching tabs
 * makes no network call. HOLD_TYPES drives the Holds count, the tab filter and the row icon and
 * colours. The deposit and withdraw dialogs post an amount and then call load again. The deposit
 * dialog is static and works from any Activity plus a callback run after the response.
 */
package com.pritetix.mobile.ui.buyer;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Transaction;
import com.pritetix.mobile.model.WalletSummaryResponse;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.ui.transporter.TUi;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyerWalletActivity extends AppCompatActivity {

    /** Transaction types that count as escrow holds. */
    static final List<String> HOLD_TYPES = Arrays.asList("ADVANCE_PAYMENT", "BALANCE_PAYMENT");

    private ApiService api;
    /**
     * User id from SessionManager; while it is null, load returns without sending any request.
     */
    private String me;
    /**
     * Last successfully fetched list, replaced as a whole. It starts empty, so rendering before
     * any response shows the empty label.
     */
    private List<Transaction> all = new ArrayList<>();
    /**
     * False until the Holds tab is tapped; read only by render.
     */
    private boolean holdsOnly;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_wallet);
        api = ApiClient.getApiService();
        me = new SessionManager(this).getUserId();

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        // Passing this::load refreshes the wallet after any HTTP reply to the deposit, whether it
        // succeeded or failed.
        findViewById(R.id.btnDeposit).setOnClickListener(v -> showTopUp(this, this::load));
        findViewById(R.id.btnWithdraw).setOnClickListener(v -> showWithdraw());
        findViewById(R.id.tabAll).setOnClickListener(v -> filter(false));
        findViewById(R.id.tabHolds).setOnClickListener(v -> filter(true));
        ((SwipeRefreshLayout) findViewById(R.id.swipeWallet)).setOnRefreshListener(this::load);
    }

    @Override protected void onResume() {
        super.onResume();
        // The first fetch happens here, not in onCreate, so the data is also refreshed each time
        // the activity comes back to the foreground.
        load();
    }

    /**
     * Sends two independent requests whose replies can arrive in either order. Only the summary
     * callbacks stop the pull-to-refresh spinner.
     */
    private void load() {
        if (me == null) return;
        api.getWalletSummary(me).enqueue(new Callback<WalletSummaryResponse>() {
            @Override public void onResponse(Call<WalletSummaryResponse> c, Response<WalletSummaryResponse> r) {
                ((SwipeRefreshLayout) findViewById(R.id.swipeWallet)).setRefreshing(false);
                // A non-2xx status or an empty body leaves the previously shown values in place
                // without any message.
                if (r.isSuccessful() && r.body() != null) {
                    WalletSummaryResponse w = r.body();
                    text(R.id.tvWalletBalance, BaseBuyerOrderActivity.rs(w.getBalance()));
                    text(R.id.tvWalletLocked, "🔒 " + BaseBuyerOrderActivity.rs(w.getEscrowHeld()) + " currently locked in escrow");
                    text(R.id.tvWalletState, w.isSuspended() ? "● Suspended" : "● Live Escrow");
                    text(R.id.tvTodayInflow, BaseBuyerOrderActivity.rs(w.getTodayInflow()));
                    // Pluralises the count: 0 gives "No credits today", 1 gives "1 credit" and 3
                    // gives "3 credits".
                    text(R.id.tvTodayInflowCount, w.getTodayInflowCount() == 0
                            ? "No credits today"
                            : w.getTodayInflowCount() + (w.getTodayInflowCount() == 1 ? " credit" : " credits"));
                    text(R.id.tvEscrowReleased, BaseBuyerOrderActivity.rs(w.getEscrowReleased()));
                }
            }
            @Override public void onFailure(Call<WalletSummaryResponse> c, Throwable t) {
                ((SwipeRefreshLayout) findViewById(R.id.swipeWallet)).setRefreshing(false);
                Toast.makeText(BuyerWalletActivity.this, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
            }
        });

        api.getRecentTransactions(me, 50).enqueue(new Callback<List<Transaction>>() {
            @Override public void onResponse(Call<List<Transaction>> c, Response<List<Transaction>> r) {
                if (!r.isSuccessful() || r.body() == null) return;
                // On failure or a non-2xx reply, the previous list and Holds label are kept.
                all = r.body();
                long holds = 0;
                // The hold count covers the whole list whatever tab is active. For example, two
                // ADVANCE_PAYMENT rows and one REFUND give "Holds (2)".
                for (Transaction t : all) if (HOLD_TYPES.contains(t.getType())) holds++;
                text(R.id.tabHolds, "Holds (" + holds + ")");
                render();
            }
            @Override public void onFailure(Call<List<Transaction>> c, Throwable t) { /* keep summary */ }
        });
    }

    private void filter(boolean holds) {
        holdsOnly = holds;
        // A background resource of 0 clears the highlight, so exactly one tab shows the green
        // badge.
        findViewById(R.id.tabAll).setBackgroundResource(holds ? 0 : R.drawable.bg_badge_light_green);
        findViewById(R.id.tabHolds).setBackgroundResource(holds ? R.drawable.bg_badge_light_green : 0);
        render();
    }

    /**
     * Rebuilds every row from the cached list each time. The empty label shows when no transaction
     * passes the filter, including when the list itself is empty.
     */
    private void render() {
        LinearLayout rows = findViewById(R.id.layoutWalletRows);
        rows.removeAllViews();
        int shown = 0;
        for (Transaction t : all) {
            if (holdsOnly && !HOLD_TYPES.contains(t.getType())) continue;
            rows.addView(row(t));
            shown++;
        }
        findViewById(R.id.tvWalletEmpty).setVisibility(shown == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a row in code from an icon tile, a title and subtitle column with weight 1 that takes
     * the spare width, and the amount at the right edge.
     */
    private LinearLayout row(Transaction t) {
        int pad = dp(10);
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, pad, 0, pad);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);

        boolean hold = HOLD_TYPES.contains(t.getType());
        int icon, iconBg;
        // Credit is tested first, so a credit transaction whose type is in HOLD_TYPES still gets
        // the banknote icon and green colours.
        if (t.isCredit())              { icon = R.drawable.ic_banknote;    iconBg = 0xFFDCFCE7; }
        else if (hold)                 { icon = R.drawable.ic_lock;        iconBg = 0xFFFEF3C7; }
        else                           { icon = R.drawable.ic_credit_card; iconBg = 0xFFFDE2E2; }
        TUi.iconTile(row, icon, 38, iconBg, t.isCredit() ? 0xFF15803D : hold ? 0xFFB45309 : 0xFFB91C1C, true);

        LinearLayout left = new LinearLayout(this);
        left.setOrientation(LinearLayout.VERTICAL);
        left.setPadding(dp(12), 0, dp(8), 0);
        TextView title = new TextView(this);
        title.setText(t.getTitle());
        title.setTextColor(0xFF111827);
        title.setTextSize(14);
        title.setTypeface(TUi.bold(title.getContext()));
        TextView sub = new TextView(this);
        // A space in the timestamp is replaced with 'T' to give the date'T'time form before
        // formatting. A null timestamp is passed on as null.
        sub.setText(label(t.getType()) + " • " + BaseBuyerOrderActivity.time(t.getTimestamp() == null
                ? null : t.getTimestamp().replace(' ', 'T')));
        sub.setTextColor(0xFF64748B);
        sub.setTextSize(12);
        left.addView(title);
        left.addView(sub);
        row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView amount = new TextView(this);
        double v = t.getAmountValue();
        // The sign comes from isCredit, not from the sign of the amount, and debits use the
        // Unicode minus sign rather than a hyphen.
        amount.setText((t.isCredit() ? "+" : "−") + BaseBuyerOrderActivity.rs(v));
        amount.setTextColor(t.isCredit() ? 0xFF2E7D32 : hold ? 0xFFB45309 : 0xFFB91C1C);
        amount.setTextSize(14);
        amount.setTypeface(TUi.bold(amount.getContext()));
        row.addView(amount);
        return row;
    }

    /**
     * A null type gives "Wallet". Unlisted types are lowercased with underscores turned into
     * spaces, so "FEE_CHARGE" becomes "fee charge".
     */
    private static String label(String type) {
        if (type == null) return "Wallet";
        switch (type) {
            case "ADVANCE_PAYMENT": return "Escrow hold (advance)";
            case "BALANCE_PAYMENT": return "Escrow hold (80% balance)";
            case "REFUND":          return "Refund";
            case "DAMAGE_CHARGE":   return "Damage compensation";
            case "TOP_UP":          return "Top-up";
            case "WITHDRAWAL":      return "Withdrawal";
            default: return type.replace('_', ' ').toLowerCase();
        }
    }

    /**
     * The amount goes through parse, so empty or unreadable input is posted as 0. A non-2xx reply
     * is shown using the message extracted by AuthInputUtils.errorMessage.
     */
    private void showWithdraw() {
        EditText in = amountInput();
        new AlertDialog.Builder(this)
                .setTitle("Withdraw (simulated)")
                .setMessage("Moves money out of your PriteTix wallet. No real bank transfer.")
                .setView(wrap(in))
                .setPositiveButton("Withdraw", (d, w) -> {
                    double a = parse(in.getText().toString());
                    Map<String, Object> body = new HashMap<>();
                    body.put("amount", a);
                    api.withdraw(me, body).enqueue(new Callback<Transaction>() {
                        @Override public void onResponse(Call<Transaction> c, Response<Transaction> r) {
                            Toast.makeText(BuyerWalletActivity.this, r.isSuccessful()
                                    ? "Withdrawal recorded." : AuthInputUtils.errorMessage(r, "Withdrawal failed."), Toast.LENGTH_LONG).show();
                            // Reloads after any HTTP reply, success or not. A network failure only
                            // shows a toast.
                            load();
                        }
                        @Override public void onFailure(Call<Transaction> c, Throwable t) {
                            Toast.makeText(BuyerWalletActivity.this, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * This method is static, so it cannot use the dp, amountInput or wrap helpers. It rebuilds the
     * same input and padding from the given Activity and reads the user id from that Activity's
     * SessionManager.
     */
    static void showTopUp(Activity a, Runnable after) {
        EditText in = new EditText(a);
        in.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        in.setHint("Amount in Rs.");
        LinearLayout box = new LinearLayout(a);
        // 20dp converted to pixels, with half of that used as top padding.
        int p = Math.round(20 * a.getResources().getDisplayMetrics().density);
        box.setPadding(p, p / 2, p, 0);
        box.addView(in, new LinearLayout.LayoutParams(-1, -2));
        new AlertDialog.Builder(a)
                .setTitle("Deposit funds (simulated card)")
                .setMessage("Adds money to your PriteTix wallet. Sandbox only: no real card is charged.")
                .setView(box)
                .setPositiveButton("Deposit", (d, w) -> {
                    double amount = parse(in.getText().toString());
                    // Because parse strips minus signs and returns 0 on bad input, this check
                    // catches empty, unreadable and zero amounts. The dialog still closes and
                    // nothing is sent.
                    if (amount <= 0) { Toast.makeText(a, "Enter an amount.", Toast.LENGTH_SHORT).show(); return; }
                    Map<String, Object> body = new HashMap<>();
                    body.put("amount", amount);
                    String me = new SessionManager(a).getUserId();
                    ApiClient.getApiService().deposit(me, body).enqueue(new Callback<Transaction>() {
                        @Override public void onResponse(Call<Transaction> c, Response<Transaction> r) {
                            Toast.makeText(a, r.isSuccessful() ? BaseBuyerOrderActivity.rs(amount) + " added to your wallet."
                                    : AuthInputUtils.errorMessage(r, "Top-up failed."), Toast.LENGTH_LONG).show();
                            // The callback runs on any HTTP reply but not on a network failure. A
                            // null callback is allowed.
                            if (after != null) after.run();
                        }
                        @Override public void onFailure(Call<Transaction> c, Throwable t) {
                            Toast.makeText(a, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private EditText amountInput() {
        EditText in = new EditText(this);
        in.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        in.setHint("Amount in Rs.");
        return in;
    }

    private LinearLayout wrap(EditText in) {
        LinearLayout box = new LinearLayout(this);
        int p = dp(20);
        box.setPadding(p, p / 2, p, 0);
        box.addView(in, new LinearLayout.LayoutParams(-1, -2));
        return box;
    }

    /**
     * Keeps only digits and dots before parsing, so "1,250.50" becomes 1250.5 and "-5" becomes 5.
     * Input with two dots, no digits, or a null string falls into the catch and yields 0.
     */
    static double parse(String s) {
        try { return Double.parseDouble(s.replaceAll("[^0-9.]", "")); }
        catch (Exception e) { return 0; }
    }

    /**
     * Ids with no matching view in the layout are skipped silently.
     */
    private void text(int id, String s) {
        TextView v = findViewById(id);
        if (v != null) v.setText(s);
    }

    /**
     * Converts dp to pixels, rounding half up. For example, 10dp at density 2.75 gives 27.5, which
     * becomes 28.
     */
    private int dp(int v) { return Math.round(v * getResources().getDisplayMetrics().density); }
}
