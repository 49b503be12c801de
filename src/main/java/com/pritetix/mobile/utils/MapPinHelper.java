package com.pritetix.mobile.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/** Shared pin tools for map screens:
 *  - search boxes accept a place name, "lat, lng", or a Google Maps link
 *  - "Open in Google Maps" shows the place at its own lat/lng
 */
public final class MapPinHelper {

    private MapPinHelper() { }

    /** True when the point lies inside Sri Lanka's bounding box. */
    public static boolean insideSriLanka(double lat, double lng) {
        // All four bounds are inclusive, so a point exactly on an edge counts as inside. The
        // geocoder bias in search uses the same box.
        return lat >= 5.7 && lat <= 10.1 && lng >= 79.3 && lng <= 82.1;
    }

    public interface SearchResult {
        void onPoint(double lat, double lng);
        void onNotFound(String message);
    }

    /** Resolve whatever is in the box to a pin. Calls exactly one callback, on the UI thread. */
    public static void search(Context ctx, String query, ExecutorService executor,
                              SearchResult result) {
        // Only the background branches post through this handler. The direct branches call back on
        // the caller's thread, so the UI-thread promise holds only when search itself is called
        // from the UI thread.
        Handler main = new Handler(Looper.getMainLooper());

        // Branches run cheapest first. A query that parse accepts never reaches the link checks or
        // the geocoder.
        double[] point = CoordinateParser.parse(query);
        if (point != null) {
            result.onPoint(point[0], point[1]);
            return;
        }

        if (CoordinateParser.isShortMapsLink(query)) {
            // A link without a scheme gets https prepended so URL can open it. The "http" prefix
            // test also matches https.
            String token = query.trim();
            for (String word : token.split("\\s+")) {
                if (CoordinateParser.isShortMapsLink(word)) { token = word; break; }
            }
            String link = token.startsWith("http") ? token : "https://" + token;
            // Following redirects is network I/O, so it runs on the executor and posts the single
            // callback back.
            executor.execute(() -> {
                double[] p = followShortLink(link);
                main.post(() -> {
                    if (p != null) result.onPoint(p[0], p[1]);
                    else result.onNotFound("Could not read coordinates from this link. In Google "
                            + "Maps, press and hold the place and copy the numbers.");
                });
            });
            return;
        }

        // Any other link is rejected here and never geocoded as if it were a place name.
        if (CoordinateParser.isLink(query)) {
            result.onNotFound("This link has no coordinates. In Google Maps, press and hold the "
                    + "place, then copy the numbers shown.");
            return;
        }

        // Without this check, a phone with no geocoder backend would throw on every search and get
        // the "needs an internet connection" message.
        if (!Geocoder.isPresent()) {
            result.onNotFound("Place search is not available on this phone. Drag the map or paste coordinates.");
            return;
        }

        // The task captures only the application context, so it does not hold on to the screen's
        // Activity.
        Context app = ctx.getApplicationContext();
        executor.execute(() -> {
            List<Address> found = null;
            boolean failed = false;
            try {
                found = new Geocoder(app, Locale.getDefault())
                        .getFromLocationName(query + ", Sri Lanka", 1,
                                5.7, 79.3, 10.1, 82.1); // bias, does not hard-block
            } catch (Exception e) {
                // Any exception counts as failed, so the message points at connectivity rather
                // than at the query.
                failed = true;
            }
            // These are copied into effectively final locals so the posted lambda can capture
            // them.
            List<Address> f = found;
            boolean error = failed;
            main.post(() -> {
                if (f != null && !f.isEmpty()) {
                    result.onPoint(f.get(0).getLatitude(), f.get(0).getLongitude());
                } else {
                    result.onNotFound(error
                            ? "Search needs an internet connection. Try again or drag the map."
                            : "No place found for \"" + query + "\". Try a nearby town.");
                }
            });
        });
    }

    /** Follow a short link's redirects (up to 5 hops) until a destination carries coordinates. */
    private static double[] followShortLink(String url) {
        try {
            // Capped at 5 hops. The loop also ends when a response carries no Location header.
            for (int hops = 0; hops < 5 && url != null; hops++) {
                HttpURLConnection conn =
                        (HttpURLConnection) new URL(url).openConnection();
                // Redirects are followed by hand so each intermediate Location can be checked for
                // coordinates, not only the final URL.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);
                // Reading a header sends the request. A non-redirect response has no Location,
                // which sets url to null below.
                String location = conn.getHeaderField("Location");
                conn.disconnect();
                double[] p = CoordinateParser.parse(location);
                if (p != null) return p;
                url = location; // keep hopping through intermediate redirects
            }
        } catch (Exception ignored) { }
        // Returns null both when the hops run out and on any network or URL error.
        return null;
    }

    // Google embeds a Plus Code in addresses ("4R87+9X Sigiriya, ..."). Not a street address.
    private static final String PLUS_CODE_PREFIX =
            "^[23456789CFGHJMPQRVWX]{4,8}\\+[23456789CFGHJMPQRVWX]{2,3},?\\s*";

    /** Human-readable place name for a coordinate.
     *  Returns null when offline or when nothing meaningful is found. Must run off the UI thread. */
    public static String addressFor(Context ctx, double lat, double lng) {
        // getFromLocation blocks on the network, which is why this must stay off the UI thread.
        try {
            Geocoder g = new Geocoder(ctx.getApplicationContext(), Locale.getDefault());
            List<Address> r = g.getFromLocation(lat, lng, 1);
            if (r == null || r.isEmpty()) return null;
            String full = r.get(0).getAddressLine(0);
            if (full == null) return null;
            // Strips a leading Plus Code and its optional comma, e.g. "4R87+9X Sigiriya, ..."
            // becomes "Sigiriya, ...".
            String clean = full.replaceFirst(PLUS_CODE_PREFIX, "").trim();
            // An address that was only a Plus Code strips to empty and is reported as null.
            return clean.isEmpty() ? null : clean;
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens Google Maps at the point, where the user can long-press and copy real coordinates. */
    public static void openInGoogleMaps(Activity activity, double lat, double lng) {
        // Locale.US keeps the decimal separator a dot whatever the device language. Six decimals
        // give about 0.1 m, e.g. 7.95 becomes "7.950000".
        String coords = String.format(Locale.US, "%.6f,%.6f", lat, lng);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/maps/search/?api=1&query=" + coords)));
            // The hint is shown only after the intent has started.
            Toast.makeText(activity, "To move the pin: in Google Maps press and hold "
                            + "the right place, copy the coordinates and come back.",
                    Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException e) {
            // Thrown when nothing on the device can handle the maps URL.
            Toast.makeText(activity, "No app found to open Google Maps.", Toast.LENGTH_LONG).show();
        }
    }

    /** Coordinates sitting on the clipboard when they lie inside Sri Lanka, or null. */
    public static double[] copiedCoordinates(Context ctx) {
        try {
            ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null || !cm.hasPrimaryClip()) return null;
            ClipData clip = cm.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                return null;
            }
            double[] p = CoordinateParser.parse(clip.getItemAt(0).getText().toString());
            // Coordinates outside the box are ignored, so unrelated copied numbers never move the
            // pin.
            return (p != null && insideSriLanka(p[0], p[1])) ? p : null;
        } catch (Exception e) {
            // Any failure reading the clipboard is treated as nothing copied.
            return null;
        }
    }
}
