/*
 * Shows the buyer's list of harvest lots fetched from the server, and lets the buyer send a
 * purchase offer on a lot. Search keystrokes, grade chip taps, the Bulk chip, the filter sheet and
 * onResume all go through loadMarketplaceListings. That method combines the shared currentSearch,
 * currentGrade and filters state into one request. A request sequence number lets only the newest
 * reply fill the list. Tapping a lot opens a dialog that checks its own input, then creates an
 * order, sends the buyer's terms with confirmDeal, and opens the negotiation chat.
 */
package com.pritetix.mobile.ui.buyer;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.ConfirmDealRequest;
import com.pritetix.mobile.model.GenericResponse;
import com.pritetix.mobile.model.ListingItem;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Buyer marketplace: lists verified harvest lots, filtered by search text, grade chips
 * and the filter bottom sheet.
 */
public class BuyerMarketplaceFragment extends Fragment implements FilterMarketplaceBottomSheet.Listener {

    private RecyclerView rvHarvestList;
    private EditText etSearch;
    private TextView chipAll, chipGradeA, chipGradeB, chipGradeC, chipBulk;

    /**
     * An empty value means no chip grade is chosen, so loadMarketplaceListings falls back to the
     * grades picked in the filter sheet.
     */
    private String currentGrade = "";
    /**
     * Holds the raw search text. An empty value is sent to the server as null.
     */
    private String currentSearch = "";
    // Number of the latest listings request; replies from older requests are ignored.
    private int listingsRequestSeq = 0;
    /**
     * Stays as one object for the fragment's whole life. Chip taps and onFiltersApplied change its
     * fields in place instead of replacing it.
     */
    private final FilterMarketplaceBottomSheet.Filters filters =
            new FilterMarketplaceBottomSheet.Filters();

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buyer_marketplace, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvHarvestList = view.findViewById(R.id.rvHarvestList);
        rvHarvestList.setLayoutManager(new LinearLayoutManager(requireContext()));

        etSearch = view.findViewById(R.id.etSearch);
        // Every keystroke starts a new request. The sequence check in the callbacks keeps only the
        // last reply, so a slow reply for an earlier prefix cannot overwrite the results.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentSearch = s.toString();
                loadMarketplaceListings(currentSearch, currentGrade);
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        chipAll = view.findViewById(R.id.chipAll);
        chipGradeA = view.findViewById(R.id.chipGradeA);
        chipGradeB = view.findViewById(R.id.chipGradeB);
        chipGradeC = view.findViewById(R.id.chipGradeC);
        chipBulk = view.findViewById(R.id.chipBulk);
        // The All chip passes "" as its grade, which clears the chip grade and the sheet grades
        // together.
        wireGradeChip(chipAll, "");
        wireGradeChip(chipGradeA, "A");
        wireGradeChip(chipGradeB, "B");
        wireGradeChip(chipGradeC, "C");
        // Bulk clears every grade but leaves categories, district and maxPrice as they are. It
        // adds only the 1000 kg minimum.
        chipBulk.setOnClickListener(v -> {
            // "Bulk" = large lots (>= 1000 kg), sent as the minimum quantity filter.
            currentGrade = "";
            filters.grades.clear();
            filters.minQty = 1000D;
            highlightChip(chipBulk);
            loadMarketplaceListings(currentSearch, currentGrade);
        });

        ImageButton btnFilter = view.findViewById(R.id.btnFilter);
        btnFilter.setOnClickListener(v -> {
            // The sheet opens showing the current filters. This fragment implements the sheet's
            // Listener, whose onFiltersApplied takes the chosen values.
            FilterMarketplaceBottomSheet sheet = FilterMarketplaceBottomSheet.with(filters);
            sheet.show(getChildFragmentManager(), "FilterMarketplaceBottomSheet");
        });

        // Wire up the extended FAB to open PostDemandRequestActivity
        ExtendedFloatingActionButton fabPostDemand = view.findViewById(R.id.fabPostDemand);
        // Guarded so a layout without this button still works.
        if (fabPostDemand != null) {
            fabPostDemand.setOnClickListener(v -> {
                Intent intent = new Intent(requireActivity(), PostDemandRequestActivity.class);
                startActivity(intent);
            });
        }

