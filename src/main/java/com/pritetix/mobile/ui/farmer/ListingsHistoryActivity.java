/*
 * Lists a farmer's past listings fetched from the server and narrows them by a search text.
 * onCreate reads the user id from the session, builds the views, wires search and the tab, and
 * only then sends the request. The response fills allItems, and filter rebuilds filteredItems from
 * it. filteredItems is the same list object the adapter was given, so each rebuild ends with a
 * refresh call. Typing in the search box and both network callbacks all go through filter.
 */
package com.pritetix.mobile.ui.farmer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.HistoryListing;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListingsHistoryActivity extends AppCompatActivity {

    private TextView tvMonthlyRev, tvTrustScore, tvEmptyState;
    private TextView tvTabActive, tvTabHistory, tvTabWantedAds;
    private View indicatorActive, indicatorHistory, indicatorWantedAds;
    private View notificationDot;
    private EditText etSearch;
    private RecyclerView rvListings;
    private HistoryListingAdapter adapter;

    /**
     * Full server result; it is only replaced when a response arrives, and searching never changes
     * it.
     */
    private final List<HistoryListing> allItems = new ArrayList<>();
    /**
     * Rows currently shown. The adapter holds this exact list, so it is cleared and refilled in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private final List<HistoryListing> filteredItems = new ArrayList<>();
    private String farmerId = "";
    private ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is kept for fetchHistory, which passes it to getListingHistory.
        farmerId = new SessionManager(this).getUserId();
        setContentView(R.layout.history_listings);
        apiService = ApiClient.getClient().create(ApiService.class);
        initViews();
        setupSearch();
        setupTabs();
        setNotificationDot(true);
        // Runs after initViews and setupSearch because its callbacks use adapter, tvEmptyState and
        // etSearch.
        fetchHistory();
    }

    private void initViews() {
        tvMonthlyRev = findViewById(R.id.tvMonthlyRev);
        tvTrustScore = findViewById(R.id.tvTrustScore);
        tvEmptyState = findViewById(R.id.tvEmptyState);
        tvTabActive = findViewById(R.id.tvTabActive);
        tvTabHistory = findViewById(R.id.tvTabHistory);
        tvTabWantedAds = findViewById(R.id.tvTabWantedAds);
        indicatorActive = findViewById(R.id.indicatorActive);
        indicatorHistory = findViewById(R.id.indicatorHistory);
        indicatorWantedAds = findViewById(R.id.indicatorWantedAds);
        notificationDot = findViewById(R.id.notificationDot);
        etSearch = findViewById(R.id.etSearch);
        rvListings = findViewById(R.id.rvListings);

        rvListings.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryListingAdapter(filteredItems);
        rvListings.setAdapter(adapter);
    }

    private void setNotificationDot(boolean hasUnread) {
        notificationDot.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
    }

    private void setupTabs() {
        // Only tabActive gets a listener, and tapping it finishes this activity; the other tab
        // views are found but not wired here.
        findViewById(R.id.tabActive).setOnClickListener(v -> finish());
    }

    private void setupSearch() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the in-memory list on every keystroke, without sending a new request.
                filter(s.toString());
            }
            @Override public void afterTextChanged(Editable s) {}
        });
    }

    private void fetchHistory() {
        apiService.getListingHistory(farmerId, null).enqueue(new Callback<List<HistoryListing>>() {
            @Override public void onResponse(Call<List<HistoryListing>> call, Response<List<HistoryListing>> response) {
                // Cleared before the success check, so an unsuccessful HTTP response also empties
                // the list and the empty state appears.
                allItems.clear();
                if (response.isSuccessful() && response.body() != null) {
                    allItems.addAll(response.body());
                } else {
                    Toast.makeText(ListingsHistoryActivity.this, "Could not load history", Toast.LENGTH_SHORT).show();
                }
                // Reapplies whatever the user typed while the request was in flight.
                filter(etSearch.getText().toString());
            }
            @Override public void onFailure(Call<List<HistoryListing>> call, Throwable t) {
                Toast.makeText(ListingsHistoryActivity.this, "Could not load history", Toast.LENGTH_SHORT).show();
                // A network failure leaves allItems as it was and only redraws.
                filter(etSearch.getText().toString());
            }
        });
    }

    private void filter(String query) {
        filteredItems.clear();
        // Matching is a case-insensitive substring test on crop or buyer name. For example, "Mai"
        // becomes "mai" and matches crop "Maize". An empty query matches every item, because
        // contains("") is true.
        String lowerQuery = query.toLowerCase();
        for (HistoryListing l : allItems) {
            if (l.getCropName().toLowerCase().contains(lowerQuery) || 
                l.getBuyerName().toLowerCase().contains(lowerQuery)) {
                filteredItems.add(l);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty state shows both when nothing was loaded and when nothing matches the query.
        tvEmptyState.setVisibility(filteredItems.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
