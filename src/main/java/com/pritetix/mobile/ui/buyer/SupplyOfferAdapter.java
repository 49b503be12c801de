/*
 * Binds SupplyOfferItem values to offer cards in a RecyclerView, with one holder per inflated
 * item_supply_offer_card. Each bind copies the item's preformatted strings into text views, sets
 * the grade badge background and its optional check icon, and connects the card's button to the
 * listener with that item.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;

import java.util.List;

public class SupplyOfferAdapter extends RecyclerView.Adapter<SupplyOfferAdapter.OfferViewHolder> {

    /**
     * Kept as it was passed in and read again on every count and bind, so a caller that changes
     * the list must notify the adapter.
     */
    private List<SupplyOfferItem> items;
    /**
     * May be null; taps are then ignored.
     */
    private OnOfferClickListener onOfferClick;

    public interface OnOfferClickListener {
        void onOfferClick(SupplyOfferItem item);
    }

    public SupplyOfferAdapter(List<SupplyOfferItem> items, OnOfferClickListener listener) {
        this.items = items;
        this.onOfferClick = listener;
    }

    @NonNull
    @Override
    public OfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_supply_offer_card, parent, false);
        return new OfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OfferViewHolder holder, int position) {
        SupplyOfferItem item = items.get(position);

        Context context = holder.itemView.getContext();

        holder.tvGradeBadge.setText(item.getGradeText());
        // The badge background comes from the item's drawable resource id, so each item must carry
        // a valid id.
        holder.tvGradeBadge.setBackground(ContextCompat.getDrawable(context, item.getGradeBadgeBgRes()));

        // Both branches set the icon because holders are recycled; without clearing it, a check
        // from an earlier item would stay on a card that should not show one.
        if (item.isHasCheckmark()) {
            Drawable checkDrawable = ContextCompat.getDrawable(context, R.drawable.ic_check);
            holder.tvGradeBadge.setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null);
        } else {
            holder.tvGradeBadge.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        holder.tvOfferTime.setText(item.getOfferTime());
        holder.tvFarmerName.setText(item.getFarmerName());
        holder.tvLocation.setText(item.getLocation());
        holder.tvEstimatedQty.setText(item.getEstimatedQty());
        holder.tvOfferedPrice.setText(item.getOfferedPrice());

        // A new listener is attached on every bind so that it captures the item currently shown,
        // not the one the holder first displayed.
        holder.btnViewChat.setOnClickListener(v -> {
            if (onOfferClick != null) {
                onOfferClick.onOfferClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the card's views once, so binds do not repeat findViewById calls.
     */
    static class OfferViewHolder extends RecyclerView.ViewHolder {
        TextView tvGradeBadge, tvOfferTime, tvFarmerName, tvLocation;
        TextView tvEstimatedQty, tvOfferedPrice;
        MaterialButton btnViewChat;

        OfferViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGradeBadge  = itemView.findViewById(R.id.tvGradeBadge);
            tvOfferTime   = itemView.findViewById(R.id.tvOfferTime);
            tvFarmerName  = itemView.findViewById(R.id.tvFarmerName);
            tvLocation    = itemView.findViewById(R.id.tvLocation);
            tvEstimatedQty = itemView.findViewById(R.id.tvEstimatedQty);
            tvOfferedPrice = itemView.findViewById(R.id.tvOfferedPrice);
            btnViewChat = itemView.findViewById(R.id.btnViewChat);
        }
    }
}