        // onResume runs right after this, so the first display sends two requests. The first gets
        // seq 1, the second seq 2, and the reply to seq 1 is discarded.
        loadMarketplaceListings("", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the kept search and grade, for example after coming back from the chat or
        // the demand screen.
        loadMarketplaceListings(currentSearch, currentGrade);
    }

    /**
     * A grade chip clears the sheet grades and minQty, so choosing a grade after Bulk drops the
     * 1000 kg minimum. Categories, district and maxPrice are kept.
     */
    private void wireGradeChip(TextView chip, @NonNull String grade) {
        chip.setOnClickListener(v -> {
            currentGrade = grade;
            filters.grades.clear();
            filters.minQty = null;
            highlightChip(chip);
            loadMarketplaceListings(currentSearch, currentGrade);
        });
    }

    private void highlightChip(TextView selected) {
        // Null entries are skipped in the loop below, so a chip missing from the layout does not
        // break the highlighting.
        TextView[] chips = {chipAll, chipGradeA, chipGradeB, chipGradeC, chipBulk};
        for (TextView c : chips) {
            if (c == null) continue;
            boolean isSelected = (c == selected);
            c.setBackground(ContextCompat.getDrawable(requireContext(),
                    isSelected ? R.drawable.bg_chip_selected : R.drawable.bg_chip_unselected));
            c.setTextColor(ContextCompat.getColor(requireContext(),
                    isSelected ? R.color.white : R.color.text_primary));
        }
    }

