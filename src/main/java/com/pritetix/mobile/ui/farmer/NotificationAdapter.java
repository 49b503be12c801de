/*
 * Binds notification items into list rows: title, body, timestamp, read or unread styling, and an
 * icon chosen by notification type. It reads the list passed to its constructor directly, so the
 * owning screen updates rows by changing that same list and then notifying this adapter. Tapping
 * "mark as read" doesn't change the item here; it hands the item and its current position to the
 * listener, which is expected to update the item and refresh the row.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.NotificationItem;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * Shared with the owner, not copied: NotificationsActivity clears, refills and edits these
     * items in place, then calls the notify methods.
     */
    private final List<NotificationItem> notifications;
    /**
     * Receives mark-as-read taps; the adapter makes no changes itself.
     */
    private final OnNotificationActionListener listener;

    public interface OnNotificationActionListener {
        void onMarkAsRead(NotificationItem notification, int position);
    }

    public NotificationAdapter(List<NotificationItem> notifications, OnNotificationActionListener listener) {
        this.notifications = notifications;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        NotificationItem item = notifications.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvBody.setText(item.getBody());
        holder.tvTimestamp.setText(item.getTimestamp());
        
        // Read rows are faded to 60% alpha with a neutral stroke and no mark-as-read button.
        // Unread rows use full alpha, a green stroke and a visible button. Both branches set every
        // property, so recycled rows never keep the other state's styling.
        if (item.isRead()) {
            holder.cardNotification.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.notif_item_bg));
            holder.tvMarkAsRead.setVisibility(View.GONE);
            holder.cardNotification.setAlpha(0.6f);
            holder.cardNotification.setStrokeColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.notif_item_stroke));
        } else {
            holder.cardNotification.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.notif_item_unread_bg));
            holder.tvMarkAsRead.setVisibility(View.VISIBLE);
            holder.cardNotification.setAlpha(1.0f);
            holder.cardNotification.setStrokeColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.success_green));
        }

        setupIcon(holder, item.getType());

        // Passes the position at tap time, which the listener uses to refresh only that row.
        holder.tvMarkAsRead.setOnClickListener(v -> {
            // The position is read at tap time rather than captured from onBindViewHolder, because
            // rows can move after binding. NO_POSITION means the row is being removed or laid out,
            // so the tap is ignored.
            int currentPosition = holder.getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION) {
                listener.onMarkAsRead(notifications.get(currentPosition), currentPosition);
            }
        });
    }

    /**
     * Maps the server's type string to an icon, a background tint and an icon tint. Unknown types
     * fall back to a gray bell, so new server types still render.
     */
    private void setupIcon(NotificationViewHolder holder, String type) {
        int iconRes;
        int bgColor;
        int iconTint;

        switch (type) {
            case "DELIVERY_SUCCESS":
                iconRes = R.drawable.ic_check_circle;
                bgColor = Color.parseColor("#E8F5E9");
                iconTint = Color.parseColor("#13A34A");
                break;
            case "PENALTY":
                iconRes = R.drawable.ic_warning;
                bgColor = Color.parseColor("#FFEBEE");
                iconTint = Color.parseColor("#D32F2F");
                break;
            case "LISTING_APPROVED":
                iconRes = R.drawable.ic_description;
                bgColor = Color.parseColor("#E3F2FD");
                iconTint = Color.parseColor("#1976D2");
                break;
            default:
                iconRes = R.drawable.ic_bell;
                bgColor = Color.parseColor("#F5F5F5");
                iconTint = Color.parseColor("#757575");
                break;
        }

        holder.ivIcon.setImageResource(iconRes);
        // The background tint colors the circle behind the icon, while the image tint recolors the
        // glyph itself.
        holder.ivIcon.setBackgroundTintList(ColorStateList.valueOf(bgColor));
        holder.ivIcon.setImageTintList(ColorStateList.valueOf(iconTint));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView cardNotification;
        ShapeableImageView ivIcon;
        TextView tvTitle, tvBody, tvTimestamp, tvMarkAsRead;

        /**
         * Looks up the views once per holder, so binding a row doesn't repeat findViewById.
         */
        NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            cardNotification = itemView.findViewById(R.id.cardNotification);
            ivIcon = itemView.findViewById(R.id.ivNotificationIcon);
            tvTitle = itemView.findViewById(R.id.tvNotificationTitle);
            tvBody = itemView.findViewById(R.id.tvNotificationBody);
            tvTimestamp = itemView.findViewById(R.id.tvTimestamp);
            tvMarkAsRead = itemView.findViewById(R.id.tvMarkAsRead);
        }
    }
}
