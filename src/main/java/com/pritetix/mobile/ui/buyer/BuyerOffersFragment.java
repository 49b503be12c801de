/*
 * Lists the supply offers farmers made on the buyer's wanted ads and lets the buyer act on them.
 * On every resume, load fetches the offers for one ad when an ad id was passed, or for all of the
 * buyer's ads otherwise. It sorts them, turns them into display items and rebuilds byId, which tap
 * handling uses to get back to the full offer. Tapping an accepted offer looks up its order and
 * hands it to BuyerOrderRouter. Tapping a pending offer asks for confirmation, calls accept, and
 * opens the negotiation chat for the order the server returns. The views and ad fields are set in
 * onViewCreated, which runs before onResume, and load depends on them.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.SupplyOffer;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Supply offers farmers have made on the buyer's wanted ads.
 * Buyer can accept a pending offer (which starts the order) or open the order of an accepted one.
 */
public class BuyerOffersFragment extends Fragment {

    private static final String ARG_AD_TITLE = "arg_ad_title";
    /**
     * newInstance always writes this key, so reading it back gives null for the unscoped variant
     * rather than a missing entry.
     */
    private static final String ARG_AD_ID = "arg_ad_id"; // present when opened for one ad

    private RecyclerView rvSupplyOffers;
    private TextView tvRespondingToAd;
    private TextView tvEmptyOffers;
    private ProgressBar progressBar;
    private String adTitle;
    /**
     * Null means offers for every ad of the signed-in buyer are loaded.
     */
    private String adId;

    /** Look-up table so an offer can be resolved to its model when an item is tapped. */
    private final Map<String, SupplyOffer> byId = new HashMap<>();

    /**
     * Passes a null ad id, so load falls through to the per-buyer query.
     */
    public static BuyerOffersFragment newInstance(String adTitle) {
        return newInstance(adTitle, null);
    }

    /** Open offers scoped to one wanted ad. */
    public static BuyerOffersFragment newInstance(String adTitle, String adId) {
        // Values go into the arguments bundle rather than fields, so they survive the fragment
        // being recreated and are read back in onViewCreated.
        BuyerOffersFragment fragment = new BuyerOffersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AD_TITLE, adTitle);
        args.putString(ARG_AD_ID, adId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buyer_offers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvSupplyOffers = view.findViewById(R.id.rvSupplyOffers);
        rvSupplyOffers.setLayoutManager(new LinearLayoutManager(requireContext()));

        tvRespondingToAd = view.findViewById(R.id.tvRespondingToAd);
        tvEmptyOffers = view.findViewById(R.id.tvEmptyOffers);
        progressBar = view.findViewById(R.id.progressBarOffers);

        if (getArguments() != null) {
            adTitle = getArguments().getString(ARG_AD_TITLE);
            adId = getArguments().getString(ARG_AD_ID);
        }
        // An empty or missing title shows the generic header even when an ad id scopes the list.
        tvRespondingToAd.setText((adTitle != null && !adTitle.isEmpty())
                ? "Responding to your ad: " + adTitle
                : "Offers on all your wanted ads");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not just once, means statuses changed on other screens show
        // up when the buyer comes back, for example after accepting an offer and returning from
        // the chat.
        load();
    }

    private void load() {
        // Without this guard, requireContext would throw if the fragment is already detached.
        if (!isAdded()) return;
        SessionManager session = new SessionManager(requireContext());
        ApiService api = ApiClient.getApiService();
        progressBar.setVisibility(View.VISIBLE);
        tvEmptyOffers.setVisibility(View.GONE);

        // Scoped to one ad when an ad id was given; otherwise every ad.
        Call<List<SupplyOffer>> call = adId != null
                ? api.getOffersForRequest(adId)
                : api.getOffersForBuyer(session.getUserId());
        call.enqueue(new Callback<List<SupplyOffer>>() {
            @Override
            public void onResponse(Call<List<SupplyOffer>> call, Response<List<SupplyOffer>> response) {
                // The response can arrive after the fragment has been detached, so bail out before
                // touching views or the context.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                // The body is copied into a new list because sort changes the list in place. A
                // failed call or a null body gives an empty list and leads to the empty-state
                // message below.
                List<SupplyOffer> offers = (response.isSuccessful() && response.body() != null)
                        ? new ArrayList<>(response.body()) : new ArrayList<>();

                // Still-open offers first (PENDING), then the resolved ones, newest first.
                offers.sort((a, b) -> {
                    // Only an exact "PENDING" gets rank 0. Every other status, null included, gets
                    // rank 1, so pending offers come first.
                    int ra = "PENDING".equals(a.getStatus()) ? 0 : 1;
                    int rb = "PENDING".equals(b.getStatus()) ? 0 : 1;
                    if (ra != rb) return ra - rb;
                    // Comparing b to a sorts in descending order. It compares the dates as plain
                    // strings, so the result is chronological only when every date string has the
                    // same fixed-width, most-significant-first format. String.valueOf keeps a null
                    // date from throwing.
                    return String.valueOf(b.getCreatedDate()).compareTo(String.valueOf(a.getCreatedDate()));
                });

                // Cleared on every load so taps resolve only against the current list. If two
                // offers share an id, the later one in sort order replaces the earlier.
                byId.clear();
                List<SupplyOfferItem> items = new ArrayList<>();
                for (SupplyOffer o : offers) {
                    byId.put(o.getId(), o);
                    // Removing the "Grade " prefix makes "Grade A" and "A" both end up as "A".
                    // Only A is labelled Verified, and only B gets the B badge, so any other
                    // grade, "-" included, uses the A badge.
                    String grade = o.getGrade() == null ? "-" : o.getGrade().replace("Grade ", "");
                    // Defaulting null to PENDING is needed because statusLabel switches on the
                    // string and would throw on null. PENDING falls to its default label.
                    String status = o.getStatus() == null ? "PENDING" : o.getStatus();
                    items.add(new SupplyOfferItem(
                            o.getId(),
                            "Grade " + grade + ("A".equalsIgnoreCase(grade) ? " Verified" : " Standard"),
                            "B".equalsIgnoreCase(grade) ? R.drawable.bg_badge_grade_b : R.drawable.bg_badge_grade_a,
                            "A".equalsIgnoreCase(grade),
                            BaseBuyerOrderActivity.time(o.getCreatedDate()) + " • " + statusLabel(status),
                            "Farmer: " + (o.getFarmerName() == null ? "-" : o.getFarmerName()),
                            "Location: " + (o.getLocation() == null ? "-" : o.getLocation()),
                            String.format(Locale.US, "Estimated: %,.0f KG %s",
                                    o.getQuantity(), o.getCropName() == null ? "" : o.getCropName()),
                            String.format(Locale.US, "Rs. %,.0f / KG", o.getPricePerKg())));
                }
                // With no items, the message tells a successful but empty reply apart from an HTTP
                // error.
                tvEmptyOffers.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                if (items.isEmpty()) {
                    tvEmptyOffers.setText(response.isSuccessful()
                            ? "No supply offers yet. Farmers see your wanted ads and reply here."
                            : "Could not load offers.");
                }
                // A fresh adapter is built on each load. Taps go back through byId, and an id
                // missing from the map gives null, which onOffer ignores.
                rvSupplyOffers.setAdapter(new SupplyOfferAdapter(items, item ->
                        onOffer(byId.get(item.getId()))));
            }

            @Override
            public void onFailure(Call<List<SupplyOffer>> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                tvEmptyOffers.setVisibility(View.VISIBLE);
                // onFailure covers transport errors, such as no connection, where no HTTP response
                // was received at all.
                tvEmptyOffers.setText("Can't reach the server. Pull down or reopen to retry.");
            }
        });
    }

