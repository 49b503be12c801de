/*
 * Binds a list of listing items to RecyclerView cards and sends button clicks to an
 * OnListingActionListener. Each card shows the crop, a reference label, quantity, price, a short
 * place, created and updated times, and a thumbnail, then a status badge and up to two action
 * buttons. onBindViewHolder first resets every view that the status branches change, because
 * holders are recycled. It then either takes the negotiation path, which ends early through
 * styleChatTrack, or switches on the status. Static helpers parse ISO dates in the Asia/Colombo
 * zone, format them, shorten addresses, build media URLs and map crop names to drawables.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.mobile.R;
import com.pritetix.mobile.databinding.ItemListingVariantBinding;
import com.pritetix.mobile.model.ListingItem;

import java.util.List;

public class ListingAdapter extends RecyclerView.Adapter<ListingAdapter.ListingViewHolder> {

    /**
     * onAction is the only abstract method, so a lambda can implement the interface; the other six
     * default to doing nothing, so any button wired to one that is not overridden does nothing on
     * tap. In the bind code, onAction is reached only from the RETAKE_REQUESTED button.
     */
    public interface OnListingActionListener {
        void onAction(ListingItem item);

        /** Open the in-app chat for this listing. */
        default void onChat(ListingItem item) {}

        /** Open the order-tracking screen for this listing. */
        default void onTrack(ListingItem item) {}

        /** Open the edit screen for this listing. */
        default void onEdit(ListingItem item) {}

        /** Deactivate this listing. */
        default void onDeactivate(ListingItem item) {}

        /** Reactivate a deactivated listing. */
        default void onReactivate(ListingItem item) {}

        /** Offer to supply a buyer's wanted post with this listing. */
        default void onSupply(ListingItem item) {}
    }

    /**
     * The list passed in is kept as given and read on every bind and count, so changes to it only
     * show after the matching notify call.
     */
    private final List<ListingItem> items;
    /**
     * Every button click calls this without a null check, so it must be non-null before any row is
     * tapped.
     */
    private final OnListingActionListener listener;

    public ListingAdapter(List<ListingItem> items, OnListingActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ListingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ItemListingVariantBinding binding = ItemListingVariantBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ListingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ListingViewHolder holder, int position) {
        ListingItem item = items.get(position);
        ItemListingVariantBinding b = holder.binding;

        b.tvTitle.setText(item.getCropName());
        // Row reference: "#<reference code>", or the id (shortened to its first
        // 8 characters when it is one unbroken token).
        String ref = item.getReferenceCode() != null
                ? "#" + item.getReferenceCode()
                : item.getId();
        // An id longer than 8 characters with no hyphen or space is cut to its first 8 characters
        // and upper-cased, so "a1b2c3d4e5f6" becomes "A1B2C3D4". A reference code is always
        // shown in full.
        if (item.getReferenceCode() == null
                && ref != null && ref.length() > 8 && !ref.contains("-") && !ref.contains(" ")) {
            ref = ref.substring(0, 8).toUpperCase();
        }
        // Builds the label shown on the card. A plain id "a1b2c3d4e5f6" becomes "Listing
        // #A1B2C3D4". A reference "R12" becomes "#R12", which takes the else branch and shows
        // "Listing #R12". A value already starting with "Listing #" is shown unchanged. If both id
        // and reference are null, the label is "Listing #".
        if (ref != null && !ref.startsWith("#") && !ref.startsWith("Listing #")) {
            b.tvListingId.setText("Listing #" + ref);
        } else {
            b.tvListingId.setText(ref != null && ref.startsWith("#") ? ("Listing " + ref) : (ref != null ? ref : "Listing #"));
        }

        // Summary values: KG quantity, LKR price per kg, short location and
        // created/updated timestamps.
        String qty = item.getQuantity() != null ? item.getQuantity() : "0 KG";
        // Matching is case-insensitive, so "50" becomes "50 KG" while "50 kg" is left alone.
        if (!qty.toUpperCase().contains("KG")) qty = qty + " KG";
        b.tvYieldValue.setText(qty);
        String price = item.getPrice() != null ? item.getPrice() : "LKR 0/kg";
        // "120" becomes "LKR 120/kg". Any text containing LKR in any case, or "Rs" or "rs", is
        // shown as it is.
        if (!price.toUpperCase().contains("LKR") && !price.contains("Rs")
                && !price.contains("rs")) price = "LKR " + price + "/kg";
        b.tvExpectedValue.setText(price);
        b.tvLocation.setText(shortPlace(item.getLocation()));
        b.tvCreatedDate.setText("Created: " + formatDate(item.getCreatedDate()));
        // A listing that was never updated shows the time since it was created.
        b.tvUpdatedTime.setText("Updated: " + formatAgo(
                item.getUpdatedTime() != null ? item.getUpdatedTime() : item.getCreatedDate()));

        // Thumbnail: the cover photo when there is one, otherwise the item's image
        // or the crop-specific illustration.
        String coverUrl = item.getCoverPhotoUrl();
        // A tap opens the media viewer at the first item only when there are media URLs. Otherwise
        // the listener is set to null, so a recycled row does not keep the previous item's
        // handler.
        b.ivThumbnail.setOnClickListener(
                item.getMediaUrls() != null && !item.getMediaUrls().isEmpty()
                        ? v -> com.pritetix.mobile.ui.common.MediaViewerActivity.open(
                                v.getContext(), item.getMediaUrls(), item.getCropName(), 0)
                        : null);
        // Clears the grayscale filter a DEACTIVATED bind may have left on this recycled view.
        b.ivThumbnail.setColorFilter(null);
        if (coverUrl != null) {
            b.ivThumbnail.setBackgroundColor(Color.parseColor("#F1F5F9"));
            b.ivThumbnail.setPadding(0, 0, 0, 0);
            b.ivThumbnail.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            // Passes the cover URL and 160 to ListingItem.thumbUrl, then resolves the result with
            // mediaUrl. The crop drawable is shown while the image loads and if the load fails.
            com.bumptech.glide.Glide.with(b.ivThumbnail)
                    .load(mediaUrl(ListingItem.thumbUrl(coverUrl, 160)))
                    .placeholder(getCropDrawable(item.getCropName()))
                    .error(getCropDrawable(item.getCropName()))
                    .centerCrop()
                    .into(b.ivThumbnail);
        } else {
            // Cancels any Glide load still pending for this view. Without it, an earlier request
            // could finish later and replace the local image set below.
            com.bumptech.glide.Glide.with(b.ivThumbnail).clear(b.ivThumbnail);
            // The generic leaf icon is padded and fitted on a light background;
            // real illustrations fill the box.
            int res = item.getImageResource() != 0 ? item.getImageResource()
                    : getCropDrawable(item.getCropName());
            boolean logo = res == R.drawable.ic_leaf_outline;
            // 10 dp converted to pixels; at density 2.0 this is 20 px of padding on each side.
            int p = logo ? (int) (10 * holder.itemView.getResources().getDisplayMetrics().density) : 0;
            b.ivThumbnail.setBackgroundColor(logo ? Color.parseColor("#F1F5F9") : Color.TRANSPARENT);
            b.ivThumbnail.setPadding(p, p, p, p);
            b.ivThumbnail.setScaleType(logo ? android.widget.ImageView.ScaleType.FIT_CENTER
                    : android.widget.ImageView.ScaleType.CENTER_CROP);
            b.ivThumbnail.setImageResource(res);
        }

        // Reset styling defaults for recycled view holders
        b.listingCard.setCardBackgroundColor(Color.WHITE);
        b.listingCard.setStrokeColor(Color.parseColor("#E2E8F0"));
        b.tvReviewNote.setVisibility(View.GONE);
        b.llActions.setVisibility(View.VISIBLE);
        b.btnSecondary.setVisibility(View.VISIBLE);

        // Set default primary button styling
        b.btnPrimary.setIcon(androidx.core.content.ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_edit_chat));
        // Edit and Deactivate are the default buttons; the status branches below change text,
        // styling or visibility where needed.
        b.btnPrimary.setText("Edit");
        b.btnPrimary.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
        b.btnPrimary.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#E2E8F0")));
        // 1 dp stroke; the cast truncates, so at density 1.5 this is 1 px.
        b.btnPrimary.setStrokeWidth((int) (1 * holder.itemView.getResources().getDisplayMetrics().density));
        b.btnPrimary.setTextColor(Color.parseColor("#1E293B"));
        b.btnPrimary.setIconTint(ColorStateList.valueOf(Color.parseColor("#1E293B")));

        // Set default secondary button styling
        b.btnSecondary.setIcon(androidx.core.content.ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_circle_slash));
        b.btnSecondary.setText("Deactivate");
        b.btnSecondary.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
        b.btnSecondary.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#E2E8F0")));
        b.btnSecondary.setStrokeWidth((int) (1 * holder.itemView.getResources().getDisplayMetrics().density));
        b.btnSecondary.setTextColor(Color.parseColor("#64748B"));
        b.btnSecondary.setIconTint(ColorStateList.valueOf(Color.parseColor("#64748B")));

        // A null status is treated as LISTED.
        ListingItem.Status status = item.getStatus() != null ? item.getStatus() : ListingItem.Status.LISTED;

        // An open negotiation on a listing that isn't ONGOING overrides the status
        // badge, tints the card and offers Chat + Track actions.
        if (item.getNegotiationOrderId() != null && status != ListingItem.Status.ONGOING) {
            // With a negotiation count of 3 the badge reads "IN NEGOTIATION · 3"; a count of 0 or
            // 1 shows no number.
            setBadge(b.tvStatusBadge,
                    item.getNegotiationCount() > 1
                            ? "IN NEGOTIATION · " + item.getNegotiationCount()
                            : "IN NEGOTIATION",
                    Color.parseColor("#2563EB"), Color.WHITE);
            b.listingCard.setCardBackgroundColor(Color.parseColor("#F0F7FF"));
            b.listingCard.setStrokeColor(Color.parseColor("#BFDBFE"));
            b.tvReviewNote.setVisibility(View.VISIBLE);
            // Names the buyer shown on the card and, if several, how many are negotiating.
            b.tvReviewNote.setText(
                    (item.getNegotiationBuyerName() != null
                            ? item.getNegotiationBuyerName() : "A buyer")
                    + " wants this lot. Reply in the chat to agree on the price and quantity."
                    + (item.getNegotiationCount() > 1
                            ? " (" + item.getNegotiationCount() + " buyers are negotiating; "
                                + "the newest is shown.)" : ""));
            // Returning here skips the status switch, so only the Chat and Track handlers are
            // attached.
            styleChatTrack(holder, b, item);
            return;
        }

        // Each branch sets the badge and the click handlers its buttons need, and hides buttons or
        // the whole action row when the status allows no action.
        switch (status) {
            case DRAFT:
                // A draft shows only the Edit button.
                setBadge(b.tvStatusBadge, "DRAFT", Color.parseColor("#50667F"), Color.WHITE);
                b.btnSecondary.setVisibility(View.GONE);
                b.btnPrimary.setOnClickListener(v -> listener.onEdit(item));
                break;

            // Pending listings can still be edited or deactivated.
            case PENDING:
                setBadge(b.tvStatusBadge, "PENDING", Color.parseColor("#D97706"), Color.WHITE);
                // If this listing proposed a new crop type, tell the farmer the
                // type is being checked alongside their listing.
                if (item.isCropPending()) {
                    b.tvReviewNote.setVisibility(View.VISIBLE);
                    b.tvReviewNote.setText("The new crop type will be checked by the officer with this listing.");
                }
                b.btnPrimary.setOnClickListener(v -> listener.onEdit(item));
                b.btnSecondary.setOnClickListener(v -> listener.onDeactivate(item));
                break;

            // Hiding llActions removes both buttons, so the farmer has no action while the listing
            // is under review.
            case UNDER_REVIEW:
                setBadge(b.tvStatusBadge, "UNDER REVIEW", Color.parseColor("#E2E8F0"), Color.parseColor("#475569"));
                b.tvReviewNote.setVisibility(View.VISIBLE);
                b.tvReviewNote.setText("Our team is verifying your listing details.");
                b.llActions.setVisibility(View.GONE);
                break;

            // These three statuses share the LISTED badge. When a grade is set it is appended, for
            // example "LISTED · GRADE A".
            case LISTED:
            case ACTIVE:
            case APPROVED:
                String listedLabel = item.getGrade() != null ? "LISTED · GRADE " + item.getGrade() : "LISTED";
                setBadge(b.tvStatusBadge, listedLabel, Color.parseColor("#16A34A"), Color.WHITE);
                b.btnPrimary.setOnClickListener(v -> listener.onEdit(item));
                b.btnSecondary.setOnClickListener(v -> listener.onDeactivate(item));
                break;

            case DEACTIVATED:
                setBadge(b.tvStatusBadge, "DEACTIVATED", Color.parseColor("#50667F"), Color.WHITE);
                // The thumbnail is shown in grayscale and the secondary button
                // becomes a filled Re-activate action.
                applyGrayscale(b.ivThumbnail);
                // Deactivated listings stay editable through the primary button.
                b.btnPrimary.setOnClickListener(v -> listener.onEdit(item));

                b.btnSecondary.setText("Re-activate");
                b.btnSecondary.setIcon(androidx.core.content.ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_refresh));
                b.btnSecondary.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#1B4332")));
                b.btnSecondary.setTextColor(Color.WHITE);
                b.btnSecondary.setIconTint(ColorStateList.valueOf(Color.WHITE));
                // Stroke width 0 drops the outline the default styling gave, leaving a filled
                // button.
                b.btnSecondary.setStrokeWidth(0);
                b.btnSecondary.setOnClickListener(v -> listener.onReactivate(item));
                break;

            // This is the only branch that uses onAction. Null or empty review notes fall back to
            // a stock message.
            case RETAKE_REQUESTED:
                setBadge(b.tvStatusBadge, "ACTION REQUIRED", Color.parseColor("#E11D48"), Color.WHITE);
                b.tvReviewNote.setVisibility(View.VISIBLE);
                b.tvReviewNote.setText("Retake requested: " + ((item.getReviewNotes() != null && !item.getReviewNotes().isEmpty()) ? item.getReviewNotes() : "please capture clearer photos."));
                b.btnPrimary.setText("Retake Photos");
                b.btnPrimary.setOnClickListener(v -> listener.onAction(item));
                b.btnSecondary.setVisibility(View.GONE);
                break;

            case REJECTED:
                setBadge(b.tvStatusBadge, "REJECTED", Color.parseColor("#EF4444"), Color.WHITE);
                b.tvReviewNote.setVisibility(View.VISIBLE);
                b.tvReviewNote.setText("Rejected: " + ((item.getReviewNotes() != null && !item.getReviewNotes().isEmpty()) ? item.getReviewNotes() : "does not meet marketplace standards."));
                b.llActions.setVisibility(View.GONE);
                break;

            // Uses the same card tint and Chat/Track buttons as the negotiation path, but keeps
            // the ONGOING badge and shows no review note.
            case ONGOING:
                setBadge(b.tvStatusBadge, "ONGOING", Color.parseColor("#2563EB"), Color.WHITE);
                b.listingCard.setCardBackgroundColor(Color.parseColor("#F0F7FF"));
                b.listingCard.setStrokeColor(Color.parseColor("#BFDBFE"));
                styleChatTrack(holder, b, item);
                break;

            // isUrgent only changes the badge text. Both cases offer a single green Supply Offer
            // button wired to onSupply.
            case WANTED:
                // A buyer's wanted post; the farmer can offer to supply it.
                setBadge(b.tvStatusBadge, item.isUrgent() ? "URGENT" : "WANTED",
                        Color.parseColor("#D97706"), Color.WHITE);
                b.btnSecondary.setVisibility(View.GONE);
                b.btnPrimary.setText("Supply Offer");
                b.btnPrimary.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#16A34A")));
                b.btnPrimary.setTextColor(Color.WHITE);
                b.btnPrimary.setIconTint(ColorStateList.valueOf(Color.WHITE));
                b.btnPrimary.setStrokeWidth(0);
                b.btnPrimary.setOnClickListener(v -> listener.onSupply(item));
                break;

            // The "View Details" button is routed to onTrack.
            case COMPLETED:
                setBadge(b.tvStatusBadge, "COMPLETED", Color.parseColor("#16A34A"), Color.WHITE);
                b.btnSecondary.setVisibility(View.GONE);
                b.btnPrimary.setText("View Details");
                b.btnPrimary.setOnClickListener(v -> listener.onTrack(item));
                break;

            default:
                // Any other status shows its enum name with underscores turned into spaces, for
                // example "A_B" becomes "A B". No action buttons are shown.
                setBadge(b.tvStatusBadge, status.name().replace('_', ' '), Color.parseColor("#50667F"), Color.WHITE);
                b.llActions.setVisibility(View.GONE);
                break;
        }
    }

    // ---- Display helpers ----------------

    private static final String[] MONTHS = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

    /** Parse an ISO datetime ("yyyy-MM-dd" or "yyyy-MM-ddTHH:mm…") to a Calendar. */
    private static java.util.Calendar parse(String iso) {
        // Strings shorter than a full "yyyy-MM-dd" date return null, and callers then show "—".
        if (iso == null || iso.length() < 10) return null;
        try {
            // Only the first ten characters are split, so any time part does not affect the year,
            // month and day fields.
            String[] p = iso.substring(0, 10).split("-");
            java.util.Calendar cal = java.util.Calendar.getInstance(
                    java.util.TimeZone.getTimeZone("Asia/Colombo"));
            // Clearing the calendar zeroes every field, so a date-only string means midnight with
            // zero seconds and milliseconds.
            cal.clear();
            // Calendar months are zero-based, so "05" becomes month 4.
            cal.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
            // Hours and minutes are read only when a 'T' follows the date and the string is at
            // least 16 characters long. Seconds and any zone suffix are ignored, and the time is
            // read as Asia/Colombo local time.
            if (iso.length() >= 16 && iso.charAt(10) == 'T') {
                cal.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(iso.substring(11, 13)));
                cal.set(java.util.Calendar.MINUTE, Integer.parseInt(iso.substring(14, 16)));
            }
            return cal;
        } catch (Exception e) { return null; }
    }

    /** "May 26" / "May 26, 2025" (year shown only when not the current year). */
    static String formatDate(String iso) {
        java.util.Calendar d = parse(iso);
        if (d == null) return "—";
        // MONTHS is indexed by the zero-based Calendar month, so month 4 gives "May".
        String base = MONTHS[d.get(java.util.Calendar.MONTH)] + " " + d.get(java.util.Calendar.DATE);
        // The current year comes from a default-zone calendar, while the parsed date uses
        // Asia/Colombo.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        return d.get(java.util.Calendar.YEAR) == year ? base : base + ", " + d.get(java.util.Calendar.YEAR);
    }

    /** Compact relative update time: "Just now", "12m ago", "3h ago", "Yesterday", "2 days ago". */
    static String formatAgo(String iso) {
        java.util.Calendar d = parse(iso);
        if (d == null) return "—";
        // Integer division truncates toward zero: 90 minutes gives 1, then "1h ago". A time in the
        // future gives a negative value and shows "Just now".
        long mins = (System.currentTimeMillis() - d.getTimeInMillis()) / 60000L;
        if (mins < 1) return "Just now";
        if (mins < 60) return mins + "m ago";
        if (mins < 1440) return (mins / 60) + "h ago";
        // 1500 minutes gives 1 day, shown as "Yesterday". 10080 minutes gives 7 days, which falls
        // through to the absolute date.
        long days = mins / 1440;
        if (days == 1) return "Yesterday";
        if (days < 7) return days + " days ago";
        return formatDate(iso);
    }

    /** The distinct, readable place a lot is at — not the whole concatenated address. */
    static String shortPlace(String address) {
        // Null or blank addresses show the country name.
        if (address == null || address.trim().isEmpty()) return "Sri Lanka";
        // An address starting with "Lat " is shown only as "GPS pinned".
        if (address.trim().startsWith("Lat ")) return "GPS pinned";
        java.util.List<String> parts = new java.util.ArrayList<>();
        for (String raw : address.split(",")) {
            // Removes a run of five digits at the end of each comma-separated part, along with the
            // spaces before it.
            String s = raw.trim().replaceAll("\\s*\\d{5}$", "").trim();
            if (s.isEmpty() || s.equalsIgnoreCase("Sri Lanka")) continue;
            // Skips parts shaped like 4 to 8 capitals or digits, a plus sign, then 2 or 3 more.
            if (s.matches("^[0-9A-Z]{4,8}\\+[0-9A-Z]{2,3}$")) continue;
            parts.add(s);
        }
        // The last remaining part wins: "A, B 12345, Sri Lanka" leaves [A, B] and returns "B".
        return parts.isEmpty() ? "Sri Lanka" : parts.get(parts.size() - 1);
    }

    /** Resolve a media path (may be relative `/storage/...`) to a loadable URL. */
    static String mediaUrl(String path) {
        // Any path starting with "http", which includes https, is returned as is.
        if (path.startsWith("http")) return path;
        String base = "https://marketplace.example/";
        // The base's trailing slash is dropped so there is exactly one slash at the join. Both
        // "storage/x.jpg" and "/storage/x.jpg" become the base plus "/storage/x.jpg".
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    /**
     * Matching is a case-insensitive substring test in a fixed order, and the first match wins:
     * "Sweet Potato" gives the potatoes image. Names with no match, and null, give the leaf icon,
     * which the bind code pads and fits.
     */
    public static int getCropDrawable(String cropName) {
        if (cropName == null) return R.drawable.ic_leaf_outline;
        String lower = cropName.toLowerCase();
        if (lower.contains("tomato")) return R.drawable.img_crop_tomatoes;
        if (lower.contains("onion")) return R.drawable.img_crop_onions;
        if (lower.contains("carrot")) return R.drawable.img_crop_carrots;
        if (lower.contains("potato")) return R.drawable.img_crop_potatoes;
        if (lower.contains("leek")) return R.drawable.img_crop_leeks;
        return R.drawable.ic_leaf_outline;
    }

    /** Strong Chat (blue) + Track (outlined) actions for a live / negotiating listing. */
    private void styleChatTrack(ListingViewHolder holder, ItemListingVariantBinding b, ListingItem item) {
        // Both containers are made visible again because the default styling or an earlier bind
        // may have hidden them.
        b.llActions.setVisibility(View.VISIBLE);
        b.btnSecondary.setVisibility(View.VISIBLE);

        b.btnPrimary.setText("Chat");
        b.btnPrimary.setIcon(androidx.core.content.ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_chat_bubble_outline));
        b.btnPrimary.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2563EB")));
        b.btnPrimary.setTextColor(Color.WHITE);
        b.btnPrimary.setIconTint(ColorStateList.valueOf(Color.WHITE));
        b.btnPrimary.setStrokeWidth(0);
        b.btnPrimary.setOnClickListener(v -> listener.onChat(item));

        b.btnSecondary.setText("Track");
        b.btnSecondary.setIcon(androidx.core.content.ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_truck));
        b.btnSecondary.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EFF6FF")));
        b.btnSecondary.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#93C5FD")));
        b.btnSecondary.setTextColor(Color.parseColor("#2563EB"));
        b.btnSecondary.setIconTint(ColorStateList.valueOf(Color.parseColor("#2563EB")));
        b.btnSecondary.setStrokeWidth((int) (1 * holder.itemView.getResources().getDisplayMetrics().density));
        b.btnSecondary.setOnClickListener(v -> listener.onTrack(item));
    }

    /**
     * Only the background tint changes, so the badge keeps the shape of its drawable.
     */
    private void setBadge(android.widget.TextView tv, String text, int bg, int textColor) {
        tv.setText(text);
        tv.setBackgroundTintList(ColorStateList.valueOf(bg));
        tv.setTextColor(textColor);
    }

    /**
     * Saturation 0 turns the image gray. The filter stays until the next bind clears it with
     * setColorFilter(null).
     */
    private void applyGrayscale(android.widget.ImageView iv) {
        android.graphics.ColorMatrix matrix = new android.graphics.ColorMatrix();
        matrix.setSaturation(0);
        iv.setColorFilter(new android.graphics.ColorMatrixColorFilter(matrix));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the inflated binding so onBindViewHolder can reach the row's views without looking
     * them up by id.
     */
    static class ListingViewHolder extends RecyclerView.ViewHolder {
        ItemListingVariantBinding binding;
        ListingViewHolder(ItemListingVariantBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
