/*
 * Shows a dropdown of the newest notifications under a bell view, or closes it if it is already
 * open. The one static PopupWindow lets a later call find and dismiss the open panel. The panel
 * binds an empty list to the adapter, then fills that list asynchronously from the notification
 * service. Row taps, "mark all read" and "view all" all work on that same list and popup. Requests
 * that mark notifications read update the local items first and ignore the response, so the view
 * changes even if the request fails.
 */
package com.pritetix.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.NotificationItem;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.ui.farmer.NotificationAdapter;
import com.pritetix.mobile.ui.farmer.NotificationsActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationPanelHelper {

    /**
     * Holds the last panel built. It is replaced on each open and only dismissed, never set back
     * to null.
     */
    private static PopupWindow notificationPopup;

    public static void showNotificationPanel(Context context, View anchor) {
        // A call while the panel is showing acts as a close: it dismisses the panel and returns
        // without building a new one.
        if (notificationPopup != null && notificationPopup.isShowing()) {
            notificationPopup.dismiss();
            return;
        }

        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_notification_panel, null);
        notificationPopup = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        
        notificationPopup.setOutsideTouchable(true);
        notificationPopup.setFocusable(true);
        notificationPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set elevation for shadow
        notificationPopup.setElevation(24f);
        notificationPopup.setAnimationStyle(R.style.PopupAnimation);

        RecyclerView rv = popupView.findViewById(R.id.rvNotifications);
        rv.setLayoutManager(new LinearLayoutManager(context));
        
        List<NotificationItem> items = new ArrayList<>();
        // The tapped row is flipped to read locally before the request is sent, so the change
        // shows at once. Rows that are already read skip the request and are only redrawn.
        NotificationAdapter adapter = new NotificationAdapter(items, (n, position) -> {
            if (!n.isRead()) {
                n.setRead(true);
                ApiClient.getApiService().markNotificationRead(n.getId()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {}
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {}
                });
            }
            if (rv.getAdapter() != null) rv.getAdapter().notifyItemChanged(position);
        });
        rv.setAdapter(adapter);

        // Load notifications
        String userId = new SessionManager(context).getUserId();
        if (userId != null) {
            ApiClient.getApiService().getNotifications(userId).enqueue(new Callback<List<NotificationItem>>() {
                @Override
                public void onResponse(Call<List<NotificationItem>> call, Response<List<NotificationItem>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Only the first five entries of the body are kept, in server order. An
                        // unsuccessful or bodiless response leaves the list empty.
                        items.clear();
                        // Take only top 5
                        for (int i = 0; i < Math.min(5, response.body().size()); i++) {
                            items.add(response.body().get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                @Override
                public void onFailure(Call<List<NotificationItem>> call, Throwable t) {}
            });
        }

        // Actions
        popupView.findViewById(R.id.tvViewAll).setOnClickListener(v -> {
            notificationPopup.dismiss();
            Intent intent = new Intent(context, NotificationsActivity.class);
            intent.putExtra("extra_hide_nav", true);
            context.startActivity(intent);
        });

        popupView.findViewById(R.id.tvMarkAllRead).setOnClickListener(v -> {
            // Only the loaded items, at most five, change locally. The request that follows is
            // sent by user id, not per item.
            for (NotificationItem item : items) {
                item.setRead(true);
            }
            adapter.notifyDataSetChanged();
            if (userId != null) {
                ApiClient.getApiService().markAllNotificationsRead(userId).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {}
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {}
                });
            }
        });

        // Show anchored to the bell
        // Calculate offset to align right edge of popup with right edge of anchor
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with unspecified specs gives the content's natural width before it is shown.
        // With a 300 px popup and a 48 px anchor the offset is -(300 - 48 + 24) = -276 from the
        // anchor's left edge, which puts the popup's right edge 24 px left of the anchor's right
        // edge.
        int xOffset = -(popupView.getMeasuredWidth() - anchor.getWidth() + 24); // 24px margin
        
        // The panel opens 12 px below the anchor's bottom edge.
        notificationPopup.showAsDropDown(anchor, xOffset, 12);
    }
}
