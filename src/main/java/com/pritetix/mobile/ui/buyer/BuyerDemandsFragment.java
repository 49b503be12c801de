/*
 * Lists the signed-in buyer's wanted ads under two chip tabs, Active and Closed, and lets the
 * buyer edit, close, republish or inspect the offers for each ad. loadDemandsFromDatabase fetches
 * every ad, keeps each WantedAd in a map keyed by id, and rebuilds display rows of every status.
 * filterList then pushes only the rows matching the selected tab into the adapter. Row actions
 * look up the WantedAd by the row's id. Closing and republishing call the server and then reload
 * the whole list. The list is fetched in onViewCreated and again on every onResume.
 */
package com.pritetix.mobile.ui.buyer;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.WantedAd;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.ui.transporter.TUi;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyerDemandsFragment extends Fragment {

    private RecyclerView rvDemandRequests;
    private TextView tabActiveAds, tabClosed, tvEmptyDemands;
    private ProgressBar progressBar;

    private DemandRequestAdapter adapter;
    /**
     * Holds rows of both statuses. The visible subset is always derived from it by filterList,
     * never edited directly.
     */
    private List<DemandRequestItem> allDemandList = new ArrayList<>();
    /**
     * selectTab is not called at startup, so the chips keep their layout styling until the first
     * tap, while the list already shows only active rows.
     */
    private boolean isShowingActive = true; // Default screen mode is Active Ads

    // the underlying wanted ads, keyed by their id, so each row can offer the
    // right edit and close actions
    private final Map<String, WantedAd> ads = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buyer_demands, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 1. Map Top Controls
        tabActiveAds = view.findViewById(R.id.tabActiveAds);
        tabClosed = view.findViewById(R.id.tabClosed);
        rvDemandRequests = view.findViewById(R.id.rvDemandRequests);
        tvEmptyDemands = view.findViewById(R.id.tvEmptyDemands);
        progressBar = view.findViewById(R.id.progressBarDemands);

        // 2. Configure list
        setupRecyclerView();
        setupTabs();

        // 3. Setup Publish Form Trigger Button
        ExtendedFloatingActionButton fabCreateDemand = view.findViewById(R.id.fabCreateDemand);
        if (fabCreateDemand != null) {
            // Opens the publish screen. The new ad appears because onResume reloads when the buyer
            // comes back.
            fabCreateDemand.setOnClickListener(v -> {
                Intent intent = new Intent(requireActivity(), PostDemandRequestActivity.class);
                startActivity(intent);
            });
        }

        // 4. Fetch the buyer's demands
        loadDemandsFromDatabase();
    }

    @Override
    public void onResume() {
        // On first display this runs right after onViewCreated, so two fetches are sent. Each
        // response clears and rebuilds the lists, so the last one to arrive decides what is shown.
        super.onResume();
        // Reload each time the buyer returns to this screen so new publications show up
        loadDemandsFromDatabase();
    }

    private void setupRecyclerView() {
        rvDemandRequests.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The callback gets the row and an action string. If the row's id is not in the map, for
        // example after a reload replaced it, the action is ignored.
        adapter = new DemandRequestAdapter(new ArrayList<>(), (item, action) -> {
            WantedAd ad = ads.get(item.getId());
            if (ad == null) return;
            switch (action) {
                // Shows a two-item chooser: index 0 edits the ad, and any other choice closes it.
                case "edit_ad":
                    new AlertDialog.Builder(requireContext())
                            .setTitle(item.getTitle())
                            .setItems(new String[]{"Edit request", "Close request"}, (d, which) -> {
                                if (which == 0) {
                                    // Reuse the publish screen, prefilled with this ad.
                                    Intent intentEdit = new Intent(requireActivity(), PostDemandRequestActivity.class);
                                    // The whole ad is serialized to JSON under "edit_ad_json", so
                                    // the publish screen opens prefilled with it.
                                    intentEdit.putExtra("edit_ad_json", new Gson().toJson(ad));
                                    startActivity(intentEdit);
                                } else {
                                    closeAd(ad);
                                }
                            })
                            .show();
                    break;
                // Builds the Offers title from the crop name and the quantity truncated to an int,
                // so "Rice" at 1250.7 kg becomes "Rice (1250 kg)". This works only when the host
                // is BuyerDashboardActivity.
                case "view_offers":
                    // Drill down into the offers this ad attracted.
                    if (getActivity() instanceof BuyerDashboardActivity) {
                        ((BuyerDashboardActivity) getActivity()).showOffersFor(
                                ad.getCropName() + " (" + (int) ad.getRequiredQuantityKg() + " kg)",
                                ad.getRequestId());
                    }
                    break;
                // Only a row action triggers republishing. A date picker asks for the new deadline
                // first.
                case "republish":
                    republish(ad);
                    break;
            }
        });
        rvDemandRequests.setAdapter(adapter);
    }

    private void setupTabs() {
        tabActiveAds.setOnClickListener(v -> selectTab(true));
        tabClosed.setOnClickListener(v -> selectTab(false));
    }

    /**
     * Restyles both chips and refilters the rows already loaded, without a network request.
     */
    private void selectTab(boolean isActiveTab) {
        this.isShowingActive = isActiveTab;

        if (isActiveTab) {
            // Focus Active Ads visual styling
            tabActiveAds.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_chip_selected));
            tabActiveAds.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            tabActiveAds.setTypeface(TUi.bold(tabActiveAds.getContext()));

            // Unfocus Closed visuals
            tabClosed.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_chip_unselected));
            tabClosed.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary));
            tabClosed.setTypeface(TUi.regular(tabClosed.getContext()));
        } else {
            // Focus Closed visuals
            tabClosed.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_chip_selected));
            tabClosed.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            tabClosed.setTypeface(TUi.bold(tabClosed.getContext()));

            // Unfocus Active visuals
            tabActiveAds.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_chip_unselected));
            tabActiveAds.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary));
            tabActiveAds.setTypeface(TUi.regular(tabActiveAds.getContext()));
        }

        filterList();
    }

    /**
     * Fetches the buyer's wanted ads (every status — list filters per tab) from the
     * server and maps them into the generic rows the adapter renders.
     */
    public void loadDemandsFromDatabase() {
        // Guards against running while detached, where requireContext would throw.
        if (!isAdded()) return;

        SessionManager sessionManager = new SessionManager(requireContext());
        String buyerId = sessionManager.getUserId();

        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (tvEmptyDemands != null) tvEmptyDemands.setVisibility(View.GONE);

        ApiService apiService = ApiClient.getClient(sessionManager).create(ApiService.class);
        apiService.getBuyerWantedAds(buyerId).enqueue(new Callback<List<WantedAd>>() {
            @Override
            public void onResponse(Call<List<WantedAd>> call, Response<List<WantedAd>> response) {
                // The fragment may have been detached while the request was in flight, so the
                // result is dropped in that case.
                if (!isAdded()) return;
                if (progressBar != null) progressBar.setVisibility(View.GONE);

                // Both collections are cleared before success is checked, so an unsuccessful
                // response leaves an empty list and the Active count becomes 0.
                allDemandList.clear();
                ads.clear();

                if (response.isSuccessful() && response.body() != null) {
                    for (WantedAd ad : response.body()) {
                        ads.put(ad.getRequestId(), ad);
                        // Open ads go to the Active tab and every other status goes to Closed.
                        // Closed rows show why and when they closed instead of the posting time.
                        DemandStatus status = ad.isOpen() ? DemandStatus.ACTIVE : DemandStatus.CLOSED;
                        String when = ad.isOpen()
                                ? "Posted " + BaseBuyerOrderActivity.time(ad.getCreatedDate())
                                : closedLabel(ad);
                        // "%,.0f" rounds and groups digits, so 1499.6 kg with no crop name gives
                        // "Need 1,500 kg of produce".
                        String title = String.format(Locale.US, "Need %,.0f kg of %s",
                                ad.getRequiredQuantityKg(),
                                ad.getCropName() == null ? "produce" : ad.getCropName());
                        // A null or empty deadline gives a null line rather than a bare "Deadline:
                        // " label.
                        String deadline = (ad.getDeadline() == null || ad.getDeadline().isEmpty())
                                ? null : "Deadline: " + ad.getDeadline();
                        // Any "Grade " prefix is stripped and then re-added, so both "A" and
                        // "Grade A" become "Target: Grade A". A price of 85 appends " • Rs.
                        // 85/kg", while a price of 0 or less adds nothing.
                        String grade = "Target: "
                                + ((ad.getTargetGrade() == null || ad.getTargetGrade().isEmpty())
                                        ? "Any grade" : "Grade " + ad.getTargetGrade().replace("Grade ", ""))
                                + (ad.getTargetPricePerKg() > 0
                                        ? String.format(Locale.US, " \u2022 Rs. %,.0f/kg", ad.getTargetPricePerKg())
                                        : "");

                        // The chained offers call attaches the total and pending offer counts to
                        // the row.
                        allDemandList.add(new DemandRequestItem(ad.getRequestId(), status, when, title, deadline, grade)
                                .offers(ad.getOfferCount(), ad.getPendingOfferCount()));
                    }
                }

                // The active count is shown on the Active chip whichever tab is visible. The
                // Closed chip's text is never changed.
                long open = 0;
                for (DemandRequestItem i : allDemandList) {
                    if (i.getStatus() == DemandStatus.ACTIVE) open += 1;
                }
                tabActiveAds.setText("Active Ads (" + open + ")");

                // The message only becomes visible through filterList, which shows the label
                // because the cleared list is empty.
                if (tvEmptyDemands != null && !response.isSuccessful()) {
                    tvEmptyDemands.setText("Could not load your wanted ads.");
                }
                filterList();
            }

            @Override
            public void onFailure(Call<List<WantedAd>> call, Throwable throwable) {
                if (!isAdded()) return;
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (tvEmptyDemands != null) tvEmptyDemands.setText("Can't reach the server.");
                filterList();
            }
        });
    }

    // WHY/when a request left the Active Ads view.
    private static String closedLabel(WantedAd ad) {
        // A null reason fails both equals checks and maps to "Closed". For example, "DEADLINE"
        // with a closed date gives "Deadline passed " plus the formatted time.
        String why = "OFFER_ACCEPTED".equals(ad.getClosedReason()) ? "Offer accepted"
                : "DEADLINE".equals(ad.getClosedReason()) ? "Deadline passed" : "Closed";
        return why + (ad.getClosedDate() == null ? "" : " " + BaseBuyerOrderActivity.time(ad.getClosedDate()));
    }

    // Close a request, then reload the list.
    private void closeAd(WantedAd ad) {
        // After any server response, success or not, the list is reloaded. A network failure only
        // shows a toast.
        ApiClient.getApiService().closeWantedAd(ad.getRequestId()).enqueue(new Callback<WantedAd>() {
            @Override
            public void onResponse(Call<WantedAd> call, Response<WantedAd> r) {
                if (!isAdded()) return;
                Toast.makeText(requireContext(), r.isSuccessful() ? "Request closed."
                        : AuthInputUtils.errorMessage(r, "Could not close it."),
                        Toast.LENGTH_SHORT).show();
                loadDemandsFromDatabase();
            }

            @Override
            public void onFailure(Call<WantedAd> call, Throwable t) {
                if (isAdded()) Toast.makeText(requireContext(), R.string.fp_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Publish a closed request again with a new deadline.
    private void republish(WantedAd ad) {
        // The picker starts one week ahead. Calendar months are 0-based, which is the form
        // DatePickerDialog expects.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 7);
        DatePickerDialog dp = new DatePickerDialog(requireContext(), (view, y, m, d) -> {
            Map<String, String> body = new HashMap<>();
            // The picker's 0-based month is shifted by one, and every part is zero-padded, so
            // month index 0 and day 5 give "-01-05".
            body.put("deadline", String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d));
            ApiClient.getApiService().republishWantedAd(ad.getRequestId(), body).enqueue(new Callback<WantedAd>() {
                @Override
                public void onResponse(Call<WantedAd> call, Response<WantedAd> r) {
                    if (!isAdded()) return;
                    Toast.makeText(requireContext(), r.isSuccessful() ? "Request published again."
                            : AuthInputUtils.errorMessage(r, "Could not republish."),
                            Toast.LENGTH_SHORT).show();
                    // On success the view switches to the Active tab, where the republished ad now
                    // belongs, and the list reloads either way.
                    if (r.isSuccessful()) selectTab(true);
                    loadDemandsFromDatabase();
                }

                @Override
                public void onFailure(Call<WantedAd> call, Throwable t) {
                    if (isAdded()) Toast.makeText(requireContext(), R.string.fp_network_error, Toast.LENGTH_SHORT).show();
                }
            });
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dp.setTitle("New deadline");
        // Days before today cannot be chosen, while today itself stays selectable.
        dp.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dp.show();
    }

    /**
     * Returns early when detached or before setupRecyclerView has created the adapter.
     */
    private void filterList() {
        if (!isAdded() || adapter == null) return;

        List<DemandRequestItem> filtered = new ArrayList<>();
        DemandStatus targetStatus = isShowingActive ? DemandStatus.ACTIVE : DemandStatus.CLOSED;

        for (DemandRequestItem item : allDemandList) {
            if (item.getStatus() == targetStatus) {
                filtered.add(item);
            }
        }

        adapter.updateList(filtered);

        // Control empty-list labels
        if (tvEmptyDemands != null) {
            // The empty label shows whenever the selected tab has no rows, along with whatever
            // error text was last set.
            tvEmptyDemands.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
