/*
 * Shows the negotiation screen for one order: the message thread with the buyer, plus editable
 * quantity, price per kg and pickup date fields that together form the deal offer. The order id
 * arrives as an intent extra. onCreate wires the views, then loadOrder fetches the order. If the
 * order is no longer negotiating, loadOrder hands off to another screen; otherwise bindOrder fills
 * the fields and loads the messages. The fields are the shared state: a watcher keeps the total in
 * sync as they change, and confirmDeal reads them together with pickupDate. Messages are reloaded
 * on every resume and appended one at a time on send.
 */
package com.pritetix.mobile.ui.farmer;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.ChatMessage;
import com.pritetix.mobile.model.ConfirmDealRequest;
import com.pritetix.mobile.model.GenericResponse;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.SendMessageRequest;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.BottomNavHelper;
import com.pritetix.mobile.utils.SessionManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends AppCompatActivity {

    /**
     * Set once from the ORDER_ID extra; every request on this screen is keyed by it.
     */
    private String orderId;
    private ApiService apiService;
    private SessionManager sessionManager;
    /**
     * Backing list of the adapter. It is changed in place (cleared, refilled, appended) and never
     * replaced, so the adapter keeps seeing the same list.
     */
    private final List<ChatMessage> messages = new ArrayList<>();
    private RecyclerView rvMessages;
    private ChatAdapter chatAdapter;

    /**
     * Null until loadOrder succeeds; only bindOrder reads it.
     */
    private Order order;
    private EditText etQuantity;
    private EditText etPrice;
    private TextView tvPickupDate;
    private TextView tvTotalPrice;
    /**
     * Pickup date as yyyy-MM-dd, taken from the order or set by the date picker; confirmDeal
     * refuses to send while it is null.
     */
    private String pickupDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Navigation is wired before the order id check, so the bars are set up even on the path
        // that finishes straight away.
        setupNavigation();

        orderId = getIntent().getStringExtra("ORDER_ID");
        // A missing or empty id ends the screen before apiService is assigned, which is what the
        // null check in onResume relies on.
        if (orderId == null || orderId.isEmpty()) {
            Toast.makeText(this, "No order selected.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        sessionManager = new SessionManager(this);
        apiService = ApiClient.getApiService();
        rvMessages = findViewById(R.id.rvMessages);
        chatAdapter = new ChatAdapter(messages);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        rvMessages.setAdapter(chatAdapter);

        etQuantity = findViewById(R.id.etQuantity);
        etPrice = findViewById(R.id.etPrice);
        tvPickupDate = findViewById(R.id.tvPickupDate);
        tvTotalPrice = findViewById(R.id.tvTotalPrice);

        // One watcher is shared by both fields, so editing either one recomputes the total from
        // both.
        TextWatcher recalc = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { updateTotal(); }
        };
        etQuantity.addTextChangedListener(recalc);
        etPrice.addTextChangedListener(recalc);

        tvPickupDate.setOnClickListener(v -> pickDate());

        EditText etMessage = findViewById(R.id.etMessage);
        ImageView btnSend = findViewById(R.id.btnSendMessage);
        btnSend.setOnClickListener(v -> sendMessage(etMessage));

        Button btnConfirmDeal = findViewById(R.id.btnConfirmDeal);
        btnConfirmDeal.setOnClickListener(v -> confirmDeal(btnConfirmDeal));

        // Hide the plus / attach buttons.
        findViewById(R.id.btnPlus).setVisibility(View.GONE);
        findViewById(R.id.btnAttachment).setVisibility(View.GONE);

        loadOrder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when onCreate bailed out early. On first start this load runs alongside the one
        // bindOrder triggers; each replaces the whole list, so together they do not duplicate
        // messages.
        if (apiService != null) loadMessages();
    }

    private void loadOrder() {
        apiService.getOrder(orderId).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                if (response.isSuccessful() && response.body() != null) {
                    order = response.body();
                    // Past negotiation, hand off to the screen for the order's current status.
                    if (!"NEGOTIATING".equals(order.getStatus())) {
                        // Any status other than NEGOTIATING leaves this screen. The router builds
                        // the next screen's intent from the order and the current user id, and
                        // finish removes the chat from the back stack.
                        startActivity(OrderFlowRouter.intentFor(ChatActivity.this, order,
                                sessionManager.getUserId()));
                        finish();
                        return;
                    }
                    bindOrder();
                } else {
                    // An unsuccessful response or an empty body leaves the fields unbound; only
                    // this toast is shown.
                    Toast.makeText(ChatActivity.this, "Could not load the order.",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                Toast.makeText(ChatActivity.this, R.string.fp_network_error,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the header and the editable fields from order. The avatar view is a TextView holding
     * the buyer's initials. The summary rounds to whole numbers with grouping, e.g. 1250.0 kg at
     * 85.0 gives "1,250 KG • LKR 85/kg", while the editable fields keep the exact values. Ends by
     * loading the messages.
     */
    private void bindOrder() {
        ((TextView) findViewById(R.id.tvBuyerName))
                .setText(order.getBuyerName() != null ? order.getBuyerName() : "Buyer");
        ((TextView) findViewById(R.id.ivAvatar)).setText(initials(order.getBuyerName()));
        ((TextView) findViewById(R.id.tvBuyerRating))
                .setText(order.isBuyerConfirmed() ? "Confirmed ✓" : "");

        ((TextView) findViewById(R.id.tvProductSummary)).setText(String.format(Locale.US,
                "%s • %,.0f KG • LKR %,.0f/kg", order.getCropName(), order.getQuantity(),
                order.getPricePerKg()));

        // Values are written in full without trailing zeros (12.6 → "12.6", 250.0 → "250"). Setting
        // the text fires the watcher, and an unedited field is what confirmDeal sends.
        etQuantity.setText(BigDecimal.valueOf(order.getQuantity()).stripTrailingZeros().toPlainString());
        etPrice.setText(BigDecimal.valueOf(order.getPricePerKg()).stripTrailingZeros().toPlainString());

        // This may be null, in which case the label invites a pick and confirmDeal will prompt for
        // one.
        pickupDate = order.getPickupDate();
        tvPickupDate.setText(pickupDate != null ? pickupDate : "Pick date");
        updateTotal();
        loadMessages();
    }

    private void updateTotal() {
        // Empty or non-numeric input counts as 0, so the total reads "LKR 0" until both fields
        // hold numbers; e.g. 12.6 kg at 250 gives 3150, shown as "LKR 3,150".
        double quantity = parse(etQuantity);
        double price = parse(etPrice);
        tvTotalPrice.setText(String.format(Locale.US, "LKR %,.0f", quantity * price));
    }

    /**
     * Parses the trimmed field text; any text that is not a number, including an empty field,
     * gives 0 instead of throwing.
     */
    private static double parse(EditText e) {
        try { return Double.parseDouble(e.getText().toString().trim()); }
        catch (NumberFormatException ex) { return 0; }
    }

    private void pickDate() {
        Calendar c = Calendar.getInstance();
        // The picker opens on today's date.
        DatePickerDialog dialog = new DatePickerDialog(this, (view, y, m, day) -> {
            // The picker reports months counted from 0, hence m + 1: the first month arrives as 0
            // and is stored as "01", zero-padded like the day.
            pickupDate = String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, day);
            tvPickupDate.setText(pickupDate);
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }

    private void confirmDeal(Button btn) {
        double quantity = parse(etQuantity);
        double price = parse(etPrice);
        // Negative, zero and non-numeric values are all rejected here, since parse maps
        // non-numeric text to 0.
        if (quantity <= 0 || price <= 0) {
            Toast.makeText(this, "Enter the quantity and price per kg.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pickupDate == null) {
            Toast.makeText(this, "Pick a pickup date.", Toast.LENGTH_SHORT).show();
            // Opens the picker directly so the farmer can pick a date and confirm again; nothing
            // is sent on this tap.
            pickDate();
            return;
        }
        // Disabled while the request is in flight so repeated taps cannot send duplicate
        // confirmations; both callbacks enable it again.
        btn.setEnabled(false);
        // Sends the values currently in the fields. After bindOrder these are the order's own
        // values unless the farmer has edited them.
        apiService.confirmDeal(orderId, new ConfirmDealRequest(quantity, price, pickupDate))
                .enqueue(new Callback<GenericResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<GenericResponse> call,
                                           @NonNull Response<GenericResponse> response) {
                        btn.setEnabled(true);
                        if (!response.isSuccessful()) {
                            Toast.makeText(ChatActivity.this,
                                    AuthInputUtils.errorMessage(response, "Could not confirm the deal."),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (response.body() != null) {
                            Toast.makeText(ChatActivity.this, response.body().getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                        // On success the order flow is opened for this order with true as its
                        // flag; this screen is not finished here.
                        OrderFlowRouter.open(ChatActivity.this, orderId, true);
                    }

                    @Override
                    public void onFailure(@NonNull Call<GenericResponse> call, @NonNull Throwable t) {
                        btn.setEnabled(true);
                        Toast.makeText(ChatActivity.this, R.string.fp_network_error,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void sendMessage(EditText etMessage) {
        String text = etMessage.getText().toString().trim();
        // Blank or whitespace-only input sends nothing.
        if (text.isEmpty()) return;

        apiService.sendMessage(orderId, new SendMessageRequest(sessionManager.getUserId(), text))
                .enqueue(new Callback<ChatMessage>() {
                    @Override
                    public void onResponse(@NonNull Call<ChatMessage> call,
                                           @NonNull Response<ChatMessage> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The appended message is the copy the server returned. Only one
                            // inserted row is announced, so the rest of the list is not rebound.
                            messages.add(response.body());
                            chatAdapter.notifyItemInserted(messages.size() - 1);
                            rvMessages.scrollToPosition(messages.size() - 1);
                            // The input is cleared only after a successful send, so the text stays
                            // in the field after a failed one.
                            etMessage.setText("");
                        } else {
                            Toast.makeText(ChatActivity.this, "Failed to send message",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ChatMessage> call, @NonNull Throwable t) {
                        Toast.makeText(ChatActivity.this, R.string.fp_network_error,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void loadMessages() {
        apiService.getChatMessages(orderId).enqueue(new Callback<List<ChatMessage>>() {
            @Override
            public void onResponse(@NonNull Call<List<ChatMessage>> call,
                                   @NonNull Response<List<ChatMessage>> response) {
                // An unsuccessful response is ignored silently; only a network failure shows a
                // toast.
                if (response.isSuccessful() && response.body() != null) {
                    // Replaces the whole list, so the repeated loads from onResume and bindOrder
                    // never duplicate messages.
                    messages.clear();
                    messages.addAll(response.body());
                    chatAdapter.notifyDataSetChanged();
                    if (!messages.isEmpty()) {
                        // The guard keeps scrollToPosition from receiving -1 when the thread is
                        // empty.
                        rvMessages.scrollToPosition(messages.size() - 1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ChatMessage>> call, @NonNull Throwable t) {
                Toast.makeText(ChatActivity.this, "Failed to load messages", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupNavigation() {
        View topNav = findViewById(R.id.included_top_nav);
        topNav.findViewById(R.id.btnNotification).setOnClickListener(v ->
                startActivity(new Intent(this, NotificationsActivity.class)));
        BottomNavHelper.setup(this, findViewById(R.id.included_nav), BottomNavHelper.Tab.LISTINGS);
    }

    /** "Jane Doe" → "JD". */
    static String initials(String name) {
        // Null, empty or blank names give "?".
        if (name == null || name.trim().isEmpty()) return "?";
        // Splits on runs of whitespace, so extra spaces between words create no empty parts.
        String[] parts = name.trim().split("\\s+");
        String first = parts[0].substring(0, 1);
        // Only the first and last words count: "green leaf farms" gives "GF", and a single word
        // gives one letter, e.g. "farms" gives "F".
        String last = parts.length > 1 ? parts[parts.length - 1].substring(0, 1) : "";
        return (first + last).toUpperCase(Locale.ROOT);
    }
}
