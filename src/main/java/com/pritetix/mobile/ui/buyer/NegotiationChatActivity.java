/*
 * Shows one order's negotiation screen for the buyer: a chat thread plus a card of quantity, price
 * per kg and pickup date. bind redraws the card from the order and then fetches messages. The edit
 * dialogs change the local qty, price and pickup fields, set termsEdited and call bind again, so
 * the card and buttons show the unsent counter-offer. confirm posts those three values, and on
 * success reloadAndOpenSummary re-reads the order. It then either moves to OrderSummaryActivity
 * when the status is AWAITING_PAYMENT or redraws here.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.ChatMessage;
import com.pritetix.mobile.model.GenericResponse;
import com.pritetix.mobile.model.Order;
import com.pritetix.mobile.model.SendMessageRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat plus trade terms — volume, price per kg, and pickup date can each be
 * counter-offered from the mobile side. Confirm is the second half of
 * mutual acceptance: the first click parks the order for the farmer, and
 * once the farmer agrees too it opens straight into the payment stage.
 */
public class NegotiationChatActivity extends BaseBuyerOrderActivity {

    @Override
    protected int layout() {
        return R.layout.activity_negotiation_chat;
    }

    @Override
    protected boolean followStatus() {
        return false;
    }

    /**
     * Working copy of the terms shown on the card and sent by confirm. bind refills these from the
     * order only while termsEdited is false, so values typed into the dialogs survive reloads.
     */
    private double qty;
    private double price;
    private String pickup;
    /** True once the buyer has changed anything, so reloads stop overwriting their edit. */
    private boolean termsEdited;

    @Override
    protected void onResume() {
        // Listeners are attached on every resume. setOnClickListener replaces any earlier
        // listener, so repeated resumes do not stack handlers.
        super.onResume();
        // Sample rows in the layout are placeholders, not part of the live thread.
        hideSamples();
        findViewById(R.id.btnSendMessage).setOnClickListener(v -> {
            android.widget.EditText input = findViewById(R.id.etMessageInput);
            String text = input.getText().toString().trim();
            // Blank or whitespace-only input is ignored. The field is cleared only after the
            // server accepts the message in send.
            if (!text.isEmpty()) {
                send(text, input);
            }
        });

        findViewById(R.id.btnEditPrice).setOnClickListener(v -> editPrice());
        findViewById(R.id.btnEditPickupDate).setOnClickListener(v -> editDate());
        // Quantity is edited by tapping its card text itself. bind disables that view when the
        // order is not negotiating.
        findViewById(R.id.tvCardQuantity).setOnClickListener(v -> editQuantity());
    }

    private void hideSamples() {
        hideRow(findViewById(R.id.tvChatTimestamp));
        hideRow(findViewById(R.id.tvBuyerMessage));
        hideRow(findViewById(R.id.tvFarmerMessage));
    }

