/*
 * Builds the form a farmer fills in to list a crop after capturing three media items. It shows the
 * captures as thumbnails, offers a crop dropdown loaded from the backend with a market price hint,
 * and validates yield and price before submitting. The capture results come in through the
 * fragment arguments: the media references the listing is sent with, the file paths used for
 * thumbnails, the GPS position and optional capture metadata. Without at least three media items,
 * the fragment sends the user back to location verification. On submit, validateForm gates
 * submitListing, which packs the form and the arguments into a Listing and, on success, swaps in
 * the listings fragment. Crops the farmer adds by hand carry a " (pending)" label that is stripped
 * before any request.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.pritetix.mobile.R;
import com.pritetix.mobile.databinding.FragmentCreateListingBinding;
import com.pritetix.mobile.databinding.ItemPhotoThumbnailBinding;
import com.pritetix.mobile.model.CropInfo;
import com.pritetix.mobile.model.Listing;
import com.pritetix.mobile.model.MarketTrendResponse;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.AuthInputUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateListingFragment extends Fragment {

    /** Argument keys for the capture metadata. */
    public static final String ARG_CAPTURED_AT = "capturedAt";
    public static final String ARG_DEVICE = "device";

    /**
     * Non-null only while the view exists (set in onCreateView, cleared in onDestroyView);
     * asynchronous callbacks check it or isAdded before touching views.
     */
    private FragmentCreateListingBinding binding;
    private ApiService api;
    private ArrayAdapter<String> cropAdapter;
    /**
     * Backing list of cropAdapter, holding the labels shown in the dropdown, with pending crops
     * carrying their " (pending)" suffix.
     */
    private final List<String> cropList = new ArrayList<>();

    /**
     * Media references from the "capturedMedia" argument, sent with the listing; at least three
     * are required.
     */
    private ArrayList<String> media;
    /**
     * File paths of the same captures, read by the thumbnail thread. It may be null or hold fewer
     * than three entries; missing slots show placeholders.
     */
    private ArrayList<String> localMedia;
    /**
     * Set from the "lat"/"lng" arguments; Bundle.getDouble yields 0.0 when a key is absent.
     */
    private double lat;
    private double lng;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentCreateListingBinding.inflate(inflater, container, false);
        api = ApiClient.getApiService();

        Bundle args = getArguments();
        media = args == null ? null : args.getStringArrayList("capturedMedia");
        // A missing bundle or fewer than three items cannot fill the three fixed slots. The root
        // view is still returned, because onCreateView must return one, but nothing else is wired.
        if (media == null || media.size() < 3) {
            // Without the three captured media, go back to location verification.
            startActivity(new Intent(requireContext(), LocationVerificationActivity.class));
            getParentFragmentManager().popBackStack();
            return binding.getRoot();
        }
        // Must be assigned before CapturedAdapter is built below, because its constructor starts
        // the thread that reads localMedia.
        localMedia = args.getStringArrayList("localMedia");
        lat = args.getDouble("lat");
        lng = args.getDouble("lng");

        // Captured photo strip.
        binding.rvPhotos.setLayoutManager(new LinearLayoutManager(requireContext(),
                LinearLayoutManager.HORIZONTAL, false));
        binding.rvPhotos.setAdapter(new CapturedAdapter());

        // Crop dropdown + price insight on selection.
        cropAdapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_dropdown_item_1line, cropList);
        binding.actvCrop.setAdapter(cropAdapter);
        // The clicked label may carry the pending suffix; loadPriceInsight strips it before the
        // request.
        binding.actvCrop.setOnItemClickListener((parent, v, pos, id) ->
                loadPriceInsight(cropList.get(pos)));
        String preset = args.getString("crop");
        // Passing false turns off filtering, so the preset name appears without popping up the
        // dropdown suggestions.
        if (preset != null) binding.actvCrop.setText(preset, false);
        binding.tvPricingInsight.setText("Choose a crop to see the current market price.");

        // Clear errors as the farmer types.
        binding.etYield.addTextChangedListener(clearError(binding.tilYield));
        binding.etPrice.addTextChangedListener(clearError(binding.tilPrice));

        binding.btnBack.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        binding.btnAddNewCrop.setOnClickListener(v -> showAddNewCropDialog());
        binding.btnSubmit.setOnClickListener(v -> {
            // The listing is submitted only when every field passes.
            if (validateForm()) submitListing();
        });

        // The dropdown stays empty until this request returns.
        loadCrops();
        return binding.getRoot();
    }

    /**
     * Only yield and price get this watcher; the crop error is cleared in validateForm instead.
     * Clearing on every change hides the error as soon as the farmer edits, without rechecking the
     * value.
     */
    private TextWatcher clearError(TextInputLayout til) {
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int st, int c, int a) { }
            @Override public void onTextChanged(CharSequence s, int st, int b, int c) { til.setError(null); }
            @Override public void afterTextChanged(Editable s) { }
        };
    }

    /** Loads the crop list from the backend, marking pending crops. */
    private void loadCrops() {
        // Each crop becomes one label, with the pending suffix added for crops the backend marks
        // as pending.
        api.getCrops().enqueue(new Callback<List<CropInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<CropInfo>> call,
                                   @NonNull Response<List<CropInfo>> response) {
                // isAdded guards against a response arriving after the fragment was detached,
                // where requireContext would throw. An empty body leaves the list as it was.
                if (!isAdded() || response.body() == null) return;
                // Cleared first so the list mirrors the latest response instead of stacking
                // entries.
                cropList.clear();
                for (CropInfo c : response.body()) {
                    cropList.add(c.getName() + (c.isPending() ? " (pending)" : ""));
                }
                cropAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(@NonNull Call<List<CropInfo>> call, @NonNull Throwable t) {
                if (isAdded()) Toast.makeText(requireContext(),
                        R.string.fp_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The crop name without the "(pending)" label the dropdown appends. */
    private String selectedCrop() {
        // E.g. a field reading "Red Onions (pending)" yields "Red Onions"; text typed without
        // picking from the list is returned as typed.
        return binding.actvCrop.getText().toString().replace(" (pending)", "").trim();
    }

    /** Shows the current average market price for the chosen crop. */
    private void loadPriceInsight(String crop) {
        String name = crop.replace(" (pending)", "");
        api.getMarketTrend(name, 7).enqueue(new Callback<MarketTrendResponse>() {
            @Override
            public void onResponse(@NonNull Call<MarketTrendResponse> call,
                                   @NonNull Response<MarketTrendResponse> response) {
                // binding is null once the view is gone, so a late response is dropped.
                if (binding == null || response.body() == null) return;
                MarketTrendResponse trend = response.body();
                // A null average gets the no-data text; otherwise the value is rounded with
                // grouping, e.g. 1234.4 shows as "LKR 1,234/kg".
                binding.tvPricingInsight.setText(trend.getCurrentAverage() == null
                        ? "No market price data for " + name + " yet."
                        : String.format(Locale.US, "Pricing insights: current average market rate for %s is LKR %,.0f/kg.",
                        name, trend.getCurrentAverage()));
            }

            @Override
            public void onFailure(@NonNull Call<MarketTrendResponse> call, @NonNull Throwable t) {
                // Ignored: the price hint is optional.
            }
        });
    }

    /** Prompts for a new crop name and adds it to the dropdown as pending. */
    private void showAddNewCropDialog() {
        final EditText input = new EditText(requireContext());
        input.setHint("Crop name, e.g. Red Onions");
        new AlertDialog.Builder(requireContext())
                .setTitle("Add New Crop")
                .setMessage("New crop types are checked by the officer together with your listing.")
                .setView(input)
                .setPositiveButton("Add", (dialog, which) -> {
                    String newCrop = input.getText().toString().trim();
                    // Names shorter than two characters after trimming are dropped without a
                    // message, and the dialog still closes.
                    if (newCrop.length() >= 2) {
                        // The pending suffix goes only into the list label. The field gets the
                        // bare name, which is also what selectedCrop returns.
                        cropList.add(newCrop + " (pending)");
                        cropAdapter.notifyDataSetChanged();
                        binding.actvCrop.setText(newCrop, false);
                        // No market lookup is made for a crop added here.
                        binding.tvPricingInsight.setText("No market price data for a new crop yet.");
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }

    /** Crop, yield and price are all required. */
    private boolean validateForm() {
        boolean ok = true;
        // Every check runs even after one fails, so all invalid fields show their errors together.
        if (selectedCrop().isEmpty()) {
            binding.tilCropDropdown.setError("Please select a crop");
            ok = false;
        } else {
            binding.tilCropDropdown.setError(null);
        }
        // Non-numeric text counts as 0 and fails, as do zero and negative values.
        if (number(binding.etYield.getText().toString()) <= 0) {
            binding.tilYield.setError("Enter the estimated total yield in kg");
            ok = false;
        }
        if (number(binding.etPrice.getText().toString()) <= 0) {
            binding.tilPrice.setError("Enter the expected price per kg");
            ok = false;
        }
        return ok;
    }

    private static double number(String s) {
        // Trims before parsing; anything unparseable gives 0.
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private void submitListing() {
        // Disabled for the life of the request so repeated taps cannot create duplicate listings.
        // It stays disabled on success because the fragment is replaced.
        binding.btnSubmit.setEnabled(false);
        binding.progressBar.setVisibility(View.VISIBLE);
        // Yield and price are sent as the trimmed text the farmer typed, not as the numbers
        // validateForm parsed.
        Listing request = new Listing(null, selectedCrop(), null,
                binding.etYield.getText().toString().trim(), binding.etPrice.getText().toString().trim(), null);
        request.setGpsLatitude(lat);
        request.setGpsLongitude(lng);
        // The capturedMedia references go with the listing; localMedia is used only for
        // thumbnails.
        request.setMediaUrls(media);
        Bundle args = getArguments();
        // Capture time and device stay unset when the arguments lack them.
        if (args != null) {
            request.setCapturedAt(args.getString(ARG_CAPTURED_AT));
            request.setDeviceModel(args.getString(ARG_DEVICE));
        }
        api.createListing(request).enqueue(new Callback<Listing>() {
            @Override
            public void onResponse(@NonNull Call<Listing> call, @NonNull Response<Listing> response) {
                // Skips all view work if the fragment was detached before the response.
                if (!isAdded()) return;
                binding.progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    Toast.makeText(requireContext(), "Listing submitted – waiting for officer verification.",
                            Toast.LENGTH_LONG).show();
                    // Replaces this form with the listings list in the same container.
                    getParentFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, new ListingsFragment()).commit();
                } else {
                    binding.btnSubmit.setEnabled(true);
                    Toast.makeText(requireContext(), AuthInputUtils.errorMessage(response, "Failed to submit listing"),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Listing> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                binding.btnSubmit.setEnabled(true);
                binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(requireContext(), R.string.fp_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so late callbacks and the thumbnail thread see null instead of a
        // destroyed view.
        binding = null;
    }

    /**
     * Thumbnails decode off the main thread. Photos are sampled down through
     * {@code inSampleSize} and rotated upright per their EXIF orientation; the
     * video shows a single scaled frame.
     */
    private class CapturedAdapter extends RecyclerView.Adapter<CapturedAdapter.Holder> {
        /**
         * One slot per capture, matched by position: 0 and 1 are photos and 2 is the video. A null
         * slot shows the placeholder.
         */
        private final android.graphics.Bitmap[] thumbs = new android.graphics.Bitmap[3];

        CapturedAdapter() {
            // Decodes all three in order on a background thread. The adapter is refreshed once,
            // after the last decode, through a post to rvPhotos so that notifyDataSetChanged runs
            // on the main thread.
            new Thread(() -> {
                for (int i = 0; i < 3; i++) thumbs[i] = thumbnail(i);
                // Skipped when the view was destroyed during decoding.
                if (binding != null) binding.rvPhotos.post(this::notifyDataSetChanged);
            }).start();
        }

        @Nullable
        private android.graphics.Bitmap thumbnail(int index) {
            // There is no path when localMedia is null or has no entry at this index; a missing
            // path or a file that does not exist gives null.
            String path = localMedia != null && index < localMedia.size() ? localMedia.get(index) : null;
            if (path == null || !new java.io.File(path).exists()) return null;
            try {
                // Position 2 is decoded as a video frame; the other positions are decoded as
                // photos.
                if (index == 2) { // 10-second video — single frame
                    android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(path);
                        // The time is given in microseconds, so this takes a frame one second in.
                        android.graphics.Bitmap frame = mmr.getFrameAtTime(1_000_000L);
                        if (frame == null) return null;
                        int w = 200;
                        // Keeps the aspect ratio at 200 px wide: a 1920×1080 frame gives
                        // 1080*200/1920 = 112 by integer division. The two max(1, ...) calls avoid
                        // a division by zero and a zero height.
                        int h = Math.max(1, frame.getHeight() * w / Math.max(1, frame.getWidth()));
                        return android.graphics.Bitmap.createScaledBitmap(frame, w, h, true);
                    } finally {
                        // Released in finally, so the retriever is freed on every path, including
                        // the early null return; an error while releasing is ignored.
                        try { mmr.release(); } catch (Exception ignored) { }
                    }
                }
                android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
                // Decodes at one eighth of each dimension, e.g. a 4000×3000 photo comes out at
                // 500×375, 1/64 of the pixels.
                opts.inSampleSize = 8;
                android.graphics.Bitmap decoded = android.graphics.BitmapFactory.decodeFile(path, opts);
                return decoded == null ? null : rotateForExif(path, decoded);
            } catch (Exception e) {
                // Any decoding error leaves the slot null, so the placeholder shows.
                return null;
            }
        }

        private android.graphics.Bitmap rotateForExif(String path, android.graphics.Bitmap source) {
            try {
                int orientation = new ExifInterface(path)
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the three plain rotations are handled. Other EXIF values and a missing tag
                // give 0, and the bitmap is returned unchanged.
                int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
                if (degrees == 0) return source;
                android.graphics.Matrix m = new android.graphics.Matrix();
                m.postRotate(degrees);
                // Builds a rotated copy; for 90 and 270 degrees the width and height swap.
                return android.graphics.Bitmap.createBitmap(source, 0, 0,
                        source.getWidth(), source.getHeight(), m, true);
            } catch (Exception e) {
                // If the EXIF data cannot be read, the unrotated bitmap is used.
                return source;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemPhotoThumbnailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder h, int position) {
            if (thumbs[position] != null) {
                h.b.ivThumbnail.setImageBitmap(thumbs[position]);
                h.b.ivThumbnail.setPadding(0, 0, 0, 0);
            } else {
                h.b.ivThumbnail.setImageResource(R.drawable.ic_check_circle_dark_green);
                // The padding shrinks the placeholder icon inside the slot; the branch above resets
                // it when a recycled view gets a real thumbnail.
                h.b.ivThumbnail.setPadding(36, 36, 36, 36);
            }
            // The play badge marks only the video slot; setting the visibility both ways resets
            // recycled views.
            h.b.ivPlay.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            // Each fixed slot gets its own accessibility description.
            h.b.getRoot().setContentDescription(
                    position == 0 ? "Wide angle photo" : position == 1 ? "Close-up photo" : "10-second video");
        }

        /**
         * Fixed at three, matching the thumbs array and the three-item check in onCreateView.
         */
        @Override
        public int getItemCount() { return 3; }

        class Holder extends RecyclerView.ViewHolder {
            final ItemPhotoThumbnailBinding b;
            Holder(ItemPhotoThumbnailBinding b) { super(b.getRoot()); this.b = b; }
        }
    }
}
