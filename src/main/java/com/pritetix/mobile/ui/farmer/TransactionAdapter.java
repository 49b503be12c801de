/*
 * Binds a list of transactions into RecyclerView rows. onCreateViewHolder inflates one row layout,
 * and the holder caches that row's three text views. onBindViewHolder then fills the title, the
 * time and a signed, colored amount for the item at each position. The adapter keeps the caller's
 * list reference, so that list's size is what getItemCount reports.
 */
package com.pritetix.mobile.ui.farmer;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Transaction;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    /**
     * Assigned by reference and not copied, so changes the caller makes to this list show in the
     * rows only after the adapter is told to refresh.
     */
    private final List<Transaction> transactions;

    public TransactionAdapter(List<Transaction> transactions) {
        this.transactions = transactions;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        Transaction t = transactions.get(position);
        holder.tvTitle.setText(t.getTitle());
        holder.tvTime.setText(t.getTimestamp());
        // Credit rows get "+ " and all others "- ", so a debit with amount 500 shows "- 500"; the
        // same flag picks between the two text colors below.
        String prefix = t.isCredit() ? "+ " : "- ";
        holder.tvAmount.setText(prefix + t.getAmount());
        holder.tvAmount.setTextColor(Color.parseColor(t.isCredit() ? "#13A34A" : "#D32F2F"));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    static class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvTime, tvAmount;

        TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle  = itemView.findViewById(R.id.tvTransactionTitle);
            tvTime   = itemView.findViewById(R.id.tvTransactionTime);
            tvAmount = itemView.findViewById(R.id.tvTransactionAmount);
        }
    }
}