    public void loadMarketplaceListings(@Nullable String search, @Nullable String grade) {
        // Requests fired by callbacks after the fragment is detached stop here, before
        // requireContext could throw.
        if (!isAdded()) return;
        SessionManager sessionManager = new SessionManager(requireContext());
        ApiService apiService = ApiClient.getClient(sessionManager).create(ApiService.class);

        // A chip grade overrides the sheet grades. Tapping chip "B" sends "B" no matter what the
        // sheet holds. With All selected, the sheet's grades are joined instead.
        String effectiveGrades = (grade != null && !grade.isEmpty())
                ? grade
                : FilterMarketplaceBottomSheet.Filters.join(filters.grades);
        String q = (search == null || search.isEmpty()) ? null : search;
        // The counter goes up before the request is queued, and each callback keeps its own seq to
        // compare against the latest value.
        final int seq = ++listingsRequestSeq;

        apiService.getBuyerListings(
                        q,
                        effectiveGrades,
                        FilterMarketplaceBottomSheet.Filters.join(filters.categories),
                        (filters.district == null || filters.district.isEmpty()) ? null : filters.district,
                        filters.maxPrice,
                        filters.minQty)
                .enqueue(new Callback<List<ListingItem>>() {
                    @Override
                    public void onResponse(Call<List<ListingItem>> call,
                                           Response<List<ListingItem>> response) {
                        // Suppose typing "r" then "ri" sends requests 1 and 2, and reply 1 arrives
                        // last. Then seq 1 no longer equals the latest value 2, so the list keeps
                        // the results for "ri".
                        if (!isAdded() || seq != listingsRequestSeq) return;
                        if (response.isSuccessful() && response.body() != null) {
                            List<HarvestItem> harvestList = new ArrayList<>();
                            for (ListingItem li : response.body()) harvestList.add(HarvestItem.fromListing(li));
                            // A new adapter replaces the whole list on every reply, and tapping a
                            // row opens the purchase form for that lot.
                            rvHarvestList.setAdapter(new HarvestAdapter(harvestList, item -> showPurchaseForm(item)));
                            if (harvestList.isEmpty()) {
                                // The general message shows only when no sheet filter and no
                                // search text are set. Otherwise the buyer is told the filters
                                // matched nothing.
                                Toast.makeText(requireContext(),
                                        filters.isEmpty() && (currentSearch == null || currentSearch.isEmpty())
                                                ? "No verified harvests are listed right now."
                                                : "No harvests match these filters.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showLoadError();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ListingItem>> call, Throwable t) {
                        // The same stale-reply and detached checks apply, so an old failure cannot
                        // show an error over newer results.
                        if (!isAdded() || seq != listingsRequestSeq) return;
                        showLoadError();
                    }
                });
    }

    @Override
    public void onFiltersApplied(@NonNull FilterMarketplaceBottomSheet.Filters applied) {
        // The applied values are copied into the fragment's own object rather than keeping a
        // reference to the sheet's object.
        filters.categories.clear(); filters.categories.addAll(applied.categories);
        filters.grades.clear();     filters.grades.addAll(applied.grades);
        filters.district = applied.district;
        filters.maxPrice = applied.maxPrice;
        filters.minQty = applied.minQty;
        // The chip is reset to All so the sheet's grades are the ones used by
        // loadMarketplaceListings.
        currentGrade = "";
        highlightChip(chipAll);
        loadMarketplaceListings(currentSearch, currentGrade);
    }

    /** Buyer taps a lot: state the quantity + your desired rate + logistics, then open the chat. */
    private void showPurchaseForm(@NonNull HarvestItem item) {
        if (!isAdded()) return;
        // A lot without a listing id cannot be ordered, so the tap does nothing.
        if (item.getListingId() == null) return;
        // Both values are parsed from display text. For example, "5,000 kg" becomes 5000, and text
        // with no digits becomes 0.
        final double available = parseNumber(item.getQuantity());
        final double listedRate = parseNumber(item.getUnitPrice());

        Context ctx = requireContext();
        // Converts 20 dp to pixels. At density 2 that gives 40 px at the sides and 20 px at the
        // top.
        int pad = Math.round(20 * getResources().getDisplayMetrics().density);
        android.widget.LinearLayout box = new android.widget.LinearLayout(ctx);
        box.setOrientation(android.widget.LinearLayout.VERTICAL);
        box.setPadding(pad, pad / 2, pad, 0);

        TextView lot = new TextView(ctx);
        lot.setText(String.format(java.util.Locale.US,
                "%s • %s\nAvailable: about %,.0f kg • Listed at Rs. %,.0f/kg",
                item.getCropName(), item.getLocation() == null ? "" : item.getLocation(),
                available, listedRate));
        lot.setTextColor(0xFF475569);
        box.addView(lot);

        EditText qty = new EditText(ctx);
        qty.setHint("Quantity (kg)");
        qty.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        // The quantity field is prefilled with the whole available amount, rounded to whole
        // kilograms. It accepts digits only, while the rate field also allows a decimal point.
        qty.setText(String.format(java.util.Locale.US, "%.0f", available));
        box.addView(qty);

        EditText rate = new EditText(ctx);
        rate.setHint("Offered rate (Rs. per kg)");
        rate.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        rate.setText(String.format(java.util.Locale.US, "%.0f", listedRate));
        box.addView(rate);

        // Pickup date: a tappable row that opens a date picker.
        TextView date = new TextView(ctx);
        date.setPadding(0, pad / 2, 0, pad / 2);
        date.setTextColor(0xFF1B4332);
        date.setTextSize(15);
        // A one-element array is used so the date lambda can store the picked date. It stays null
        // until the buyer picks one.
        final String[] pickup = {null};
        date.setText("Logistics window: choose pickup date ▾");
        date.setOnClickListener(v -> {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            // The picker opens two days ahead, but its minimum date is now minus one second, so
            // today can still be chosen.
            cal.add(java.util.Calendar.DAY_OF_MONTH, 2);
            DatePickerDialog dp = new DatePickerDialog(ctx, (view, y, m, d) -> {
                // The picker's month counts from zero, so 1 is added. For example, (2030, 0, 5) is
                // stored as "2030-01-05".
                pickup[0] = String.format(java.util.Locale.US, "%04d-%02d-%02d", y, m + 1, d);
                date.setText("Pickup date: " + pickup[0]);
            }, cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH),
               cal.get(java.util.Calendar.DAY_OF_MONTH));
            dp.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
            dp.show();
        });
        box.addView(date);

        // Validate on the button: keep the dialog open when input is wrong so the buyer can fix it.
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle("Initiate Purchase")
                .setMessage("Propose your terms to "
                        + (item.getFarmerName() == null ? "the farmer" : item.getFarmerName()))
                .setView(box)
                .setPositiveButton("Send Request", null)
                .setNegativeButton("Cancel", null)
                .create();
        // The positive button was created with a null listener and is given its own one after
        // showing. That way a click on invalid input leaves the dialog open, and only valid input
        // reaches dismiss.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            double q = parseNumber(qty.getText().toString());
            double p = parseNumber(rate.getText().toString());
            if (q <= 0) { qty.setError("Enter the quantity"); return; }
            // Allows 5% over the listed amount. With 1000 kg available, 1050 passes and 1051 is
            // rejected. When the available amount parsed to 0, there is no upper limit.
            if (available > 0 && q > available * 1.05) { qty.setError("Only about " + (int) available + " kg is available"); return; }
            if (p <= 0) { rate.setError("Enter your rate"); return; }
            // A pickup date is required, but since it is not a text field the buyer is told with a
            // toast.
            if (pickup[0] == null) { Toast.makeText(ctx, "Choose a pickup date.", Toast.LENGTH_SHORT).show(); return; }
            dialog.dismiss();
            sendPurchaseRequest(item, q, p, pickup[0]);
        }));
        dialog.show();
    }

    /** Create the order and record the buyer's terms, then open the chat for negotiation. */
    private void sendPurchaseRequest(@NonNull HarvestItem item, double qty, double price, @NonNull String pickupDate) {
        // The order carries only the listing, quantity and price. The pickup date travels later in
        // the confirmDeal call.
        Order orderRequest = new Order();
        orderRequest.setListingId(item.getListingId());
        orderRequest.setQuantity(qty);
        orderRequest.setPricePerKg(price);

        // Uses ApiClient.getApiService() instead of the session-based client built in
        // loadMarketplaceListings.
        ApiService api = ApiClient.getApiService();
        api.createOrder(orderRequest).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                // If the fragment was detached while the request ran, nothing is shown and no chat
                // opens.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    String orderId = response.body().getId();
                    // Send the buyer's terms; the chat opens whether or not this call succeeds.
                    api.confirmDeal(orderId, new ConfirmDealRequest(qty, price, pickupDate))
                            .enqueue(new Callback<GenericResponse>() {
                                @Override public void onResponse(Call<GenericResponse> c, Response<GenericResponse> r) { openChat(orderId); }
                                @Override public void onFailure(Call<GenericResponse> c, Throwable t) { openChat(orderId); } // best-effort
                            });
                } else {
                    // Shows the server's error text from the response when AuthInputUtils can
                    // extract it, otherwise the fallback message.
                    Toast.makeText(requireContext(),
                            AuthInputUtils.errorMessage(response, "Unable to create the purchase request."),
                            Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(requireContext(), R.string.fp_network_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void openChat(@NonNull String orderId) {
        // If the fragment was detached during either request, the chat is not opened and the order
        // exists without it.
        if (!isAdded()) return;
        Toast.makeText(requireContext(), "Purchase request sent. The farmer will reply in the chat.",
                Toast.LENGTH_LONG).show();
        Intent chatIntent = new Intent(requireActivity(), NegotiationChatActivity.class);
        // NegotiationChatActivity reads the order under the "ORDER_ID" key.
        chatIntent.putExtra("ORDER_ID", orderId);
        startActivity(chatIntent);
    }

    /** Keep only digits and dots and parse the rest, e.g. "5,000 kg" gives 5000; 0 if nothing is left. */
    private double parseNumber(@Nullable String s) {
        if (s == null) return 0;
        // Every character other than a digit or dot is removed, so a minus sign is lost: "-5"
        // gives 5. A string with several dots, such as "1.2.3", makes parseDouble throw, which
        // returns 0.
        String digits = s.replaceAll("[^0-9.]", "");
        try { return digits.isEmpty() ? 0 : Double.parseDouble(digits); } catch (NumberFormatException e) { return 0; }
    }

    private void showLoadError() {
        // Checks again that the fragment is still attached, because this is also called from
        // network callbacks.
        if (isAdded()) Toast.makeText(requireContext(), "Unable to load available harvests.", Toast.LENGTH_LONG).show();
    }
}