    /**
     * The caller must not pass null, since a switch on a null String throws. PENDING and any
     * unknown value both fall to the default label.
     */
    private static String statusLabel(String status) {
        switch (status) {
            case "ACCEPTED": return "Accepted";
            case "DECLINED": return "Not selected";
            case "REJECTED": return "Rejected";
            default:         return "Awaiting your decision";
        }
    }

    /**
     * Null means the tapped id was not in byId.
     */
    private void onOffer(SupplyOffer o) {
        if (o == null) return;
        if ("ACCEPTED".equals(o.getStatus())) {
            // Already accepted — open the order instead of re-prompting.
            openOrderForOffer(o);
            return;
        }
        // Any status other than ACCEPTED or PENDING, null included, ends here with no server call.
        if (!"PENDING".equals(o.getStatus())) {
            Toast.makeText(requireContext(), "This offer is closed.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cancel has a null listener, so it only dismisses the dialog and nothing is sent.
        new AlertDialog.Builder(requireContext())
                .setTitle("Accept this offer?")
                .setMessage(String.format(Locale.US,
                        "%s offers %,.0f kg of %s at Rs. %,.0f/kg.\n\n"
                                + "Accepting starts the order and opens the chat to agree the final "
                                + "quantity, price and pickup date. Your wanted ad closes and the other "
                                + "offers are declined.",
                        o.getFarmerName(), o.getQuantity(), o.getCropName(), o.getPricePerKg()))
                .setPositiveButton("Accept & Chat", (d, w) -> accept(o))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Success hands the id of the order the server created to openChat. An HTTP error shows the
     * server's message through AuthInputUtils and reloads, so the list reflects the current server
     * state. A network failure only shows a toast.
     */
    private void accept(SupplyOffer o) {
        ApiClient.getApiService().acceptSupplyOffer(o.getId()).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    openChat(response.body().getId());
                } else {
                    Toast.makeText(requireContext(),
                            AuthInputUtils.errorMessage(response, "Could not accept the offer."),
                            Toast.LENGTH_LONG).show();
                    load();
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(requireContext(), R.string.fp_network_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Find the accepted offer's order and open the screen for its current state. */
    private void openOrderForOffer(SupplyOffer offer) {
        // The user id is read here, and the same session supplies it again to the router inside
        // the callback.
        SessionManager session = new SessionManager(requireContext());
        ApiClient.getApiService().getBuyerOrders(session.getUserId())
                .enqueue(new Callback<List<Order>>() {
                    @Override
                    public void onResponse(Call<List<Order>> call, Response<List<Order>> response) {
                        // An unsuccessful response with no body, or a network failure, ends
                        // silently with no message to the user.
                        if (!isAdded() || response.body() == null) return;
                        for (Order o : response.body()) {
                            // Orders are scanned in the order the server returns them, and the
                            // first order linked to this offer wins.
                            if (offer.getId().equals(o.getSupplyOfferId())) {
                                startActivity(BuyerOrderRouter.intentFor(requireContext(), o, session.getUserId()));
                                return;
                            }
                        }
                        Toast.makeText(requireContext(), "No order found for this offer.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<List<Order>> call, Throwable t) { }
                });
    }

    private void openChat(String orderId) {
        Intent intent = new Intent(requireContext(), NegotiationChatActivity.class);
        // This key has the same value as BuyerOrderRouter.EXTRA_ORDER_ID, so the chat screen reads
        // the id the same way as the routed screens.
        intent.putExtra("ORDER_ID", orderId);
        startActivity(intent);
    }
}
