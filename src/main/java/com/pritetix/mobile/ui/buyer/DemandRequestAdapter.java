/*
 * Binds a list of buyer demand requests to cards in a RecyclerView and forwards button taps to a
 * single listener as an item plus an action string. Each bind sets the title, age, grade, an
 * optional deadline, a status badge and one of two action rows chosen by whether the request is
 * ACTIVE. It shows an offers banner only for active requests that have offers. The list is held by
 * reference and replaced wholesale through updateList, which redraws every row.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;

import java.util.List;

public class DemandRequestAdapter extends RecyclerView.Adapter<DemandRequestAdapter.DemandViewHolder> {

    /**
     * Held by reference, not copied; the adapter only rebinds after a notify call such as the one
     * in updateList.
     */
    private List<DemandRequestItem> items;
    /**
     * May be null; every tap handler checks it before calling.
     */
    private OnActionClickListener onActionClick;

    public interface OnActionClickListener {
        /**
         * action is view_offers, edit_ad or republish, depending on the button pressed.
         */
        void onActionClick(DemandRequestItem item, String action);
    }

    public DemandRequestAdapter(List<DemandRequestItem> items, OnActionClickListener listener) {
        this.items = items;
        this.onActionClick = listener;
    }

    @NonNull
    @Override
    public DemandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_demand_request_card, parent, false);
        return new DemandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DemandViewHolder holder, int position) {
        // Holders are recycled, so each branch below sets both the visible and the gone state;
        // skipping one would leave views from an earlier row showing.
        DemandRequestItem demand = items.get(position);
        Context context = holder.itemView.getContext();

        holder.tvDemandTitle.setText(demand.getTitle());
        holder.tvTimeAgo.setText(demand.getTimeAgo());
        holder.tvTargetGrade.setText(demand.getTargetGrade());

        // Deadline is optional; hide it when absent.
        if (demand.getDeadline() != null) {
            holder.layoutDeadline.setVisibility(View.VISIBLE);
            holder.tvDeadline.setText(demand.getDeadline());
        } else {
            holder.layoutDeadline.setVisibility(View.GONE);
        }

        // Any status other than ACTIVE, null included, gets the closed styling and the closed
        // action row.
        if (demand.getStatus() == DemandStatus.ACTIVE) {
            holder.tvStatusBadge.setText("Status: Active");
            holder.tvStatusBadge.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_badge_status_active));
            holder.tvStatusBadge.setTextColor(0xFF14532D); // Dark Green

            holder.layoutActiveActions.setVisibility(View.VISIBLE);
            holder.layoutClosedActions.setVisibility(View.GONE);
        } else {
            holder.tvStatusBadge.setText("Status: Closed");
            holder.tvStatusBadge.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_badge_status_closed));
            holder.tvStatusBadge.setTextColor(0xFF475569); // Slate Grey

            holder.layoutActiveActions.setVisibility(View.GONE);
            holder.layoutClosedActions.setVisibility(View.VISIBLE);
        }

        // Surface how many supply offers a live request has received.
        View banner = holder.itemView.findViewById(R.id.layoutOffersBanner);
        // Closed requests never show the banner, even when they have offers.
        boolean hasOffers = demand.getStatus() == DemandStatus.ACTIVE
                && demand.getOfferCount() > 0;
        banner.setVisibility(hasOffers ? View.VISIBLE : View.GONE);
        if (hasOffers) {
            int n = demand.getOfferCount();
            // Exactly one offer uses the singular; e.g. 3 offers with 1 new gives "3 Supply Offers
            // Received (1 new)", and with 0 new the suffix is omitted.
            String text = n + (n == 1 ? " Supply Offer Received" : " Supply Offers Received");
            if (demand.getNewOfferCount() > 0) {
                text += " (" + demand.getNewOfferCount() + " new)";
            }
            ((android.widget.TextView) holder.itemView.findViewById(R.id.tvOffersBanner))
                    .setText(text);
        }

        // Listeners are set again on every bind so they capture this row's item rather than one
        // from the holder's earlier position; all three are set even though only one action row is
        // visible.
        holder.btnViewOffers.setOnClickListener(v -> {
            if (onActionClick != null) onActionClick.onActionClick(demand, "view_offers");
        });

        holder.btnEditAd.setOnClickListener(v -> {
            if (onActionClick != null) onActionClick.onActionClick(demand, "edit_ad");
        });

        holder.btnRepublishRequest.setOnClickListener(v -> {
            if (onActionClick != null) onActionClick.onActionClick(demand, "republish");
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateList(List<DemandRequestItem> newList) {
        this.items = newList;
        // Rebinds every row with no item-level change information, so no per-item animations run.
        notifyDataSetChanged();
    }

    /**
     * Looks up each view once when the holder is created, so binds reuse these fields instead of
     * searching the layout again.
     */
    static class DemandViewHolder extends RecyclerView.ViewHolder {
        TextView tvStatusBadge, tvTimeAgo, tvDemandTitle, tvDeadline, tvTargetGrade;
        LinearLayout layoutDeadline;
        LinearLayout layoutActiveActions, layoutClosedActions;
        MaterialButton btnViewOffers, btnEditAd, btnRepublishRequest;

        DemandViewHolder(@NonNull View itemView) {
            super(itemView);
            tvStatusBadge = itemView.findViewById(R.id.tvStatusBadge);
            tvTimeAgo = itemView.findViewById(R.id.tvTimeAgo);
            tvDemandTitle = itemView.findViewById(R.id.tvDemandTitle);
            layoutDeadline = itemView.findViewById(R.id.layoutDeadline);
            tvDeadline = itemView.findViewById(R.id.tvDeadline);
            tvTargetGrade = itemView.findViewById(R.id.tvTargetGrade);
            layoutActiveActions = itemView.findViewById(R.id.layoutActiveActions);
            layoutClosedActions = itemView.findViewById(R.id.layoutClosedActions);
            btnViewOffers = itemView.findViewById(R.id.btnViewOffers);
            btnEditAd = itemView.findViewById(R.id.btnEditAd);
            btnRepublishRequest = itemView.findViewById(R.id.btnRepublishRequest);
        }
    }
}
