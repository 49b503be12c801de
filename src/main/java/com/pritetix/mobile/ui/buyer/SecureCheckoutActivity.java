/*
 * Checkout screen for one payment stage of an order, built on BaseBuyerOrderActivity hooks:
 * layout, followStatus and bind. onResume decides the stage from the intent before the base
 * resume, then fetches the wallet balance. bind renders the quote and sets amount. updateMethodUi
 * recomputes the payment form, the wallet hint and the pay button whenever the method, the balance
 * or the amount changes. submit checks card fields locally when paying by card, sets busy, and
 * sends either an advance-payment record or an ACCEPT_DELIVERY event. On success a dialog routes
 * the buyer onward.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.WalletSummaryResponse;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Buyer checkout for one stage of an order's payment.
 *
 * While the order is AWAITING_PAYMENT it pays the advance; entered with
 * {@link #EXTRA_STAGE} = BALANCE at ARRIVED_AT_DESTINATION it pays the
 * balance.
 *
 * The amounts are read from the order's payment quote. Card details are only
 * validated on the device; this is a simulated checkout and no card is
 * charged. Wallet payments move the amount from the wallet into escrow.
 */
public class SecureCheckoutActivity extends BaseBuyerOrderActivity {

    /**
     * Any value other than STAGE_BALANCE, including a missing extra, means the advance stage.
     */
    public static final String EXTRA_STAGE = "PAY_STAGE";
    public static final String STAGE_BALANCE = "BALANCE";

    private boolean balanceStage;
    private double amount;
    /**
     * -1 means the balance has not loaded yet. In that state the hint reads "Checking your
     * balance…" and the buyer is never treated as short of funds.
     */
    private double walletBalance = -1;
    /**
     * True from the moment a payment is sent. It is cleared only on failure, so after success bind
     * stays inert while the result dialog is showing.
     */
    private boolean busy;

    @Override
    protected int layout() { return R.layout.activity_secure_checkout; }

    @Override
    protected boolean followStatus() { return false; }

    @Override
    protected void onResume() {
        // Set before super.onResume() so the stage is already in place if bind runs from there.
        balanceStage = STAGE_BALANCE.equals(getIntent().getStringExtra(EXTRA_STAGE));
        super.onResume();
        loadWallet();

        RadioGroup rg = findViewById(R.id.rgPaymentMethod);
        rg.setOnCheckedChangeListener((g, id) -> updateMethodUi());
        findViewById(R.id.btnTopUpWallet).setOnClickListener(v ->
                BuyerWalletActivity.showTopUp(this, this::loadWallet));
        View cvvHelp = findViewById(R.id.btnCvvHelp);
        if (cvvHelp != null) {
            cvvHelp.setOnClickListener(v -> new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("CVV")
                    .setMessage("The 3-digit code on the back of the card. This is a simulated "
                            + "checkout: no real card is charged.")
                    .setPositiveButton("OK", null)
                    .show());
        }
    }