    /** Hides the direct child of the message column's parent that holds the given view. */
    private void hideRow(View child) {
        // The walk climbs from the sample view until its parent is the view that also holds
        // layoutDynamicMessages, so the whole sample row is hidden, not just its text. For a
        // TextView inside a wrapper inside a row in that container, the loop stops at the row.
        View messageColumn = findViewById(R.id.layoutDynamicMessages);
        View container = messageColumn.getParent() instanceof View
                ? (View) messageColumn.getParent()
                : null;
        View row = child;
        while (row != null && row.getParent() instanceof View && row.getParent() != container) {
            row = (View) row.getParent();
        }
        // This check keeps the container itself from being hidden when it is the view passed in.
        if (row != null && row != container) {
            row.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bind(Order current) {
        if (!termsEdited) {
            qty = current.getQuantity();
            price = current.getPricePerKg();
            pickup = current.getPickupDate();
        }

        setText(R.id.tvNegotiatingCrop,
                "Negotiating: " + kg(qty) + "\n" + current.getCropName());
        setText(R.id.tvTargetPickup,
                "Target Pickup: " + (pickup == null ? "not set" : pickup));
        setText(R.id.tvOrderRef, "Order Ref " + ref(current));

        setText(R.id.tvCardFarmerName, current.getFarmerName());
        setText(R.id.tvCardQuantity, kg(qty) + " ✎");
        setText(R.id.tvCardPrice, rs(price) + " / kg");
        setText(R.id.tvCardPickupDate, pickup == null ? "Choose date" : pickup);

        // Only NEGOTIATING allows edits and acceptance. Any other status turns the card read-only,
        // and the accept button becomes an exit.
        boolean active = "NEGOTIATING".equals(current.getStatus());

        TextView statusBadge = findViewById(R.id.tvStatusBadge);
        MaterialButton accept = findViewById(R.id.btnAcceptDeal);
        findViewById(R.id.btnEditPrice).setVisibility(active ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnEditPickupDate).setVisibility(active ? View.VISIBLE : View.GONE);
        findViewById(R.id.tvCardQuantity).setEnabled(active);

        if (active) {
            /*
             * Half a mutual acceptance, not the whole of it: the order stays
             * NEGOTIATING until the farmer agrees to these terms too.
             * Unsaved local edits make the server state stale, so they win
             * the label and the button.
             */
            boolean buyerDone = current.isBuyerConfirmed() && !current.isFarmerConfirmed() && !termsEdited;

            // The badge checks in priority order: an unsent edit first, then waiting on the
            // farmer, then farmer already confirmed, else plain negotiating. Example: buyer
            // confirmed, farmer not, no edits gives "Waiting for the farmer" and a disabled
            // button.
            statusBadge.setText(
                    termsEdited ? "Status: Counter-offer (not sent)"
                            : buyerDone ? "Status: Waiting for the farmer"
                            : current.isFarmerConfirmed() ? "Status: Farmer confirmed"
                            : "Status: Negotiating");
            // Disabled only in the waiting case. Any new edit sets termsEdited, which makes
            // buyerDone false and enables the button again.
            accept.setEnabled(!buyerDone);
            accept.setText(termsEdited ? "Send Counter-Offer"
                    : buyerDone ? "Waiting for the farmer…"
                    : "Accept Deal ✓");
            // One confirm path both accepts the current terms and sends a counter-offer. Its
            // dialog wording depends on termsEdited.
            accept.setOnClickListener(v -> confirm(accept));
        } else {
            // Non-negotiating statuses are shown through statusLabel, with the accepted-style
            // badge background.
            statusBadge.setText("Status: " + statusLabel(current.getStatus()));
            statusBadge.setBackgroundResource(R.drawable.bg_status_accepted);
            accept.setEnabled(true);
            accept.setText("CANCELLED".equals(current.getStatus()) ? "Order cancelled" : "Open Order");
            accept.setOnClickListener(v -> {
                // A cancelled order keeps an enabled button whose click does nothing. Every other
                // status asks BuyerOrderRouter for an intent built from this order and the
                // session's user id.
                if (!"CANCELLED".equals(current.getStatus())) {
                    startActivity(BuyerOrderRouter.intentFor(
                            NegotiationChatActivity.this, current, session.getUserId()));
                }
            });
        }

        loadMessages();
    }

    /** "NEGOTIATING" and its like read better as "Negotiating". */
    private static String statusLabel(String status) {
        if (status == null) return "";
        // Underscores become spaces, and only the first letter is capitalised, so AWAITING_PAYMENT
        // becomes "Awaiting payment". Locale.US keeps the lowercasing independent of the device
        // language.
        String words = status.replace('_', ' ').toLowerCase(java.util.Locale.US);
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    private void editPrice() {
        // The field is prefilled with the current price rounded to whole rupees, so 42.6 shows as
        // 43. A valid entry is only stored locally; nothing is sent until confirm.
        EditText input = new EditText(this);
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
                | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setText(String.format(java.util.Locale.US, "%.0f", price));
        new AlertDialog.Builder(this)
                .setTitle("Counter-offer price (Rs. per kg)")
                .setView(pad(input))
                .setPositiveButton("Update", (d, w) -> {
                    double entered = parse(input.getText().toString());
                    // Zero, a negative value or unparseable text (parse returns 0) closes the
                    // dialog without changing anything.
                    if (entered <= 0) return;
                    price = entered;
                    termsEdited = true;
                    // When order is null the new price is only stored, and it appears whenever
                    // bind next runs.
                    if (order != null) bind(order);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Same flow as editPrice, but the field's input type offers whole numbers only.
     */
    private void editQuantity() {
        EditText input = new EditText(this);
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        input.setText(String.format(java.util.Locale.US, "%.0f", qty));
        new AlertDialog.Builder(this)
                .setTitle("Quantity (kg)")
                .setView(pad(input))
                .setPositiveButton("Update", (d, w) -> {
                    double entered = parse(input.getText().toString());
                    if (entered <= 0) return;
                    qty = entered;
                    termsEdited = true;
                    if (order != null) bind(order);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void editDate() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        android.app.DatePickerDialog picker = new android.app.DatePickerDialog(
                this,
                (view, year, month, day) -> {
                    // DatePicker months are zero-based, hence month + 1: month index 2 with day 5
                    // is written as YYYY-03-05.
                    pickup = String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                    termsEdited = true;
                    if (order != null) bind(order);
                },
                now.get(java.util.Calendar.YEAR),
                now.get(java.util.Calendar.MONTH),
                now.get(java.util.Calendar.DAY_OF_MONTH));
        // The minimum sits a second before now, so earlier days cannot be picked while today stays
        // selectable.
        picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        picker.show();
    }

    /**
     * Wraps a dialog field in a padded holder: 20dp at the sides, 10dp on top and none at the
     * bottom.
     */
    private View pad(View field) {
        LinearLayout holder = new LinearLayout(this);
        int margin = dp(20);
        holder.setPadding(margin, margin / 2, margin, 0);
        holder.addView(field, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    private void confirm(MaterialButton accept) {
        // A pickup date is required for both an acceptance and a counter-offer. Without one, the
        // date picker opens instead of the dialog.
        if (pickup == null || pickup.isEmpty()) {
            Toast.makeText(this, "Choose a pickup date first.", Toast.LENGTH_SHORT).show();
            editDate();
            return;
        }

        // The confirmation text repeats the exact terms that will be posted and says what happens
        // next, depending on whether they are new.
        String label = String.format(java.util.Locale.US,
                "%s at %s/kg, pickup %s. %s",
                kg(qty), rs(price), pickup,
                termsEdited
                        ? "The farmer must confirm these new terms."
                        : "When both of you confirm, the order is locked and the advance is quoted.");

        new AlertDialog.Builder(this)
                .setTitle(termsEdited ? "Send counter-offer?" : "Accept the deal?")
                .setMessage(label)
                .setPositiveButton("Confirm", (d, w) -> {
                    // The button stays disabled while the request is in flight to block a second
                    // submit, and both callbacks enable it again.
                    accept.setEnabled(false);
                    api.confirmDeal(orderId, new com.pritetix.mobile.model.ConfirmDealRequest(qty, price, pickup))
                            .enqueue(new Callback<GenericResponse>() {
                                @Override
                                public void onResponse(Call<GenericResponse> call,
                                                       Response<GenericResponse> response) {
                                    accept.setEnabled(true);
                                    // On a server error termsEdited stays true, so the local edits
                                    // and the "not sent" label survive for a retry.
                                    if (!response.isSuccessful()) {
                                        Toast.makeText(NegotiationChatActivity.this,
                                                com.pritetix.mobile.utils.AuthInputUtils.errorMessage(
                                                        response, "Deal could not be confirmed."),
                                                Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // Cleared before reloading, so the next bind takes its terms
                                    // from the server's order again.
                                    termsEdited = false;
                                    if (response.body() != null && response.body().getMessage() != null) {
                                        Toast.makeText(NegotiationChatActivity.this,
                                                response.body().getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    // Re-read the order to see whether the deal is now locked,
                                    // then hand over to the payment stage — or stay here and
                                    // wait on the farmer, whichever is true.
                                    reloadAndOpenSummary();
                                }

                                @Override
                                public void onFailure(Call<GenericResponse> call, Throwable t) {
                                    accept.setEnabled(true);
                                    Toast.makeText(NegotiationChatActivity.this,
                                            R.string.fp_network_error, Toast.LENGTH_SHORT).show();
                                }
                            });
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void reloadAndOpenSummary() {
        api.getOrder(orderId).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                // A failed or empty fetch leaves the screen and the current order untouched.
                if (!response.isSuccessful() || response.body() == null) return;
                // Replacing the inherited order means later binds and the bubble labels use the
                // fresh copy.
                order = response.body();
                if ("AWAITING_PAYMENT".equals(order.getStatus())) {
                    Intent next = new Intent(NegotiationChatActivity.this, OrderSummaryActivity.class);
                    next.putExtra("ORDER_ID", orderId);
                    startActivity(next);
                    // finish removes this screen, so going back from the summary does not return
                    // to the negotiation.
                    finish();
                } else {
                    // Our half is in but the other side has not answered yet —
                    // redraw so the button says so instead of inviting a second click.
                    bind(order);
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
            }
        });
    }

    /** Number of messages last rendered; -1 forces a redraw. */
    private int shownMessages = -1;

    /**
     * Fetches the full thread and rebuilds the message column from scratch whenever the count
     * differs from the last render.
     */
    private void loadMessages() {
        api.getChatMessages(orderId).enqueue(new Callback<java.util.List<ChatMessage>>() {
            @Override
            public void onResponse(Call<java.util.List<ChatMessage>> call,
                                   Response<java.util.List<ChatMessage>> response) {
                if (!response.isSuccessful() || response.body() == null) return;
                // Redraw only when the number of messages has changed, so the
                // scroll position is not reset needlessly.
                if (response.body().size() == shownMessages) return;
                shownMessages = response.body().size();

                LinearLayout list = findViewById(R.id.layoutDynamicMessages);
                list.removeAllViews();
                for (ChatMessage message : response.body()) {
                    // Messages without text are skipped, but they still count toward
                    // shownMessages, since that value is the size of the whole list.
                    if (message.getText() == null) continue;
                    bubble(list, message.getText(), message.isSentByMe(),
                            com.pritetix.mobile.utils.TimeText.chat(message.getTimestamp()));
                }
                NestedScrollView scroll = findViewById(R.id.scrollChatArea);
                // post defers the scroll until the new bubbles are laid out. Without it,
                // fullScroll would use the old content height.
                scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
            }

            @Override
            public void onFailure(Call<java.util.List<ChatMessage>> call, Throwable t) {
            }
        });
    }

    private void send(String text, android.widget.EditText input) {
        // The session's user id is sent as the author of the message.
        api.sendMessage(orderId, new SendMessageRequest(session.getUserId(), text))
                .enqueue(new Callback<ChatMessage>() {
                    @Override
                    public void onResponse(Call<ChatMessage> call, Response<ChatMessage> response) {
                        if (response.isSuccessful()) {
                            input.setText("");
                            // Forcing -1 guarantees that the reload redraws, even if the fetched
                            // count happens to match the last one.
                            shownMessages = -1;
                            loadMessages();
                        } else {
                            Toast.makeText(NegotiationChatActivity.this,
                                    "Message could not be sent.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatMessage> call, Throwable t) {
                        Toast.makeText(NegotiationChatActivity.this,
                                "Message could not be sent.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds one message holder. The buyer's own messages align to the end with a 48dp start-side
     * margin, the other side's to the start with a 48dp end-side margin. Each holder has a text
     * bubble above a small time line.
     */
    private void bubble(LinearLayout list, String text, boolean fromMe, String whenText) {
        LinearLayout holder = new LinearLayout(this);
        holder.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        holderParams.gravity = fromMe ? Gravity.END : Gravity.START;
        holderParams.topMargin = dp(12);
        if (fromMe) holderParams.leftMargin = dp(48);
        else holderParams.rightMargin = dp(48);
        holder.setLayoutParams(holderParams);

        TextView bubble = new TextView(this);
        bubble.setBackgroundResource(fromMe ? R.drawable.bg_chat_buyer : R.drawable.bg_chat_farmer);
        bubble.setText(text);
        bubble.setTextColor(fromMe ? 0xFFFFFFFF : 0xFF111827);
        bubble.setTextSize(14);
        bubble.setPadding(dp(16), dp(12), dp(16), dp(12));
        // Caps bubble width at three quarters of the screen; on a 1080px-wide display that is
        // 810px.
        bubble.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 4);
        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bubbleParams.gravity = fromMe ? Gravity.END : Gravity.START;
        holder.addView(bubble, bubbleParams);

        TextView time = new TextView(this);
        // Incoming messages are prefixed with the farmer's name from the current order when it is
        // known, as "name · time". Own messages show only the time.
        time.setText(fromMe ? whenText :
                ((order != null && order.getFarmerName() != null ? order.getFarmerName() + " · " : "") + whenText));
        time.setTextColor(0xFF9CA3AF);
        time.setTextSize(11);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        timeParams.gravity = fromMe ? Gravity.END : Gravity.START;
        timeParams.topMargin = dp(4);
        time.setLayoutParams(timeParams);
        holder.addView(time);

        list.addView(holder);
    }

    private static double parse(String text) {
        try {
            // Strips everything but digits and dots before parsing, so "1,200 kg" reads as 1200.
            // Anything still unparseable, including an empty result, yields 0, which the callers
            // reject.
            return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    private int dp(int value) {
        // Converts dp to pixels using the display density, rounded: 20dp at density 2.75 is 55px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
