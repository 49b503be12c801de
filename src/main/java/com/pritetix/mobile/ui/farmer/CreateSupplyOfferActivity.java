/*
 * Lets a farmer answer a buyer's crop request with a supply offer tied to one of their verified
 * batches. onCreate reads the request details from the launching intent, starts a market-trend
 * lookup and a verified-batch lookup, and attaches one text watcher to the quantity and price
 * fields that refreshes the payout estimate and the market comparison on every edit. The batch
 * picked in a bottom sheet is kept in selectedBatch. validateAndSubmit requires that batch before
 * it checks the quantity against the batch's available stock and the price above zero. submitOffer
 * then posts the offer and closes the screen on success.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.CropBatch;
import com.pritetix.mobile.model.GenericResponse;
import com.pritetix.mobile.model.MarketTrendResponse;
import com.pritetix.mobile.model.SupplyOfferRequest;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.SessionManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateSupplyOfferActivity extends AppCompatActivity {

    private TextView tvRespondingTo, tvSelectedBatch, tvPayout;
    private TextInputLayout tilQuantity, tilPrice;
    private TextInputEditText etQuantity, etPrice;
    private MaterialButton btnSendOffer;
    private View cardSelectBatch;
    private ImageView ivSelectedBatchVerified;
    /**
     * The request fields below come from intent extras; missing numeric extras default to 0, which
     * the summary line then shows as "0".
     */
    private String requestId;
    private String cropName;
    private double requestedQuantity;
    private double targetPrice;
    private String location;
    /**
     * Starts empty so showBatchPicker can call isEmpty before the fetch returns; it is replaced by
     * the response list and stays empty on failure or an unsuccessful response.
     */
    private List<CropBatch> verifiedBatches = new ArrayList<>();
    /**
     * Set only by the bottom-sheet callback; null means no batch was picked, which blocks
     * submission.
     */
    private CropBatch selectedBatch;
    /**
     * Groups thousands and drops the fraction, e.g. 12345.4 becomes "12,345"; it is used for both
     * quantities and prices, so shown prices carry no decimals.
     */
    private final DecimalFormat formatter = new DecimalFormat("#,###");
    /** 7-day market average price (LKR/kg) for this crop; null until loaded. */
    private Double marketAverage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_supply_offer);

        // Order matters: views must be bound before handleIntent writes the summary, and cropName
        // must be read before fetchVerifiedBatches passes it as a filter.
        initViews();
        handleIntent();
        setupListeners();
        fetchVerifiedBatches();
    }

    private void initViews() {
        tvRespondingTo = findViewById(R.id.tvRespondingTo);
        tvSelectedBatch = findViewById(R.id.tvSelectedBatch);
        tvPayout = findViewById(R.id.tvPayout);
        ivSelectedBatchVerified = findViewById(R.id.ivSelectedBatchVerified);
        tilQuantity = findViewById(R.id.tilQuantity);
        tilPrice = findViewById(R.id.tilPrice);
        etQuantity = findViewById(R.id.etQuantity);
        etPrice = findViewById(R.id.etPrice);
        btnSendOffer = findViewById(R.id.btnSendOffer);
        cardSelectBatch = findViewById(R.id.cardSelectBatch);

        findViewById(R.id.ivNotification).setOnClickListener(v -> 
            startActivity(new Intent(this, NotificationsActivity.class)));

        findViewById(R.id.navHomeItem).setOnClickListener(v -> finish());
    }

    private void handleIntent() {
        Intent intent = getIntent();
        requestId = intent.getStringExtra("requestId");
        cropName = intent.getStringExtra("cropName");
        requestedQuantity = intent.getDoubleExtra("requestedQuantity", 0);
        targetPrice = intent.getDoubleExtra("targetPrice", 0);
        location = intent.getStringExtra("location");

        // Example: cropName "Carrot", requestedQuantity 1500, targetPrice 220.4 give "Responding
        // to: Carrot Req (1,500 KG | Target: LKR 220/kg - …)".
        String summary = String.format("Responding to: %s Req (%s KG | Target: LKR %s/kg - %s)",
                cropName, formatter.format(requestedQuantity), 
                formatter.format(targetPrice), location);
        tvRespondingTo.setText(summary);

        // Show market insight + enable the live price warning once we know the average.
        loadMarketInsight();
    }

    /**
     * Fetches the 7-day market average for this crop so the farmer can see whether their proposed
     * price lines up with the market.
     */
    private void loadMarketInsight() {
        final TextView tv = findViewById(R.id.tvMarketInsight);
        // The layout may lack this view, in which case the insight is skipped silently and
        // marketAverage stays null.
        if (tv == null) {
            return;
        }
        if (cropName == null || cropName.isEmpty()) {
            tv.setText("No market price data for this crop yet.");
            return;
        }
        // The 7 is the day window requested from the trend endpoint, matching the "7-day" wording
        // in updateInsight.
        ApiClient.getApiService().getMarketTrend(cropName, 7).enqueue(new Callback<MarketTrendResponse>() {
            @Override
            public void onResponse(Call<MarketTrendResponse> call, Response<MarketTrendResponse> r) {
                // The callback can arrive after the activity has started finishing; the view is
                // then left alone.
                if (isFinishing()) {
                    return;
                }
                // A zero sample count is treated as no data even when an average is present.
                if (r.isSuccessful() && r.body() != null && r.body().getCurrentAverage() != null
                        && r.body().getSamples() != 0) {
                    // Use the period average as the market price.
                    marketAverage = r.body().getCurrentAverage();
                    // Runs immediately so a price the farmer has already typed is compared without
                    // waiting for the next edit.
                    updateInsight();
                } else {
                    tv.setText("No recent market price data for " + cropName + ".");
                }
            }

            @Override
            public void onFailure(Call<MarketTrendResponse> call, Throwable t) {
                tv.setText("Market prices unavailable right now.");
            }
        });
    }

    /** Updates the insight text against the current market average + the farmer's proposed price. */
    private void updateInsight() {
        TextView tv = findViewById(R.id.tvMarketInsight);
        if (tv == null || marketAverage == null) {
            return;
        }
        String base = "7-day average price for " + cropName + ": LKR " + formatter.format(marketAverage) + "/kg.";
        // An empty or unparseable price leaves proposed at 0, which shows only the base sentence.
        double proposed = 0;
        try {
            proposed = Double.parseDouble(etPrice.getText().toString().trim());
        } catch (Exception ignored) {
        }
        if (proposed <= 0) {
            tv.setText(base);
        } else if (proposed > marketAverage * 1.10) {
            tv.setText(base + " Your price is above the market average.");
        } else if (proposed < marketAverage * 0.90) {
            tv.setText(base + " Your price is below the market average.");
        } else {
            tv.setText(base + " Your price is competitive.");
        }
    }

    private void setupListeners() {
        cardSelectBatch.setOnClickListener(v -> showBatchPicker());

        // One watcher serves both fields; updateInsight reads only the price, so a quantity edit
        // just recomputes the same insight text.
        TextWatcher calculationWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculatePayout();
                updateInsight(); // live vs-market warning as the price changes
            }
            @Override public void afterTextChanged(Editable s) {}
        };

        etQuantity.addTextChangedListener(calculationWatcher);
        etPrice.addTextChangedListener(calculationWatcher);

        btnSendOffer.setOnClickListener(v -> validateAndSubmit());
    }

    private void calculatePayout() {
        String qtyStr = etQuantity.getText().toString();
        String priceStr = etPrice.getText().toString();
        
        // Both fields must be non-empty; e.g. quantity 50 and price 120 show "LKR 6,000", while
        // text that fails to parse, such as ".", shows the zero payout.
        if (!qtyStr.isEmpty() && !priceStr.isEmpty()) {
            try {
                double qty = Double.parseDouble(qtyStr);
                double price = Double.parseDouble(priceStr);
                double total = qty * price;
                tvPayout.setText(String.format("Estimated Total Payout: LKR %s (Zero farmer commission)", formatter.format(total)));
            } catch (NumberFormatException e) {
                tvPayout.setText("Estimated Total Payout: LKR 0 (Zero farmer commission)");
            }
        } else {
            tvPayout.setText("Estimated Total Payout: LKR 0 (Zero farmer commission)");
        }
    }

    private void fetchVerifiedBatches() {
        // The session's user id is used as the farmer id, and cropName narrows the batches to this
        // crop.
        String farmerId = new SessionManager(this).getUserId();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        apiService.getFarmerVerifiedBatches(farmerId, cropName).enqueue(new Callback<List<CropBatch>>() {
            @Override
            public void onResponse(Call<List<CropBatch>> call, Response<List<CropBatch>> response) {
                // An unsuccessful response leaves the current list unchanged and shows no message.
                if (response.isSuccessful() && response.body() != null) {
                    verifiedBatches = response.body();
                }
            }
            @Override
            public void onFailure(Call<List<CropBatch>> call, Throwable t) {
                Toast.makeText(CreateSupplyOfferActivity.this, "Failed to load batches", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showBatchPicker() {
        // Also reached when the batch fetch has not completed yet, since the list starts empty.
        if (verifiedBatches.isEmpty()) {
            Toast.makeText(this, "No verified batches available", Toast.LENGTH_SHORT).show();
            return;
        }
        // The label casts the available quantity to int, so 99.9 kg shows as 99.
        BatchBottomSheetFragment bottomSheet = new BatchBottomSheetFragment(verifiedBatches, batch -> {
            selectedBatch = batch;
            tvSelectedBatch.setText(String.format("Attach Batch: %s (Verified - %s KG available)", 
                batch.getBatchNumber(), (int)batch.getAvailableQuantity()));
            ivSelectedBatchVerified.setVisibility(View.VISIBLE);
        });
        bottomSheet.show(getSupportFragmentManager(), "BatchPicker");
    }

    private void validateAndSubmit() {
        if (selectedBatch == null) {
            Toast.makeText(this, "Please select a verified batch", Toast.LENGTH_SHORT).show();
            return;
        }

        String qtyStr = etQuantity.getText().toString();
        String priceStr = etPrice.getText().toString();

        // Checks run in order and stop at the first failure, so only one field shows an error per
        // tap.
        if (qtyStr.isEmpty()) {
            tilQuantity.setError("Enter quantity");
            return;
        }
        tilQuantity.setError(null);

        double qty;
        try {
            qty = Double.parseDouble(qtyStr);
        } catch (NumberFormatException e) {
            tilQuantity.setError("Invalid quantity. Max: " + (int)selectedBatch.getAvailableQuantity() + " KG");
            return;
        }
        // The full available quantity is allowed: with 100 available, 100 passes and 100.5 is
        // rejected, and the message shows the truncated maximum.
        if (qty <= 0 || qty > selectedBatch.getAvailableQuantity()) {
            tilQuantity.setError("Invalid quantity. Max: " + (int)selectedBatch.getAvailableQuantity() + " KG");
            return;
        }

        if (priceStr.isEmpty()) {
            tilPrice.setError("Enter proposed price");
            return;
        }
        tilPrice.setError(null);

        double price;
        try {
            price = Double.parseDouble(priceStr);
        } catch (NumberFormatException e) {
            tilPrice.setError("Enter valid price");
            return;
        }
        // There is no upper bound or market check on the price; the insight text is advisory only.
        if (price <= 0) {
            tilPrice.setError("Enter valid price");
            return;
        }

        submitOffer(qty, price);
    }

    private void submitOffer(double qty, double price) {
        // Disabling the button keeps a second tap from sending a duplicate offer while this one is
        // in flight.
        btnSendOffer.setEnabled(false);
        btnSendOffer.setText("Sending...");

        SupplyOfferRequest request = new SupplyOfferRequest(
                requestId,
                selectedBatch.getId(),
                qty,
                price
        );

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        apiService.createSupplyOffer(request).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                // The button is restored before the outcome is checked, so after an error the
                // farmer can retry.
                btnSendOffer.setEnabled(true);
                btnSendOffer.setText("Send Offer to Buyer");
                
                // Success needs a parsed body as well; a 2xx response with no body falls to the
                // error branch, where errorBody is null and the HTTP status message is used if
                // present.
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(CreateSupplyOfferActivity.this, "Offer sent to buyer", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    String detailedErrorMessage = "Failed to send offer";
                    // Try-with-resources closes the error body after its single read; its raw text
                    // is shown as-is, and if reading throws, the default message is kept.
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            detailedErrorMessage = errorBody.string();
                        } else if (response.message() != null && !response.message().isEmpty()) {
                            detailedErrorMessage = response.message();
                        }
                    } catch (Exception e) {
                        Log.e("CreateOfferError", "Error parsing error body", e);
                    }
                    Toast.makeText(CreateSupplyOfferActivity.this, detailedErrorMessage, Toast.LENGTH_SHORT).show();
                    Log.e("CreateOfferError", "Error: " + detailedErrorMessage);
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                btnSendOffer.setEnabled(true);
                btnSendOffer.setText("Send Offer to Buyer");
                // The throwable's message is appended unchanged, and the full throwable is logged
                // for diagnosis.
                String errorMessage = "Network error: " + t.getMessage();
                Toast.makeText(CreateSupplyOfferActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("CreateOfferError", errorMessage, t);
            }
        });
    }
}
