/*
 * Shows a farmer's own listings, their sales history and open wanted ads in one screen with three
 * tabs, all sharing one list, one search box and one row of status chips. Choosing a tab records
 * it in currentTab and starts a network load; the callback refills allItems, and
 * updateFilteredList narrows that into filteredItems, which the adapter renders. Row buttons
 * either open other screens or run a listing change through listingAction, which reloads the
 * current tab when the change succeeds. A separate summary request fills the revenue and trust
 * figures. Each callback first checks that the view still exists and that its tab is still the
 * selected one.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textfield.TextInputLayout;
import com.pritetix.mobile.R;
import com.pritetix.mobile.databinding.FragmentListingsBinding;
import com.pritetix.mobile.model.FarmerSummaryResponse;
import com.pritetix.mobile.model.HistoryListing;
import com.pritetix.mobile.model.Listing;
import com.pritetix.mobile.model.ListingItem;
import com.pritetix.mobile.model.WantedAd;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListingsFragment extends Fragment {

    private FragmentListingsBinding binding;
    private ListingAdapter adapter;
    private SessionManager sessionManager;
    private ApiService apiService;

    /**
     * Rows loaded for the selected tab, before search and chip filtering. Each tab load clears and
     * refills this list, so only one tab's data is held at a time.
     */
    private final List<ListingItem> allItems = new ArrayList<>();
    /**
     * The list object handed to the adapter. It is final and is only cleared and refilled in
     * place, so the adapter keeps pointing at the same list and notifyDataSetChanged is enough to
     * redraw it.
     */
    private final List<ListingItem> filteredItems = new ArrayList<>();

    /**
     * Must be exactly "Active", "History" or "Wanted Ads". selectTab treats any other value as the
     * wanted-ads tab, and the load callbacks use this value to throw away answers meant for a tab
     * the farmer has already left.
     */
    private String currentTab = "Active";
    private String farmerId = "";
    /**
     * A null value means the "All" chip is selected and no status filtering is done.
     */
    private ListingItem.Status selectedFilter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The session and API client are created before any setup call, because setupTabs,
        // fetchSummary and selectTab all use apiService or farmerId.
        binding = FragmentListingsBinding.inflate(inflater, container, false);
        sessionManager = new SessionManager(requireContext());
        farmerId = sessionManager.getUserId();
        apiService = ApiClient.getClient(sessionManager).create(ApiService.class);

        initRecyclerView();
        setupTabs();
        setupSearch();
        setupFilters();
        setupRefreshLayout();
        fetchSummary();
        // Runs last so that the adapter, the search box and the chips already exist when the first
        // response arrives and calls updateFilteredList.
        selectTab("Active");
        // Always open at the top.
        binding.nestedScrollView.post(() -> binding.nestedScrollView.scrollTo(0, 0));

        // Create Listing FAB
        binding.fabCreateListing.setOnClickListener(v -> {
            // Adding the transaction to the back stack lets the back button return to this screen.
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new CreateListingFragment())
                    .addToBackStack(null)
                    .commit();
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read the live user id from the session.
        if (sessionManager != null && sessionManager.getUser() != null
                && sessionManager.getUser().getId() != null) {
            // Replaces the id read in onCreateView, so later requests use the user currently in
            // the session.
            farmerId = sessionManager.getUser().getId();
        }
        fetchSummary();
        // Reloads whichever tab was showing, so changes made on other screens appear when the
        // farmer comes back.
        selectTab(currentTab);
    }

    private void initRecyclerView() {
        binding.rvListings.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Each callback receives the tapped row. Screen changes open with the row's id or order
        // id, and listing changes go through listingAction.
        adapter = new ListingAdapter(filteredItems, new ListingAdapter.OnListingActionListener() {
            @Override
            public void onAction(ListingItem item) {
                // Retake Requested listings route back to location verification
                Intent intent = new Intent(requireContext(), LocationVerificationActivity.class);
                intent.putExtra("retakeListingId", item.getId());
                intent.putExtra("crop", item.getCropName());
                startActivity(intent);
            }

            @Override
            public void onChat(ListingItem item) {
                // Without a linked order id there is nothing to open a chat for, so the farmer
                // gets a toast and no activity starts.
                if (item.getChatOrderId() == null) {
                    Toast.makeText(requireContext(),
                            "No buyer conversation for this listing yet.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(requireContext(), ChatActivity.class);
                intent.putExtra("ORDER_ID", item.getChatOrderId());
                startActivity(intent);
            }

            @Override
            public void onTrack(ListingItem item) {
                if (item.getChatOrderId() == null) {
                    Toast.makeText(requireContext(), "No order is linked to this listing.", Toast.LENGTH_SHORT).show();
                    return;
                }
                OrderFlowRouter.open(requireContext(), item.getChatOrderId(), false);
            }

            @Override
            public void onEdit(ListingItem item) {
                showEditDialog(item);
            }

            @Override
            public void onDeactivate(ListingItem item) {
                // Deactivation only runs after the farmer confirms. Cancel closes the dialog and
                // sends no request.
                new AlertDialog.Builder(requireContext())
                        .setTitle("Deactivate " + item.getCropName() + "?")
                        .setMessage("Buyers will not see this listing and officers will not review it until you re-activate it.")
                        .setPositiveButton("Deactivate", (d, w) -> listingAction(
                                apiService.deactivateListing(item.getId()), "Listing deactivated."))
                        .setNegativeButton("Cancel", null)
                        .show();
            }

            @Override
            public void onReactivate(ListingItem item) {
                // A listing with a grade goes back to the marketplace directly;
                // otherwise it returns to the verification queue.
                listingAction(apiService.reactivateListing(item.getId()),
                        item.getGrade() != null
                                ? "Listing is back on the marketplace."
                                : "Listing sent back for officer verification.");
            }
            @Override
            public void onSupply(ListingItem item) {
                Intent intent = new Intent(requireContext(),
                        CreateSupplyOfferActivity.class);
                // The quantity and price are display strings on the row, so number() turns them
                // back into plain values. For example, "1,500 KG" becomes 1500.0.
                intent.putExtra("requestId", item.getId());
                intent.putExtra("cropName", item.getCropName());
                intent.putExtra("location", item.getLocation());
                intent.putExtra("requestedQuantity", number(item.getQuantity()));
                intent.putExtra("targetPrice", number(item.getPrice()));
                startActivity(intent);
            }

        });
        binding.rvListings.setAdapter(adapter);
    }

    /** Pull the numeric value out of a display string like "500 KG". */
    private static double number(String display) {
        // Keeps only digits and dots and then parses what is left, so "LKR 126/kg" gives 126.0. A
        // null string, a string with no digits, or text that still does not parse (such as
        // "1.2.3") gives 0 and never throws.
        if (display == null) return 0;
        String digits = display.replaceAll("[^0-9.]", "");
        try {
            return digits.isEmpty() ? 0 : Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void setupTabs() {
        // Each tab button calls selectTab, which both restyles the tabs and reloads the data.
        binding.tabActive.setOnClickListener(v -> selectTab("Active"));
        binding.tabHistory.setOnClickListener(v -> selectTab("History"));
        binding.tabWantedAds.setOnClickListener(v -> selectTab("Wanted Ads"));
    }

    private void selectTab(String tabName) {
        // currentTab is set before the load starts, so any earlier request still running for
        // another tab sees the change and drops its answer.
        currentTab = tabName;
        // All three tabs go back to normal weight, gray and no indicator first, so only the chosen
        // tab is highlighted afterwards.
        resetTabStyles();

        int forestGreen = Color.parseColor("#1E3F20");

        if (tabName.equals("Active")) {
            binding.tvTabActive.setTypeface(null, android.graphics.Typeface.BOLD);
            binding.tvTabActive.setTextColor(forestGreen);
            binding.indicatorActive.setVisibility(View.VISIBLE);
            fetchActiveListings();
        } else if (tabName.equals("History")) {
            binding.tvTabHistory.setTypeface(null, android.graphics.Typeface.BOLD);
            binding.tvTabHistory.setTextColor(forestGreen);
            binding.indicatorHistory.setVisibility(View.VISIBLE);
            fetchHistory();
        } else {
            binding.tvTabWantedAds.setTypeface(null, android.graphics.Typeface.BOLD);
            binding.tvTabWantedAds.setTextColor(forestGreen);
            binding.indicatorWantedAds.setVisibility(View.VISIBLE);
            fetchWantedAds();
        }
    }

    private void resetTabStyles() {
        int gray = Color.parseColor("#64748B");
        binding.tvTabActive.setTypeface(null, android.graphics.Typeface.NORMAL);
        binding.tvTabHistory.setTypeface(null, android.graphics.Typeface.NORMAL);
        binding.tvTabWantedAds.setTypeface(null, android.graphics.Typeface.NORMAL);
        binding.tvTabActive.setTextColor(gray);
        binding.tvTabHistory.setTextColor(gray);
        binding.tvTabWantedAds.setTextColor(gray);
        binding.indicatorActive.setVisibility(View.INVISIBLE);
        binding.indicatorHistory.setVisibility(View.INVISIBLE);
        binding.indicatorWantedAds.setVisibility(View.INVISIBLE);
    }

    /**
     * Farmer edit dialog — only a listing's amount and price can be changed here.
     */
    private void showEditDialog(ListingItem item) {
        // The dialog layout is inflated without a parent because AlertDialog attaches it through
        // setView.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_listing, null);
        TextInputLayout tilQty = dialogView.findViewById(R.id.tilEditYield);
        TextInputLayout tilPrice = dialogView.findViewById(R.id.tilEditPrice);
        EditText etQty = dialogView.findViewById(R.id.etEditYield);
        EditText etPrice = dialogView.findViewById(R.id.etEditPrice);
        // Prefill with the numeric value the list card shows ("500 KG" → "500").
        etQty.setText(digits(item.getQuantity()));
        // digits() keeps only digits and dots, so a price card such as "LKR 126/kg" prefills
        // "126".
        etPrice.setText(digits(item.getPrice()));

        // The Save button gets a null listener here. Its real handler is set in the show listener
        // below, because a listener set through the builder closes the dialog even when the input
        // is invalid.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle("Edit " + item.getCropName())
                .setView(dialogView)
                .setPositiveButton("Save", null)   // overridden below for validation
                .setNegativeButton("Cancel", null)
                .create();
        // getButton only returns the button once the dialog is showing, which is why the handler
        // is attached inside the show listener.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> {
                    // Both fields go through number(), so empty or unparseable text counts as 0
                    // and fails the checks below.
                    double qty = number(etQty.getText().toString());
                    double price = number(etPrice.getText().toString());
                    // Inline field errors.
                    tilQty.setError(qty > 0 ? null : "Enter the estimated total yield in kg");
                    tilPrice.setError(price > 0 ? null : "Enter the expected price per kg");
                    // Errors are set on both fields before this return, so both mistakes show at
                    // once. The dialog stays open until both values are above zero.
                    if (qty <= 0 || price <= 0) return;
                    // The update body carries the trimmed text as typed, not the parsed doubles.
                    // Only the amount and the price are set on it.
                    Listing body = new Listing();
                    body.setQuantity(etQty.getText().toString().trim());
                    body.setPrice(etPrice.getText().toString().trim());
                    // The dialog closes before the request is sent. The result appears later as a
                    // toast from listingAction.
                    dialog.dismiss();
                    listingAction(apiService.updateListing(item.getId(), body), "Listing updated.");
                }));
        dialog.show();
    }

    /** "500 KG" → "500"; "LKR 126/kg" → "126". */
    private static String digits(String display) {
        // Same character stripping as number(), but the result stays a string and null gives "".
        // For example, "1,500 KG" becomes "1500".
        return display != null ? display.replaceAll("[^0-9.]", "") : "";
    }

    /** Runs a listing mutation, reporting the outcome and refreshing the tab. */
    private void listingAction(Call<ResponseBody> call, String success) {
        // Used for every change to a listing, including deactivate, reactivate and edit. The
        // caller builds the request and passes in the success text.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> r) {
                // The request may finish after the fragment has left its activity. requireContext
                // would throw then, so the callback returns early.
                if (!isAdded()) return;
                Toast.makeText(requireContext(),
                        r.isSuccessful() ? success
                                : AuthInputUtils.errorMessage(r, "Could not update the listing."),
                        Toast.LENGTH_LONG).show();
                // Only a successful change reloads the current tab, using the same path as a tab
                // tap. A server error only shows the message.
                if (r.isSuccessful() && binding != null) selectTab(currentTab);
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                // A network failure only shows a toast. The list stays as it was.
                if (isAdded()) {
                    Toast.makeText(requireContext(), R.string.fp_network_error,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupFilters() {
        // Each chip stores its status in selectedFilter. "Action Required" maps to
        // RETAKE_REQUESTED, and "All" maps to null.
        binding.filterAll.setOnClickListener(v -> filterByStatus(null));
        binding.filterDraft.setOnClickListener(v -> filterByStatus(ListingItem.Status.DRAFT));
        binding.filterPending.setOnClickListener(v -> filterByStatus(ListingItem.Status.PENDING));
        binding.filterUnderReview.setOnClickListener(v -> filterByStatus(ListingItem.Status.UNDER_REVIEW));
        binding.filterListed.setOnClickListener(v -> filterByStatus(ListingItem.Status.LISTED));
        binding.filterActionRequired.setOnClickListener(v -> filterByStatus(ListingItem.Status.RETAKE_REQUESTED));
        binding.filterOngoing.setOnClickListener(v -> filterByStatus(ListingItem.Status.ONGOING));
        binding.filterDeactivated.setOnClickListener(v -> filterByStatus(ListingItem.Status.DEACTIVATED));
        updateFilterUI();
    }

    private void filterByStatus(ListingItem.Status status) {
        selectedFilter = status;
        updateFilterUI();
        // Filtering uses the current search text as well, so chips and search always work
        // together.
        updateFilteredList(binding.etSearch.getText().toString());
    }

    private void updateFilterUI() {
        if (binding == null) return;
        // These two arrays must stay in the same order. Index i pairs a chip with its status, and
        // the null at index 0 is how the "All" chip matches an empty filter.
        TextView[] filterViews = { binding.filterAll, binding.filterDraft, binding.filterPending, binding.filterUnderReview,
                binding.filterListed, binding.filterActionRequired, binding.filterOngoing, binding.filterDeactivated };
        ListingItem.Status[] statuses = { null, ListingItem.Status.DRAFT, ListingItem.Status.PENDING, ListingItem.Status.UNDER_REVIEW,
                ListingItem.Status.LISTED, ListingItem.Status.RETAKE_REQUESTED, ListingItem.Status.ONGOING, ListingItem.Status.DEACTIVATED };
        for (int i = 0; i < filterViews.length; i++) {
            // Compares by reference, which works for enum values and for null, so exactly the chip
            // whose status equals selectedFilter is highlighted.
            boolean isSelected = (selectedFilter == statuses[i]);
            filterViews[i].setBackgroundResource(isSelected ? R.drawable.bg_chip_selected : R.drawable.bg_chip_unselected);
            filterViews[i].setTextColor(isSelected ? Color.WHITE : Color.parseColor("#64748B"));
            filterViews[i].setTypeface(null, isSelected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }

    private void setupSearch() {
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is filtered again on every keystroke, using only the data already
                // loaded. No new request is sent.
                updateFilteredList(s.toString());
            }
            @Override public void afterTextChanged(Editable s) {}
        });
    }

    private void setupRefreshLayout() {
        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#1E3F20"));
        // A pull to refresh reloads both the current tab and the summary figures.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            selectTab(currentTab);
            fetchSummary();
        });
    }

    private void fetchSummary() {
        // Sends farmerId as it is at call time. Before the session is read it is still "".
        apiService.getFarmerSummary(farmerId).enqueue(new Callback<FarmerSummaryResponse>() {
            @Override
            public void onResponse(Call<FarmerSummaryResponse> call, Response<FarmerSummaryResponse> response) {
                // The same check is used for both success and failure: no UI update once the
                // fragment is detached or its view is destroyed.
                if (!isAdded() || binding == null) return;
                FarmerSummaryResponse body = response.body();
                // A failed or empty summary shows dashes instead of stats.
                if (response.isSuccessful() && body != null) {
                    binding.tvMonthlyRev.setText(
                            body.getMonthlyRevenue() != null ? body.getMonthlyRevenue() : "LKR 0");
                    // For example, a trust value of 92 with a rating average of 4.46 gives "92% ·
                    // 4.5★". Locale.US makes the decimal mark a dot whatever the device locale.
                    String trust = body.getTrustPercent() + "%";
                    if (body.getRatingAverage() != null) {
                        trust += String.format(java.util.Locale.US,
                                " · %.1f★", body.getRatingAverage());
                    }
                    binding.tvTrustScore.setText(trust);
                } else {
                    binding.tvMonthlyRev.setText("—");
                    binding.tvTrustScore.setText("—");
                }
            }

            @Override
            public void onFailure(Call<FarmerSummaryResponse> call, Throwable t) {
                if (!isAdded() || binding == null) return;
                binding.tvMonthlyRev.setText("—");
                binding.tvTrustScore.setText("—");
            }
        });
    }

    // ── Filtering ────────────────────────────────────────────────

    private void updateFilteredList(String query) {
        // Rebuilds filteredItems from allItems on each call, so the order from the last load is
        // kept.
        filteredItems.clear();
        // Crop and location are lowercased too, so the search ignores case. An empty query is
        // contained in every string, so it matches every row.
        String lowerQuery = query.toLowerCase();
        for (ListingItem item : allItems) {
            String pName = item.getCropName() != null ? item.getCropName().toLowerCase() : "";
            String pLoc = item.getLocation() != null ? item.getLocation().toLowerCase() : "";
            // A row matches if either its crop name or its location contains the query. A missing
            // name or location counts as "" and only matches an empty query.
            boolean matchesQuery = pName.contains(lowerQuery) || pLoc.contains(lowerQuery);
            // Some chips cover more than one status. Listed also accepts ACTIVE and APPROVED, and
            // Action Required also accepts REJECTED. History rows are always COMPLETED and wanted
            // ads always WANTED, so on those tabs only "All" can show any rows.
            boolean matchesStatus = (selectedFilter == null) ||
                    (selectedFilter == ListingItem.Status.LISTED && (item.getStatus() == ListingItem.Status.LISTED || item.getStatus() == ListingItem.Status.ACTIVE || item.getStatus() == ListingItem.Status.APPROVED)) ||
                    (selectedFilter == ListingItem.Status.RETAKE_REQUESTED && (item.getStatus() == ListingItem.Status.RETAKE_REQUESTED || item.getStatus() == ListingItem.Status.REJECTED)) ||
                    (item.getStatus() == selectedFilter);
            if (matchesQuery && matchesStatus) filteredItems.add(item);
        }
        adapter.notifyDataSetChanged();
        // The empty-state text shows only when nothing matches, for example "No wanted ads found"
        // on the wanted-ads tab.
        binding.tvEmptyState.setVisibility(filteredItems.isEmpty() ? View.VISIBLE : View.GONE);
        if (filteredItems.isEmpty()) binding.tvEmptyState.setText("No " + currentTab.toLowerCase() + " found");
    }

    // ── Data Load ────────────────────────────────────────────────

    private void fetchActiveListings() {
        // The spinner is turned off only in the success branch or through showLoadError.
        binding.swipeRefreshLayout.setRefreshing(true);
        apiService.getActiveListings(farmerId).enqueue(new Callback<List<ListingItem>>() {
            @Override
            public void onResponse(Call<List<ListingItem>> call, Response<List<ListingItem>> response) {
                // A response for a tab the farmer has already left is dropped, so it cannot
                // replace the data now on screen.
                if (binding == null || !"Active".equals(currentTab)) return;
                binding.swipeRefreshLayout.setRefreshing(false);
                allItems.clear();
                // A failed or empty response still clears allItems, so the list ends up empty
                // instead of showing the previous tab's rows.
                if (response.isSuccessful() && response.body() != null) allItems.addAll(response.body());
                updateFilteredList(binding.etSearch.getText().toString());
            }
            @Override
            public void onFailure(Call<List<ListingItem>> call, Throwable t) {
                // showLoadError makes its own check that the view still exists.
                if (!"Active".equals(currentTab)) return;
                showLoadError();
            }
        });
    }

    private void fetchHistory() {
        binding.swipeRefreshLayout.setRefreshing(true);
        // The second argument is null, so no extra filter is sent with the request.
        apiService.getListingHistory(farmerId, null).enqueue(new Callback<List<HistoryListing>>() {
            @Override
            public void onResponse(Call<List<HistoryListing>> call, Response<List<HistoryListing>> response) {
                if (binding == null || !"History".equals(currentTab)) return;
                binding.swipeRefreshLayout.setRefreshing(false);
                allItems.clear();
                if (response.isSuccessful() && response.body() != null) {
                    for (HistoryListing item : response.body()) {
                        String display;
                        // The total value is shown when present, otherwise the price per kg. For
                        // example, a per-kg value of 126 gives "LKR 126/kg", and with neither the
                        // row shows a dash.
                        if (item.getTotalValue() != null) {
                            display = "LKR " + item.getTotalValue();
                        } else if (item.getFinalPricePerKg() != null) {
                            display = "LKR " + item.getFinalPricePerKg() + "/kg";
                        } else {
                            display = "—";
                        }
                        // The buyer's name goes in the third position, where wanted ads put their
                        // location. Every history row gets the COMPLETED status.
                        ListingItem row = new ListingItem(item.getListingId(), item.getCropName(), (item.getBuyerName() != null ? "Buyer: " + item.getBuyerName() : ""), item.getQuantityKg(), display, item.getDate(), item.getDate(), ListingItem.Status.COMPLETED, 0);
                        // View Details opens the finished order through OrderFlowRouter.
                        row.setActiveOrderId(item.getOrderId());
                        allItems.add(row);
                    }
                }
                updateFilteredList(binding.etSearch.getText().toString());
            }
            @Override
            public void onFailure(Call<List<HistoryListing>> call, Throwable t) {
                if (!"History".equals(currentTab)) return;
                showLoadError();
            }
        });
    }

    private void fetchWantedAds() {
        binding.swipeRefreshLayout.setRefreshing(true);
        // Both filter arguments are null, so no filter is sent with the request.
        apiService.getWantedAds(null, null).enqueue(new Callback<List<WantedAd>>() {
            @Override
            public void onResponse(Call<List<WantedAd>> call, Response<List<WantedAd>> response) {
                // This tab is any value other than "Active" or "History", which matches how
                // selectTab falls through to this load.
                if (binding == null || "Active".equals(currentTab) || "History".equals(currentTab)) return;
                binding.swipeRefreshLayout.setRefreshing(false);
                allItems.clear();
                if (response.isSuccessful() && response.body() != null) {
                    for (WantedAd ad : response.body()) {
                        // Quantity and price are formatted with grouping and no decimals. For
                        // example, 1500 kg at 126.4 per kg shows "1,500 KG" and "LKR 126/kg", and
                        // onSupply later reads these strings back through number().
                        ListingItem item = new ListingItem(
                                ad.getRequestId(), ad.getCropName(), ad.getLocation(),
                                String.format(Locale.US, "%,.0f KG", ad.getRequiredQuantityKg()),
                                String.format(Locale.US, "LKR %,.0f/kg", ad.getTargetPricePerKg()),
                                ad.getCreatedDate(), ad.getCreatedDate(),
                                ListingItem.Status.WANTED, 0);
                        // The urgent flag is set separately because the constructor has no
                        // argument for it.
                        item.setUrgent(ad.isUrgent());
                        allItems.add(item);
                    }
                }
                updateFilteredList(binding.etSearch.getText().toString());
            }
            @Override
            public void onFailure(Call<List<WantedAd>> call, Throwable t) {
                // Like the other failure handlers, this ignores an answer meant for a tab that is
                // no longer selected.
                if ("Active".equals(currentTab) || "History".equals(currentTab)) return;
                showLoadError();
            }
        });
    }

    /** Controlled error state: clear the list and tell the farmer we can't reach the server. */
    private void showLoadError() {
        // A load can fail after onDestroyView has cleared binding, and this return keeps the
        // method from touching views that are gone.
        if (binding == null) return;
        binding.swipeRefreshLayout.setRefreshing(false);
        allItems.clear();
        // This runs the normal filter, which shows the empty state with the "No … found" text. The
        // next line then replaces that text, so the order of these two calls matters.
        updateFilteredList(binding.etSearch.getText().toString());
        binding.tvEmptyState.setText("Can't reach the server. Pull down to retry.");
    }

    /**
     * Clearing binding here is what the binding checks in the callbacks rely on when a request
     * finishes after the view is gone.
     */
    @Override public void onDestroyView() { super.onDestroyView(); binding = null; }
}
