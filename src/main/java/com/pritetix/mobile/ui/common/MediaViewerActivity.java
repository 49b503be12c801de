/*
 * Shows a full-screen pager of a listing's photos and videos, with a counter, a caption and a
 * strip of thumbnails. open checks the list and passes the URLs, title and start position as
 * extras. onCreate filters them into urls, which the adapter, thumbnails, captions and counter all
 * index by the same position. Selecting a page, by swiping or by tapping a thumbnail, stops the
 * active video and refreshes the counter, caption and thumbnail highlight. Starting a video stops
 * the previously active one, which is tracked in activeVideo and paused by onPause.
 */
package com.pritetix.mobile.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pritetix.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Swipeable gallery over a listing's media (photos and videos) with
 * captions, zoomable photos, thumbnails and inline video playback.
 *
 * Launch it with {@link #open} and the listing's mediaUrls.
 */
public class MediaViewerActivity extends AppCompatActivity {

    /**
     * Extra keys read back in onCreate; open fills all three.
     */
    public static final String EXTRA_URLS = "mediaUrls";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_START = "start";

    /**
     * Non-empty URLs from the intent, in order; positions here match pager pages and thumbnail
     * children.
     */
    private final List<String> urls = new ArrayList<>();
    private ViewPager2 pager;
    private TextView tvCounter;
    private TextView tvCaption;
    private LinearLayout thumbs;
    /**
     * The VideoView whose playback was last started, or null once stopVideo has run.
     */
    private VideoView activeVideo;

    /** Captions for a three-item sequence (wide angle, close-up, video),
     *  applied per position when the media matches that order. */
    private static final String[] CAPTIONS = {
            "Wide angle – cultivated area",
            "Close-up – harvested sample",
            "10-second field video"
    };

    /** Open the gallery with the listing's media. */
    public static void open(Context ctx, List<String> mediaUrls, String title, int start) {
        // Null or empty lists launch nothing. The list is copied into an ArrayList, the type the
        // string-list extra takes.
        if (mediaUrls == null || mediaUrls.isEmpty()) return;
        ctx.startActivity(new Intent(ctx, MediaViewerActivity.class)
                .putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(mediaUrls))
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_START, start));
    }

    /** Resolve relative media paths to absolute URLs. */
    public static String absolute(String url) {
        // Null and anything starting with "http" (including https) are returned unchanged. Other
        // paths are joined to the base with exactly one slash between, so "img/a.jpg" and
        // "/img/a.jpg" give the same result.
        if (url == null || url.startsWith("http")) return url;
        String base = "https://pritetix.example/";
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + (url.startsWith("/") ? url : "/" + url);
    }

    private static boolean isVideo(String url) {
        // Checks only the extension, ignoring case, so "CLIP.MP4" counts as video; every other URL
        // is treated as a photo.
        String u = url.toLowerCase(Locale.ROOT);
        return u.endsWith(".mp4") || u.endsWith(".3gp") || u.endsWith(".webm");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);
        getWindow().setStatusBarColor(0xFF000000);

        ArrayList<String> in = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (in != null) {
            // Null and empty entries are dropped, so all later indices refer to the filtered list.
            for (String u : in) if (u != null && !u.isEmpty()) urls.add(u);
        }
        // If nothing is left to show, the screen closes before any view is bound.
        if (urls.isEmpty()) { finish(); return; }

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.tvMediaTitle)).setText(
                title != null ? title : "Harvest media");
        tvCounter = findViewById(R.id.tvMediaCounter);
        tvCaption = findViewById(R.id.tvMediaCaption);
        thumbs = findViewById(R.id.layoutMediaThumbs);

        findViewById(R.id.btnMediaClose).setOnClickListener(v -> finish());

        pager = findViewById(R.id.pagerMedia);
        pager.setAdapter(new PageAdapter());
        // Keeps one neighbouring page on each side bound.
        pager.setOffscreenPageLimit(1);
        buildThumbs();

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override public void onPageSelected(int position) {
                // Stop any inline video the user swiped away from.
                stopVideo();
                showPosition(position);
            }
        });

        // The start position is clamped into range: 7 with three URLs becomes 2, and -1 becomes 0.
        int start = Math.max(0, Math.min(urls.size() - 1,
                getIntent().getIntExtra(EXTRA_START, 0)));
        pager.setCurrentItem(start, false);
        // Called directly so the counter, caption and thumbnails are set for the start page
        // without depending on a page-change callback.
        showPosition(start);
    }

    @Override protected void onPause() {
        super.onPause();
        // Only pauses; the VideoView stays active so its playback position is kept.
        if (activeVideo != null) activeVideo.pause();
    }

    private void stopVideo() {
        if (activeVideo != null) {
            activeVideo.stopPlayback();
            // The video's parent is the page frame built in onCreateViewHolder, which also holds
            // the play badge and spinner that need resetting.
            View frame = (View) activeVideo.getParent();
            frame.findViewById(R.id.mediaPlay).setVisibility(View.VISIBLE);
            frame.findViewById(R.id.mediaSpinner).setVisibility(View.GONE);
            activeVideo = null;
        }
    }

    private String caption(int i) {
        String url = urls.get(i);
        // Captions apply only to exactly three items, and only where an item's video status
        // matches its slot. With jpg, jpg, mp4 all three get captions. With jpg, mp4, jpg the
        // first still gets its caption, the middle one becomes "Video" and the last "Photo 3".
        if (urls.size() == 3 && i < CAPTIONS.length && (isVideo(url) == (i == 2))) {
            return CAPTIONS[i];
        }
        return isVideo(url) ? "Video" : "Photo " + (i + 1);
    }

    private void showPosition(int position) {
        tvCounter.setText((position + 1) + " of " + urls.size());
        tvCaption.setText(caption(position));
        // Thumbnails were added one per URL in order, so child i is URL i. The selected one is
        // opaque with a frame, the rest are dimmed, and resource 0 clears the frame.
        for (int i = 0; i < thumbs.getChildCount(); i++) {
            View thumb = thumbs.getChildAt(i);
            thumb.setAlpha(i == position ? 1f : 0.5f);
            thumb.setBackgroundResource(i == position
                    ? R.drawable.bg_media_thumb_selected : 0);
        }
    }

    private void buildThumbs() {
        // Thumbnails are 56 dp squares with 2 dp padding and a 10 dp end margin; at density 3.0
        // that is 168, 6 and 30 px.
        int size = Math.round(56 * getResources().getDisplayMetrics().density);
        int pad = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size(); i++) {
            FrameLayout box = new FrameLayout(this);
            box.setPadding(pad, pad, pad, pad);
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            box.addView(iv, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String absolute = absolute(urls.get(i));
            // Videos also load through Glide for a thumbnail and get a play badge half the box
            // size on top.
            Glide.with(this).load(absolute).centerCrop().into(iv);
            if (isVideo(absolute)) {
                ImageView playBadge = new ImageView(this);
                playBadge.setImageResource(R.drawable.ic_play_badge);
                box.addView(playBadge, new FrameLayout.LayoutParams(
                        size / 2, size / 2, Gravity.CENTER));
            }
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(size, size);
            lp.setMarginEnd(Math.round(10 * getResources().getDisplayMetrics().density));
            final int index = i;
            // Tapping a thumbnail scrolls to its page with animation, which then fires
            // onPageSelected.
            box.setOnClickListener(v -> pager.setCurrentItem(index, true));
            thumbs.addView(box, lp);
        }
    }

    // ── Pages ─────────────────────────────────────────────────────────────

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override public int getItemViewType(int position) {
            // Type 1 builds a video page and type 0 a photo page, using the same extension check.
            return isVideo(urls.get(position)) ? 1 : 0;
        }

        @NonNull @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar spinner = new ProgressBar(parent.getContext());
            // Children get fixed ids so onBindViewHolder can find them in a recycled frame; the
            // spinner is added last so it sits above the content.
            spinner.setId(R.id.mediaSpinner);
            if (viewType == 0) {
                ZoomableImageView photo = new ZoomableImageView(parent.getContext());
                photo.setId(R.id.mediaPhoto);
                frame.addView(photo, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                VideoView video = new VideoView(parent.getContext());
                video.setId(R.id.mediaVideo);
                frame.addView(video, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));
                ImageView play = new ImageView(parent.getContext());
                play.setId(R.id.mediaPlay);
                play.setImageResource(R.drawable.ic_play_badge);
                int s = Math.round(72 * parent.getResources().getDisplayMetrics().density);
                frame.addView(play, new FrameLayout.LayoutParams(s, s, Gravity.CENTER));
            }
            frame.addView(spinner, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; the frame
            // is its item view.
            return new RecyclerView.ViewHolder(frame) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String url = absolute(urls.get(position));
            View spinner = holder.itemView.findViewById(R.id.mediaSpinner);
            if (getItemViewType(position) == 0) {
                ZoomableImageView photo = holder.itemView.findViewById(R.id.mediaPhoto);
                // Recycled holders come back here with a new position, so the photo view is reset
                // before the new load.
                photo.reset();
                spinner.setVisibility(View.VISIBLE);
                // Decoding is capped at 2400 by 2400 pixels. Both listener methods only hide the
                // spinner and return false, so Glide still sets the image or the error drawable.
                Glide.with(photo).load(url).override(2400, 2400)
                        .listener(new RequestListener<Drawable>() {
                            @Override public boolean onLoadFailed(
                                    @Nullable GlideException e, Object model,
                                    Target<Drawable> target,
                                    boolean isFirstResource) {
                                spinner.setVisibility(View.GONE);
                                return false;
                            }
                            @Override public boolean onResourceReady(
                                    Drawable resource, Object model,
                                    Target<Drawable> target,
                                    DataSource dataSource,
                                    boolean isFirstResource) {
                                spinner.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .error(R.drawable.ic_leaf_outline)
                        .into(photo);
            } else {
                VideoView video = holder.itemView.findViewById(R.id.mediaVideo);
                View play = holder.itemView.findViewById(R.id.mediaPlay);
                // A video page waits for a tap to play; nothing loads until then.
                spinner.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                play.setOnClickListener(v -> {
                    // Any other playing video is stopped and its badge restored before this one
                    // becomes active.
                    stopVideo();
                    activeVideo = video;
                    play.setVisibility(View.GONE);
                    spinner.setVisibility(View.VISIBLE);
                    MediaController controls = new MediaController(MediaViewerActivity.this);
                    controls.setAnchorView(video);
                    video.setMediaController(controls);
                    video.setVideoURI(Uri.parse(url));
                    // Playback starts, and the controls show for 3000 ms, only once the media is
                    // prepared.
                    video.setOnPreparedListener(mp -> {
                        spinner.setVisibility(View.GONE);
                        video.start();
                        controls.show(3000);
                    });
                    video.setOnCompletionListener(mp -> play.setVisibility(View.VISIBLE));
                    video.setOnErrorListener((mp, what, extra) -> {
                        spinner.setVisibility(View.GONE);
                        play.setVisibility(View.VISIBLE);
                        Toast.makeText(MediaViewerActivity.this,
                                "The video could not be played. Check your internet.",
                                Toast.LENGTH_LONG).show();
                        // Returning true marks the error as handled, so the completion listener is
                        // not also called.
                        return true;
                    });
                });
            }
        }

        @Override public int getItemCount() { return urls.size(); }
    }
}
