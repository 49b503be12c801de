/*
 * Binds a list of HarvestItem values to harvest cards in a RecyclerView. Each card shows crop text
 * and a grade badge, plus a Glide thumbnail when the item has a non-video cover; tapping the
 * thumbnail opens the media viewer. The purchase button forwards the bound item to the
 * OnItemClickListener given at construction. The adapter keeps the list it is handed, so changes
 * to that list need the usual notify calls.
 */
package com.pritetix.mobile.ui.buyer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.ListingItem;
import com.pritetix.mobile.ui.common.MediaViewerActivity;

import java.util.List;

public class HarvestAdapter extends RecyclerView.Adapter<HarvestAdapter.HarvestViewHolder> {

    private List<HarvestItem> harvestList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(HarvestItem item);
    }

    public HarvestAdapter(List<HarvestItem> harvestList, OnItemClickListener listener) {
        this.harvestList = harvestList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public HarvestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_harvest_card, parent, false);
        return new HarvestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HarvestViewHolder holder, int position) {
        HarvestItem item = harvestList.get(position);
        Context context = holder.itemView.getContext();

        holder.tvCropName.setText(item.getCropName());
        holder.tvEstimatedQty.setText("Estimated: " + item.getQuantity());
        holder.tvLocation.setText("Location: " + item.getLocation());
        holder.tvPrice.setText(item.getUnitPrice());
        holder.tvListedTime.setText(item.getListedTime());

        holder.tvBadge.setText(item.getGradeText());
        // Badge background and icon arrive as drawable resource ids chosen by HarvestItem.
        holder.tvBadge.setBackground(ContextCompat.getDrawable(context, item.getBadgeBgRes()));
        Drawable badgeIcon = ContextCompat.getDrawable(context, item.getBadgeIconRes());
        holder.tvBadge.setCompoundDrawablesWithIntrinsicBounds(badgeIcon, null, null, null);

        String photo = item.getCoverPhotoUrl();
        // count includes videos, so three URLs with one .mp4 read "View 3 photos & video", while a
        // single URL reads "View photo".
        int count = item.getMediaUrls() == null ? 0 : item.getMediaUrls().size();
        // The media block is hidden whenever there is no non-video URL, even if a video exists.
        holder.layoutMedia.setVisibility(photo == null ? View.GONE : View.VISIBLE);
        if (photo != null) {
            Glide.with(holder.ivHarvestPhoto)
                    .load(MediaViewerActivity.absolute(ListingItem.thumbUrl(photo, 640)))
                    .centerCrop()
                    .into(holder.ivHarvestPhoto);
            holder.tvMediaCount.setText(count > 1 ? "View " + count + " photos & video" : "View photo");
            // The viewer gets the full media list, starts at index 0 and is titled with the crop
            // name.
            holder.layoutMedia.setOnClickListener(v -> MediaViewerActivity.open(v.getContext(), item.getMediaUrls(), item.getCropName(), 0));
        }

        holder.btnPurchaseRequest.setOnClickListener(v -> {
            // With a null listener the button does nothing.
            if (listener != null) listener.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() { return harvestList.size(); }

    /**
     * Each view is looked up once at creation, so binding makes no findViewById calls.
     */
    static class HarvestViewHolder extends RecyclerView.ViewHolder {
        TextView tvBadge, tvListedTime, tvCropName, tvEstimatedQty, tvLocation, tvPrice, tvMediaCount;
        View layoutMedia;
        ImageView ivHarvestPhoto;
        MaterialButton btnPurchaseRequest;

        HarvestViewHolder(@NonNull View view) {
            super(view);
            tvBadge = view.findViewById(R.id.tvBadge);
            layoutMedia = view.findViewById(R.id.layoutHarvestMedia);
            ivHarvestPhoto = view.findViewById(R.id.ivHarvestPhoto);
            tvMediaCount = view.findViewById(R.id.tvHarvestMediaCount);
            tvListedTime = view.findViewById(R.id.tvListedTime);
            tvCropName = view.findViewById(R.id.tvCropName);
            tvEstimatedQty = view.findViewById(R.id.tvEstimatedQty);
            tvLocation = view.findViewById(R.id.tvLocation);
            tvPrice = view.findViewById(R.id.tvPrice);
            btnPurchaseRequest = view.findViewById(R.id.btnPurchaseRequest);
        }
    }
}
