/*
 * Screen listing the logged-in farmer's notifications, with per-item and mark-all read actions.
 * onCreate resolves the farmer id from the session and builds an API client, then sets up views
 * and the list before the first fetch. The activity owns one list instance, which
 * NotificationAdapter reads directly, so every update edits that list in place and then notifies
 * the adapter. Read state changes locally only after the server reports success, so the screen
 * doesn't show items as read when the update failed.
 */
package com.pritetix.mobile.ui.farmer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.NotificationItem;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsActivity extends AppCompatActivity implements NotificationAdapter.OnNotificationActionListener {

    /**
     * Boolean intent extra; when true, the screen hides its nav bars and shows a back button, for
     * opening it outside the main navigation.
     */
    public static final String EXTRA_HIDE_NAV = "extra_hide_nav";

    private RecyclerView rvNotifications;
    private ProgressBar progressBar;
    private NotificationAdapter adapter;
    /**
     * The single list the adapter reads; it is cleared and refilled in place rather than
     * reassigned, which would disconnect the adapter.
     */
    private List<NotificationItem> notificationList = new ArrayList<>();
    private ApiService apiService;
    private SessionManager sessionManager;
    /**
     * Stays empty if the session has no user, and is then still sent to the fetch and mark-all
     * requests as is.
     */
    private String farmerId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        sessionManager = new SessionManager(this);
        if (sessionManager.getUser() != null) {
            farmerId = sessionManager.getUser().getId();
        }
        // Built from the session, unlike MarketFragment, which calls ApiClient.getApiService.
        apiService = ApiClient.getClient(sessionManager).create(ApiService.class);

        // Must run before the two calls that follow, since they use rvNotifications and
        // progressBar.
        initViews();
        handleNavigationVisibility();
        setupRecyclerView();
        fetchNotifications();

        findViewById(R.id.tvMarkAllRead).setOnClickListener(v -> markAllAsRead());
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }

    private void initViews() {
        rvNotifications = findViewById(R.id.rvNotifications);
        progressBar = findViewById(R.id.progressBar);
    }

    private void handleNavigationVisibility() {
        boolean hideNav = getIntent().getBooleanExtra(EXTRA_HIDE_NAV, false);
        if (hideNav) {
            View topNav = findViewById(R.id.top_nav_bar);
            View bottomNav = findViewById(R.id.bottom_nav_bar);
            ImageView btnBack = findViewById(R.id.btnBack);
            ConstraintLayout contentArea = findViewById(R.id.contentArea);

            if (topNav != null) topNav.setVisibility(View.GONE);
            if (bottomNav != null) bottomNav.setVisibility(View.GONE);
            if (btnBack != null) btnBack.setVisibility(View.VISIBLE);
            
            if (contentArea != null) {
                // With the nav bars gone, the content area's top and bottom are attached to the
                // parent so it fills the screen.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentArea.getLayoutParams();
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                contentArea.setLayoutParams(params);
            }
        }
    }

    private void setupRecyclerView() {
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter(notificationList, this);
        rvNotifications.setAdapter(adapter);
    }

    private void fetchNotifications() {
        // The spinner is hidden in both callbacks. A non-success reply hides it quietly and leaves
        // the list unchanged, with no message.
        progressBar.setVisibility(View.VISIBLE);
        apiService.getNotifications(farmerId).enqueue(new Callback<List<NotificationItem>>() {
            @Override
            public void onResponse(@NonNull Call<List<NotificationItem>> call, @NonNull Response<List<NotificationItem>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    // Replaces the contents in place so the adapter, which holds this same list,
                    // sees the new items; notifyDataSetChanged then rebinds every row.
                    notificationList.clear();
                    notificationList.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<NotificationItem>> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(NotificationsActivity.this, "Can't reach the server. Check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void markAllAsRead() {
        apiService.markAllNotificationsRead(farmerId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Items are only marked read after the server confirms the change. Every row's
                // styling may change, hence the full refresh.
                if (response.isSuccessful()) {
                    for (NotificationItem item : notificationList) {
                        item.setRead(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Toast.makeText(NotificationsActivity.this, "Failed to update", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onMarkAsRead(NotificationItem notification, int position) {
        apiService.markNotificationRead(notification.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    notification.setRead(true);
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Toast.makeText(NotificationsActivity.this, "Failed to update", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
