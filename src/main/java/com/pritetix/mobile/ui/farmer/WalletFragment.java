/*
 * Shows a farmer's wallet: a summary of balance, trust score, rating and empty-trip penalties, a
 * list of recent transactions, and a withdraw action. onCreateView sets up the session, the API
 * service and the views, then starts the summary and transaction requests, and onResume repeats
 * both. The summary callback stores balance and suspended, which the withdraw dialog later reads.
 * The transaction callback refills the shared transactionList that the adapter displays. A
 * successful withdrawal runs both fetches again so the screen shows the new balance.
 */
package com.pritetix.mobile.ui.farmer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Transaction;
import com.pritetix.mobile.model.WalletSummaryResponse;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletFragment extends Fragment {

    private SessionManager sessionManager;
    private ApiService apiService;
    /**
     * Set from the session in onCreateView and used as the path id for every request; onResume
     * refetches only when it is non-empty.
     */
    private String farmerId = "";

    private TextView tvBalance, tvTrustScore, tvPenalties, tvViewAll, tvEmptyState;
    private TransactionAdapter adapter;
    /**
     * Handed to the adapter once and then changed in place, never replaced, so the adapter always
     * sees the same list.
     */
    private final List<Transaction> transactionList = new ArrayList<>();
    /**
     * Selects the request limit: false asks for 3 transactions, true for 50; the view-all link
     * toggles it.
     */
    private boolean showAll = false;
    /**
     * Last balance from the summary, used only for the withdraw hint; the balance text comes from
     * getAvailableBalance instead. Stays 0.0 until a summary arrives.
     */
    private double balance = 0.0;
    /**
     * Gates the withdraw dialog; it is false until a summary arrives, so a tap before then still
     * opens the dialog.
     */
    private boolean suspended = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        sessionManager = new SessionManager(requireContext());
        farmerId = sessionManager.getUserId();
        // The service must exist before the fetches below run and before any click listener set in
        // initViews can fire.
        apiService = ApiClient.getClient(sessionManager).create(ApiService.class);
        initViews(view);
        fetchWalletSummary();
        fetchRecentTransactions();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh whenever the wallet comes back into view.
        if (!farmerId.isEmpty()) {
            fetchWalletSummary();
            fetchRecentTransactions();
        }
    }

    private void initViews(View v) {
        tvBalance = v.findViewById(R.id.tvBalance);
        tvTrustScore = v.findViewById(R.id.tvTrustScore);
        tvPenalties = v.findViewById(R.id.tvPenalties);
        tvViewAll = v.findViewById(R.id.tvViewAll);
        tvEmptyState = v.findViewById(R.id.tvEmptyState);

        RecyclerView rvTransactions = v.findViewById(R.id.rvTransactions);
        rvTransactions.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new TransactionAdapter(transactionList);
        rvTransactions.setAdapter(adapter);

        v.findViewById(R.id.btnWithdraw).setOnClickListener(x -> showWithdrawDialog());

        // Flips the limit and relabels the link, then refetches; the rows change only when that
        // response arrives.
        tvViewAll.setOnClickListener(x -> {
            showAll = !showAll;
            tvViewAll.setText(showAll ? "Show recent only" : "View all transactions");
            fetchRecentTransactions();
        });
    }

    /** Demo-only withdraw: the amount is deducted from the wallet, no real bank transfer is made. */
    private void showWithdrawDialog() {
        if (suspended) {
            Toast.makeText(requireContext(),
                    "Your balance is negative. Withdrawals are blocked until it is paid back.",
                    Toast.LENGTH_LONG).show();
            return;
        }
        EditText input = new EditText(requireContext());
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
                | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // With Locale.US and %,.0f, a balance of 12500.6 reads "Up to LKR 12,501".
        input.setHint(String.format(Locale.US, "Up to LKR %,.0f", balance));

        new AlertDialog.Builder(requireContext())
                .setTitle("Withdraw Funds")
                .setMessage("Demo wallet: the amount is deducted here; no real bank transfer is made.")
                .setView(input)
                .setPositiveButton("Withdraw", (d, w) -> {
                    // An empty or unparseable entry is not refused here; it is sent as 0.0, and
                    // the server's reply decides what the farmer sees.
                    double amount = 0.0;
                    try {
                        amount = Double.parseDouble(input.getText().toString().trim());
                    } catch (NumberFormatException ignored) { }
                    withdraw(amount);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void withdraw(double amount) {
        Map<String, Object> body = new HashMap<>();
        body.put("amount", amount);
        apiService.withdraw(farmerId, body).enqueue(new Callback<Transaction>() {
            @Override
            public void onResponse(@NonNull Call<Transaction> call, @NonNull Response<Transaction> response) {
                // requireContext throws once the fragment is detached, so late callbacks stop
                // here.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    Toast.makeText(requireContext(), "Withdrawal recorded.", Toast.LENGTH_SHORT).show();
                    fetchWalletSummary();
                    fetchRecentTransactions();
                } else {
                    // The error response is turned into text by AuthInputUtils.errorMessage, with
                    // the quoted fallback supplied.
                    Toast.makeText(requireContext(),
                            AuthInputUtils.errorMessage(response, "Withdrawal not possible."),
                            Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<Transaction> call, @NonNull Throwable t) {
                if (isAdded()) Toast.makeText(requireContext(), R.string.fp_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void fetchWalletSummary() {
        apiService.getWalletSummary(farmerId).enqueue(new Callback<WalletSummaryResponse>() {
            @Override
            public void onResponse(@NonNull Call<WalletSummaryResponse> call,
                                   @NonNull Response<WalletSummaryResponse> response) {
                // A failed or empty reply leaves the previous texts, balance and suspended
                // untouched, and onFailure below does nothing either.
                if (!isAdded() || !response.isSuccessful() || response.body() == null) return;
                WalletSummaryResponse data = response.body();
                balance = data.getBalance();
                suspended = data.isSuspended();

                // Shows the available balance; red when the account is suspended.
                tvBalance.setText("LKR " + data.getAvailableBalance());
                // When not suspended, the balance takes the penalties line's current text color.
                tvBalance.setTextColor(suspended ? 0xFFDC2626 : tvPenalties.getCurrentTextColor());

                // A null average means no ratings yet; otherwise an average of 4.26 with 8 ratings
                // shows "4.3 / 5.0 (8)".
                String rating = data.getRatingAverage() == null
                        ? "no ratings yet"
                        : String.format(Locale.US, "%.1f / 5.0 (%d)",
                        data.getRatingAverage(), data.getRatingCount());
                tvTrustScore.setText(data.getTrustPercent() + "%  ·  " + rating);

                tvPenalties.setText("Empty Trip Penalties: LKR " + data.getEmptyTripPenalties()
                        + (suspended ? "  ·  Account suspended (negative balance)" : ""));
            }
            @Override
            public void onFailure(@NonNull Call<WalletSummaryResponse> call, @NonNull Throwable t) { }
        });
    }

    private void fetchRecentTransactions() {
        apiService.getRecentTransactions(farmerId, showAll ? 50 : 3).enqueue(new Callback<List<Transaction>>() {
            @Override
            public void onResponse(@NonNull Call<List<Transaction>> call,
                                   @NonNull Response<List<Transaction>> response) {
                if (!isAdded()) return;
                // The list is cleared before the response is checked, so an unsuccessful reply
                // empties it and shows the empty message.
                transactionList.clear();
                if (response.isSuccessful() && response.body() != null) {
                    transactionList.addAll(response.body());
                }
                // The whole list was replaced, so the full-data notification is used.
                adapter.notifyDataSetChanged();
                tvEmptyState.setText("No transactions yet");
                tvEmptyState.setVisibility(transactionList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<Transaction>> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                // On a network failure the old rows stay, with this message shown beside them.
                tvEmptyState.setText("Can't reach the server.");
                tvEmptyState.setVisibility(View.VISIBLE);
            }
        });
    }
}
