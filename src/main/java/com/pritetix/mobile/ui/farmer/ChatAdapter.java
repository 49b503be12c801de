/*
 * Maps each ChatMessage to one of two bubble layouts, depending on isSentByMe. getItemViewType
 * picks the type and onCreateViewHolder inflates the matching binding. Both bindings feed the same
 * holder through their tvMessage and tvTimestamp views, so binding never needs to know which
 * layout it has. The message text and formatted time are then set by position.
 */
package com.pritetix.mobile.ui.farmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.mobile.databinding.ItemMessageReceivedBinding;
import com.pritetix.mobile.databinding.ItemMessageSentBinding;
import com.pritetix.mobile.model.ChatMessage;
import com.pritetix.mobile.utils.TimeText;

import java.util.List;

/**
 * Chat bubbles for ChatActivity: the farmer's own messages use the sent layout, the other party's
 * the received one. The list is held by reference; the activity changes it and notifies.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageViewHolder> {

    /**
     * The values only need to differ and to match between getItemViewType and onCreateViewHolder.
     */
    private static final int TYPE_SENT = 1;
    private static final int TYPE_RECEIVED = 2;

    private final List<ChatMessage> messages;

    public ChatAdapter(List<ChatMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).isSentByMe() ? TYPE_SENT : TYPE_RECEIVED;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than TYPE_SENT gets the received layout.
        if (viewType == TYPE_SENT) {
            ItemMessageSentBinding b = ItemMessageSentBinding.inflate(inflater, parent, false);
            return new MessageViewHolder(b.getRoot(), b.tvMessage, b.tvTimestamp);
        }
        ItemMessageReceivedBinding b = ItemMessageReceivedBinding.inflate(inflater, parent, false);
        return new MessageViewHolder(b.getRoot(), b.tvMessage, b.tvTimestamp);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // The position indexes the shared list directly. The list must therefore not change
        // without the activity calling a notify method, or the index can be out of range.
        ChatMessage message = messages.get(position);
        holder.tvMessage.setText(message.getText());
        // "14:30", "Yesterday 14:30" or "21 May, 14:30"; an unreadable stamp shows nothing.
        holder.tvTimestamp.setText(TimeText.chat(message.getTimestamp()));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * One holder type serves both layouts: the two text views are passed in from whichever binding
     * was inflated.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView tvMessage;
        final TextView tvTimestamp;

        MessageViewHolder(@NonNull View itemView, TextView tvMessage, TextView tvTimestamp) {
            super(itemView);
            this.tvMessage = tvMessage;
            this.tvTimestamp = tvTimestamp;
        }
    }
}
