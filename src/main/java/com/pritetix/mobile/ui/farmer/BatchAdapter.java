/*
 * Shows each CropBatch as one tappable row inflated from item_batch and reports the tapped batch
 * to a listener. The adapter keeps the caller's list itself rather than a copy, so the row count
 * and row contents come from that list at bind time, and a holder caches each row's views so
 * binding only sets text, icon visibility and the click handler.
 */
package com.pritetix.mobile.ui.farmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.CropBatch;

import java.util.List;

public class BatchAdapter extends RecyclerView.Adapter<BatchAdapter.BatchViewHolder> {
    private final List<CropBatch> batches;
    private final OnBatchSelectedListener listener;

    public interface OnBatchSelectedListener {
        void onBatchSelected(CropBatch batch);
    }

    public BatchAdapter(List<CropBatch> batches, OnBatchSelectedListener listener) {
        this.batches = batches;
        this.listener = listener;
    }

    @Override
    public BatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_batch, parent, false);
        return new BatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BatchViewHolder holder, int position) {
        CropBatch batch = batches.get(position);

        holder.tvBatchNumber.setText("Batch: " + batch.getBatchNumber());
        // The cast truncates the quantity toward zero, so 12.7 shows as "12 KG available".
        holder.tvBatchInfo.setText((batch.isVerified() ? "Verified" : "Unverified") + " - " + (int) batch.getAvailableQuantity() + " KG available");
        // GONE rather than INVISIBLE lets unverified rows drop the icon's space.
        holder.ivVerified.setVisibility(batch.isVerified() ? View.VISIBLE : View.GONE);

        // The listener is called without a null check, so it must be set before any row is tapped.
        holder.itemView.setOnClickListener(v -> listener.onBatchSelected(batch));
    }

    @Override
    public int getItemCount() {
        return batches.size();
    }

    static class BatchViewHolder extends RecyclerView.ViewHolder {
        TextView tvBatchNumber, tvBatchInfo;
        ImageView ivVerified;

        BatchViewHolder(View itemView) {
            super(itemView);
            tvBatchNumber = itemView.findViewById(R.id.tvBatchNumber);
            tvBatchInfo = itemView.findViewById(R.id.tvBatchInfo);
            ivVerified = itemView.findViewById(R.id.ivVerified);
        }
    }
}