    @Override
    protected void bind(Order o) {
        // Ignores order refreshes during and after a payment so they cannot redraw the screen or
        // hand the order over mid-flow.
        if (busy) return;
        String expected = balanceStage ? "ARRIVED_AT_DESTINATION" : "AWAITING_PAYMENT";
        // If the order is not in the status this stage pays for, it goes to handOver instead of
        // being rendered. For example, an advance screen that sees anything but AWAITING_PAYMENT.
        if (!expected.equals(o.getStatus())) {
            handOver(o);
            return;
        }
        Order.Payment p = o.getPayment();
        if (p == null) {
            // No quote means checkout opened too early.
            android.widget.Toast.makeText(this,
                    "This order has no payment quote yet.",
                    android.widget.Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The amount comes straight from the quote. The stage picks balanceDue or advanceDue, and
        // nothing is recomputed on the device.
        amount = balanceStage ? p.balanceDue : p.advanceDue;

        setText(R.id.tvHeaderTitle,
                balanceStage ? "Pay Balance" : "Secure Checkout");
        setText(R.id.tvContractPill, "Order " + ref(o));

        setText(R.id.tvAdvanceAmount, rs(amount));
        if (balanceStage) {
            // The percentages are fixed label text. The figures beside them are the quote fields
            // unchanged.
            setText(R.id.pillCropCost,
                    "Crop balance (80%): " + rs(p.balanceDue));
            show(R.id.pillLogisticsCost, false);
            show(R.id.pillEscrowFee, false);
        } else {
            setText(R.id.pillCropCost, "Crop (20%): " + rs(p.advanceCropPortion));
            setText(R.id.pillLogisticsCost, "Logistics: " + rs(p.transportFee));
            setText(R.id.pillEscrowFee, "Fee (3%): " + rs(p.buyerFee));
        }
        setText(R.id.tvBatchDescription, String.format(Locale.US,
                "%s %s • %s • Order %s", kg(o.getQuantity()), o.getCropName(),
                o.getFarmerName(), ref(o)));

        updateMethodUi();
    }

    private boolean walletSelected() {
        return ((RadioButton) findViewById(R.id.rbMethodWallet)).isChecked();
    }

    private void loadWallet() {
        String me = session.getUserId();
        // Without a user id no fetch happens and walletBalance stays at -1.
        if (me == null) return;
        api.getWalletSummary(me).enqueue(new Callback<WalletSummaryResponse>() {
            @Override public void onResponse(Call<WalletSummaryResponse> call,
                                             Response<WalletSummaryResponse> r) {
                if (r.isSuccessful() && r.body() != null) {
                    // Only a successful body updates the balance. A failure keeps the previous
                    // value, or -1.
                    walletBalance = r.body().getBalance();
                    ((RadioButton) findViewById(R.id.rbMethodWallet))
                            .setText("PriteTix Wallet (" + rs(walletBalance) + " available)");
                    updateMethodUi();
                }
            }
            @Override public void onFailure(Call<WalletSummaryResponse> call, Throwable t) { }
        });
    }

    private void updateMethodUi() {
        boolean wallet = walletSelected();
        show(R.id.cardPaymentForm, !wallet);

        TextView hint = findViewById(R.id.tvWalletHint);
        // A half-cent tolerance absorbs floating-point error. A balance of 999.996 against 1000 is
        // not short, since 999.996 + 0.005 = 1000.001. A balance of 999.99 is short.
        boolean shortOfFunds = wallet && walletBalance >= 0 && walletBalance + 0.005 < amount;
        hint.setVisibility(wallet ? View.VISIBLE : View.GONE);
        if (wallet) {
            hint.setText(walletBalance < 0
                    ? "Checking your balance…"
                    : shortOfFunds
                    ? "Not enough balance. You need " + rs(amount - walletBalance) + " more."
                    : "The amount is moved from your wallet into escrow.");
            hint.setTextColor(shortOfFunds ? 0xFFB91C1C : 0xFF64748B);
        }
        show(R.id.btnTopUpWallet, wallet);

        com.google.android.material.button.MaterialButton pay =
                findViewById(R.id.btnPayNow);
        pay.setText(amount > 0 ? "Pay " + rs(amount) : "Pay");
        // Enabled only when nothing is in flight, amount is positive and the wallet is not short.
        // Before bind sets amount it is 0, so the button stays disabled.
        pay.setEnabled(!busy && amount > 0 && !shortOfFunds);
        // The listener is reattached on every call, which replaces the previous one.
        pay.setOnClickListener(v -> submit());
    }

    private void submit() {
        String method = walletSelected() ? "WALLET" : "CARD";
        // Card fields are checked only for card payments. A wallet payment skips them.
        if ("CARD".equals(method) && !cardValid()) return;

        busy = true;
        com.google.android.material.button.MaterialButton pay =
                findViewById(R.id.btnPayNow);
        pay.setEnabled(false);
        pay.setText("Processing…");

        retrofit2.Callback<Order> done = new retrofit2.Callback<Order>() {
            @Override public void onResponse(Call<Order> call, Response<Order> r) {
                if (r.isSuccessful() && r.body() != null) {
                    Order updated = r.body();
                    // No dialog is shown on a finishing or destroyed activity.
                    if (isFinishing() || isDestroyed()) return;
                    new androidx.appcompat.app.AlertDialog.Builder(SecureCheckoutActivity.this)
                            .setTitle("Payment successful")
                            .setMessage(rs(amount) + (balanceStage
                                    ? " balance paid into escrow. Confirm \"Goods Received\" "
                                    + "to release the funds."
                                    : " is locked in PriteTix escrow. A vehicle is being "
                                    + "assigned now."))
                            .setCancelable(false)
                            .setPositiveButton("Continue", (d, w) -> {
                                startActivity(BuyerOrderRouter.intentFor(
                                        SecureCheckoutActivity.this, updated, session.getUserId()));
                                finish();
                            })
                            .show();
                    return;
                }
                busy = false;
                android.widget.Toast.makeText(SecureCheckoutActivity.this,
                        com.pritetix.mobile.utils.AuthInputUtils.errorMessage(
                                r, "Payment could not be recorded."),
                        android.widget.Toast.LENGTH_LONG).show();
                // The button is not re-enabled here directly. loadWallet's success path calls
                // updateMethodUi, which enables it again now that busy is false.
                loadWallet();
                load();
            }
            @Override public void onFailure(Call<Order> call, Throwable t) {
                busy = false;
                // Refreshing the UI with busy cleared re-enables the pay button for a retry.
                updateMethodUi();
                android.widget.Toast.makeText(SecureCheckoutActivity.this,
                        R.string.fp_network_error, android.widget.Toast.LENGTH_SHORT).show();
            }
        };

        // The balance is paid by sending an ACCEPT_DELIVERY event with only the method. The
        // advance request carries the amount as well.
        if (balanceStage) {
            java.util.Map<String, String> body = new java.util.HashMap<>();
            body.put("event", "ACCEPT_DELIVERY");
            body.put("method", method);
            api.sendOrderEvent(orderId, body).enqueue(done);
        } else {
            java.util.Map<String, Object> body = new java.util.HashMap<>();
            body.put("amount", amount);
            body.put("method", method);
            api.recordAdvancePayment(orderId, body).enqueue(done);
        }
    }

    /** Basic validation matching what a checkout would do client-side. */
    private boolean cardValid() {
        EditText number = findViewById(R.id.etCardNumber);
        EditText expiry = findViewById(R.id.etExpiry);
        EditText cvv = findViewById(R.id.etCvv);
        EditText name = findViewById(R.id.etCardholderName);

        // Spaces are stripped first, so "4111 1111 …" is checked as plain digits.
        String digits = number.getText().toString().replaceAll("\\s", "");
        if (!digits.matches("\\d{13,19}") || !luhn(digits)) {
            number.setError("Enter a valid card number");
            number.requestFocus();
            return false;
        }
        String exp = expiry.getText().toString().trim();
        // The format is checked before expired runs, and && short-circuits. So expired only ever
        // sees "MM/YY" text that its substring and parseInt calls can handle.
        if (!exp.matches("(0[1-9]|1[0-2])/\\d{2}") || expired(exp)) {
            expiry.setError("MM/YY, not expired");
            expiry.requestFocus();
            return false;
        }
        if (!cvv.getText().toString().trim().matches("\\d{3,4}")) {
            cvv.setError("3 or 4 digits");
            cvv.requestFocus();
            return false;
        }
        if (name.getText().toString().trim().length() < 2) {
            name.setError("Enter the name on the card");
            name.requestFocus();
            return false;
        }
        return true;
    }

    /** Luhn checksum, so obvious typos fail before submitting. */
    static boolean luhn(String digits) {
        // Walks from the rightmost digit and doubles every second one. A doubled value over 9 has
        // 9 subtracted. For example, "79927398713" sums to 70, which is divisible by 10, so it
        // passes.
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    static boolean expired(String mmYy) {
        // The two-digit year is taken as 2000 + YY. A card counts as valid through its whole
        // expiry month: in month 6, "06/YY" of the current year passes and "05/YY" fails.
        int m = Integer.parseInt(mmYy.substring(0, 2));
        int y = Integer.parseInt(mmYy.substring(3)) + 2000;
        java.util.Calendar now = java.util.Calendar.getInstance();
        int cy = now.get(java.util.Calendar.YEAR);
        int cm = now.get(java.util.Calendar.MONTH) + 1;
        return y < cy || (y == cy && m < cm);
    }

    /**
     * Builds an intent that opens this screen for the balance stage of the given order, with the
     * order id under "ORDER_ID".
     */
    static Intent balanceIntent(android.content.Context ctx, String orderId) {
        Intent i = new Intent(ctx, SecureCheckoutActivity.class);
        i.putExtra("ORDER_ID", orderId);
        i.putExtra(EXTRA_STAGE, STAGE_BALANCE);
        return i;
    }
}
