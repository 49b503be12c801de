/*
 * Lists past listings in a RecyclerView: each row is inflated from item_history_listing, and the
 * holder's bind picks the row's content from the status. Delivered rows show date, quantity and
 * total value with a receipt button, while closed rows show buyer, completion date and final price
 * with a details button. The adapter keeps the list it is given, so later changes to that list
 * need a notify call to appear.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.HistoryListing;

import java.util.List;

public class HistoryListingAdapter extends RecyclerView.Adapter<HistoryListingAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in; getItemCount and onBindViewHolder read it on
     * every call.
     */
    private final List<HistoryListing> items;

    public HistoryListingAdapter(List<HistoryListing> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params come from it, while attachToRoot is
        // false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_listing, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryListing item = items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder and reused whenever the row is recycled for another
         * position.
         */
        TextView tvCropName, tvStatusBadge, tvRowText, tvLabelLeft, tvValueLeft, tvLabelRight, tvValueRight;
        ImageView ivRowIcon;
        MaterialButton btnView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCropName = itemView.findViewById(R.id.tvCropName);
            tvStatusBadge = itemView.findViewById(R.id.tvStatusBadge);
            tvRowText = itemView.findViewById(R.id.tvRowText);
            tvLabelLeft = itemView.findViewById(R.id.tvLabelLeft);
            tvValueLeft = itemView.findViewById(R.id.tvValueLeft);
            tvLabelRight = itemView.findViewById(R.id.tvLabelRight);
            tvValueRight = itemView.findViewById(R.id.tvValueRight);
            ivRowIcon = itemView.findViewById(R.id.ivRowIcon);
            btnView = itemView.findViewById(R.id.btnView);
        }

        public void bind(HistoryListing item) {
            tvCropName.setText(item.getCropName());
            tvStatusBadge.setText(item.getStatus());

            // The status compare ignores case, so "delivered" also matches; the badge shows the
            // status text as received.
            if ("DELIVERED".equalsIgnoreCase(item.getStatus())) {
                tvStatusBadge.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2D6A4F"))); // Green
                ivRowIcon.setImageResource(R.drawable.ic_calendar);
                tvRowText.setText(item.getDate());
                tvLabelLeft.setText("Quantity");
                // The quantity gets " KG" appended, e.g. 250 becomes "250 KG", while the total
                // value is shown as the item returns it.
                tvValueLeft.setText(item.getQuantityKg() + " KG");
                tvLabelRight.setText("Total Value");
                tvValueRight.setText(item.getTotalValue());
                btnView.setText("View Receipt");
            } else if ("CLOSED".equalsIgnoreCase(item.getStatus())) {
                // Closed rows reuse the same views with other labels: the left pair holds the
                // completion date and the right pair the final price per kg.
                tvStatusBadge.setBackgroundTintList(ColorStateList.valueOf(Color.BLACK)); // Dark
                ivRowIcon.setImageResource(R.drawable.ic_person);
                tvRowText.setText("Buyer: " + item.getBuyerName());
                tvLabelLeft.setText("Completed");
                tvValueLeft.setText(item.getDate());
                tvLabelRight.setText("Final Price");
                tvValueRight.setText(item.getFinalPricePerKg());
                btnView.setText("View Details");
            }
        }
    }
}
