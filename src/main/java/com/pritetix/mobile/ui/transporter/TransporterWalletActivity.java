/*
 * Shows the transporter's wallet balance, its action buttons and recent transactions, and sends
 * deposits or withdrawals. Each resume fetches the wallet summary and then, only after that
 * succeeds, up to 30 recent transactions; render rebuilds the content container from both. Each
 * button opens amountDialog, which posts a deposit or withdrawal and calls load again after any
 * HTTP reply. The user id and container are set once in onCreate and used by every later call, so
 * onCreate must run before load.
 */
package com.pritetix.mobile.ui.transporter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Transaction;
import com.pritetix.mobile.model.WalletSummaryResponse;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.ui.buyer.BaseBuyerOrderActivity;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The transporter's payout wallet: the <b>Available Payout Balance</b>, withdraw and top-up
 * actions, and the recent transactions. While the wallet is suspended a "Pay Back" top-up
 * covers the negative balance.
 */
public class TransporterWalletActivity extends AppCompatActivity {

    /**
     * Container from TUi.scaffold; render empties and refills it on every load.
     */
    private LinearLayout content;
    /**
     * User id read once from the session and sent with every wallet request.
     */
    private String me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = TUi.scaffold(this, "Wallet", null);
        me = new SessionManager(this).getUserId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the balance each time the screen returns
        // to the foreground. It still covers first launch, because onResume follows onCreate.
        load();
    }

    private void load() {
        // The two requests are chained, so a failed summary never fetches or shows transactions.
        ApiClient.getApiService().getWalletSummary(me).enqueue(new Callback<WalletSummaryResponse>() {
            @Override public void onResponse(Call<WalletSummaryResponse> c, Response<WalletSummaryResponse> r) {
                // A non-2xx status or an empty body adds a message to the container and stops
                // before the transaction request.
                if (!r.isSuccessful() || r.body() == null) {
                    TUi.body(content, "Could not load the wallet."); return;
                }
                WalletSummaryResponse w = r.body();
                ApiClient.getApiService().getRecentTransactions(me, 30).enqueue(new Callback<List<Transaction>>() {
                    @Override public void onResponse(Call<List<Transaction>> c2, Response<List<Transaction>> r2) {
                        // An unsuccessful response passes null, which render treats like an empty
                        // list, so the balance still shows.
                        render(w, r2.isSuccessful() ? r2.body() : null);
                    }
                    @Override public void onFailure(Call<List<Transaction>> c2, Throwable t) { render(w, null); }
                });
            }
            // A network failure only shows a toast; the views already on screen stay as they are.
            @Override public void onFailure(Call<WalletSummaryResponse> c, Throwable t) {
                Toast.makeText(TransporterWalletActivity.this, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void render(WalletSummaryResponse w, List<Transaction> txns) {
        // Clearing first stops repeated loads (each resume, each dialog reply) from stacking
        // duplicate cards.
        content.removeAllViews();
        int green = Color.parseColor("#15803D");

        LinearLayout b = TUi.card(content);
        LinearLayout bh = TUi.hrow(b, 0);
        TUi.fill(bh, "Available Payout Balance", 13, TUi.MUTED, false)
                .setTypeface(TUi.semi(TransporterWalletActivity.this));
        TUi.tag(bh, w.isSuspended() ? "Suspended" : "Mock Wallet",
                w.isSuspended() ? TUi.RED_BG : TUi.MINT, w.isSuspended() ? TUi.RED : TUi.MINT_INK);
        LinearLayout br = TUi.hrow(b, 2);
        br.setGravity(Gravity.BOTTOM);
        // A negative balance, for example -1500, is drawn in red; zero or above uses the normal
        // ink colour.
        TUi.label(br, TUi.rs(w.getBalance()), 32, w.getBalance() < 0 ? TUi.RED : TUi.INK, true);
        TUi.label(br, "  LKR", 12, TUi.DARK, true)
                .setPadding(0, 0, 0, TUi.dp(TransporterWalletActivity.this, 6));

        // When suspended, the balance is negated for the button text and the dialog's suggested
        // amount. For example, a balance of -1500 gives a Pay Back deposit prefilled with 1500.
        // Otherwise Withdraw is prefilled with the whole balance.
        if (w.isSuspended()) {
            TUi.iconButton(b, "Pay Back " + TUi.rs(-w.getBalance()), R.drawable.ic_bolt_green,
                    TUi.RED, Color.WHITE, v -> amountDialog("Pay back (mock top-up)", -w.getBalance(), true));
        } else {
            TUi.iconButton(b, "Withdraw (Mock)", R.drawable.ic_bolt_green, TUi.DARK, Color.WHITE,
                    v -> amountDialog("Withdraw to your account", w.getBalance(), false));
        }
        // Always shown; a suggestion of 0 leaves the field empty, so only the hint appears.
        TUi.iconButton(b, "Add Funds (Mock Top-up)", R.drawable.ic_add_circle,
                Color.parseColor("#E9E7E5"), TUi.INK, v -> amountDialog("Add funds", 0, true));

        TUi.sectionTitle(content, "Transactions", null);
        // A null or empty list shows a placeholder and returns before the loop.
        if (txns == null || txns.isEmpty()) { TUi.body(content, "No transactions yet."); return; }
        for (Transaction t : txns) {
            // Debits are negated so one sign drives icon, colour and label. For example, a debit
            // of 250 becomes -250 and shows red with the card icon. A zero amount counts as plus.
            double amt = t.isCredit() ? t.getAmountValue() : -t.getAmountValue();
            boolean plus = amt >= 0;
            // The top margin is set on the layout params of the card's parent, giving 10 dp
            // between transaction cards. The cast requires those params to be
            // LinearLayout.LayoutParams.
            LinearLayout c = TUi.card(content);
            ((LinearLayout.LayoutParams) ((View) c.getParent()).getLayoutParams()).topMargin =
                    TUi.dp(TransporterWalletActivity.this, 10);
            LinearLayout r = TUi.hrow(c, 0);
            TUi.iconTile(r, plus ? R.drawable.ic_banknote : R.drawable.ic_credit_card, 40,
                    plus ? TUi.MINT : TUi.RED_BG, plus ? TUi.DARK : TUi.RED, true);
            LinearLayout tt = TUi.col(r, 1f);
            tt.setPadding(TUi.dp(TransporterWalletActivity.this, 12), 0, TUi.dp(TransporterWalletActivity.this, 8), 0);
            TextView title = TUi.text(tt, t.getTitle(), 14, TUi.INK, true);
            // Long titles are cut to two lines with an ellipsis so every row keeps a similar
            // height.
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            TUi.text(tt, BaseBuyerOrderActivity.time(t.getTimestamp()), 12, TUi.MUTED, false);
            TUi.label(r, TUi.signedRs(amt), 15, plus ? green : TUi.RED, true);
        }
    }

    /** Prompt for an amount and deposit or withdraw it. */
    private void amountDialog(String title, double suggested, boolean deposit) {
        EditText in = new EditText(this);
        in.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Zero or negative suggestions leave the field empty.
        if (suggested > 0) {
            // Rounds to two decimals: 1234.567 becomes 123456.7, which rounds to 123457 and
            // divides back to 1234.57.
            double rounded = Math.round(suggested * 100.0) / 100.0;
            in.setText(String.valueOf(rounded));
        }
        in.setHint("Amount in LKR");
        new AlertDialog.Builder(this).setTitle(title).setView(in)
                .setPositiveButton("Confirm", (d, w2) -> {
                    double amount;
                    // Empty or non-numeric text throws NumberFormatException, which shows a toast
                    // and returns without a request. The dialog still closes, because the positive
                    // button dismisses it.
                    try { amount = Double.parseDouble(in.getText().toString().trim()); }
                    catch (NumberFormatException e) {
                        Toast.makeText(TransporterWalletActivity.this, "Enter an amount.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Map<String, Object> body = new HashMap<>();
                    // The request body has a single key, amount, holding the parsed double.
                    body.put("amount", amount);
                    ApiService api = ApiClient.getApiService();
                    // The deposit flag picks the endpoint; Pay Back and Add Funds deposit,
                    // Withdraw withdraws.
                    Call<Transaction> call = deposit
                            ? api.deposit(me, body)
                            : api.withdraw(me, body);
                    call.enqueue(new Callback<Transaction>() {
                        @Override public void onResponse(Call<Transaction> c, Response<Transaction> r) {
                            // Any HTTP reply, success or error, shows a toast and reloads so the
                            // screen matches the server. Error text comes from errorMessage, which
                            // falls back to "Not possible."
                            Toast.makeText(TransporterWalletActivity.this,
                                    r.isSuccessful() ? "Done." : AuthInputUtils.errorMessage(r, "Not possible."),
                                    Toast.LENGTH_LONG).show();
                            load();
                        }
                        // On a network failure no reload happens, and the screen keeps its
                        // previous values.
                        @Override public void onFailure(Call<Transaction> c, Throwable t) {
                            Toast.makeText(TransporterWalletActivity.this, R.string.fp_network_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                })
                .setNegativeButton("Cancel", null).show();
    }
}
