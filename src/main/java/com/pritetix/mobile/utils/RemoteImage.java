/*
 * Shows a picture from a URL in an ImageView by handing both to Glide and skipping absent URLs.
 * The class holds no state and offers only the static load.
 */
package com.pritetix.mobile.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The one loader for images fetched by URL (profile photos, cargo evidence).
 */
public final class RemoteImage {

    private RemoteImage() { }

    /**
     * Loads url into view with Glide, which follows the view's scale type and cancels any earlier
     * load into the same view. A null or empty url leaves the current image as it is.
     */
    public static void load(ImageView view, String url) {
        if (url == null || url.isEmpty()) return;
        Glide.with(view).load(url).into(view);
    }
}
