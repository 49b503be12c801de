/*
 * Fetches a driving route between two pins from the public OSRM server and passes it to a callback
 * on the main thread. Any network, HTTP or parse failure falls back to a two-point straight line.
 * Road routes go into a small shared LRU cache keyed by pins rounded to three decimals, so a
 * repeat request skips the network. Fallbacks are never cached and are fetched again next time.
 * nearest finds where a point lies along a returned route.
 */
package com.pritetix.mobile.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

/** Road route between two points from OSRM, straight line as fallback. */
public final class RoadRoute {

    private static final String BASE =
            "https://router.project-osrm.org/route/v1/driving/";
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Recently fetched routes, LRU. */
    private static final Map<String, List<GeoPoint>> CACHE =
            Collections.synchronizedMap(new LinkedHashMap<String, List<GeoPoint>>(16, 0.75f, true) {
                // Evicts the least recently used route once the map holds more than 24. The true
                // flag makes the order follow reads as well as writes. The synchronized wrapper
                // matters because puts run on OkHttp's callback thread.
                @Override protected boolean removeEldestEntry(Map.Entry<String, List<GeoPoint>> e) {
                    return size() > 24;
                }
            });

    private RoadRoute() { }

    public interface Done {
        /** Main thread. onRoad is true when the points follow roads, false for the straight-line fallback. */
        void onRoute(List<GeoPoint> points, boolean onRoad);
    }

    /** Index of the route point closest to the given point. */
    public static int nearest(List<GeoPoint> route, GeoPoint point) {
        int best = 0;
        double bestD = Double.MAX_VALUE;
        // Uses a flat approximation: longitude differences are scaled by cos(latitude), so at 7°
        // one degree east counts as about 0.99 of a degree north. Squared distance is enough for
        // comparing. An empty route returns 0, and ties keep the earlier index.
        for (int i = 0; i < route.size(); i++) {
            GeoPoint p = route.get(i);
            double dy = p.getLatitude() - point.getLatitude();
            double dx = (p.getLongitude() - point.getLongitude())
                    * Math.cos(Math.toRadians(point.getLatitude()));
            double d = dx * dx + dy * dy;
            if (d < bestD) { bestD = d; best = i; }
        }
        return best;
    }

    public static void get(GeoPoint from, GeoPoint to, Done done) {
        String key = keyOf(from, to);
        List<GeoPoint> hit = CACHE.get(key);
        // A hit calls back directly on the caller's thread, without posting. It returns the cached
        // list, whose ends are the pins of the request that first filled that key.
        if (hit != null) {
            done.onRoute(hit, true);
            return;
        }

        List<GeoPoint> straight = new ArrayList<>();
        straight.add(from);
        straight.add(to);

        // OSRM takes longitude before latitude. A full overview with GeoJSON geometry returns
        // every road point as a [lng, lat] array.
        String url = BASE + String.format(Locale.US, "%.6f,%.6f;%.6f,%.6f",
                from.getLongitude(), from.getLatitude(),
                to.getLongitude(), to.getLatitude())
                + "?overview=full&geometries=geojson";

        Request req = new Request.Builder()
                .url(url)
                .header("User-Agent", "com.pritetix.mobile/1.0")
                .build();
        HTTP.newCall(req).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                MAIN.post(() -> done.onRoute(straight, false));
            }

            @Override public void onResponse(Call call, Response response) {
                List<GeoPoint> road = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        road = parse(body.string());
                    }
                } catch (Exception ignored) {
                    // Bad data is treated like no data: straight line.
                }
                List<GeoPoint> out = road;
                if (out != null) {
                    // Connect road ends to the exact pins, never a visible gap.
                    out.set(0, from);
                    out.add(to);
                    // The list stored here is the same object passed to the callback, so changing
                    // it changes what later cache hits return.
                    CACHE.put(key, out);
                }
                MAIN.post(() -> done.onRoute(out != null ? out : straight, out != null));
            }
        });
    }

    /**
     * Rounding to 0.001° is about 111 m of latitude. For example, 6.92712 and 6.92749 both become
     * 6.927 and share one cached route.
     */
    public static String keyOf(GeoPoint from, GeoPoint to) {
        // ~100 m grid so tiny GPS jitter does not refetch.
        return String.format(Locale.US, "%.3f,%.3f;%.3f,%.3f",
                from.getLongitude(), from.getLatitude(),
                to.getLongitude(), to.getLatitude());
    }

    /** null on anything this app does not understand, the caller draws the line. */
    static List<GeoPoint> parse(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        // A code other than "Ok", no routes, or fewer than two points gives null. Missing keys or
        // malformed arrays throw instead, and the caller also turns that into the straight line.
        // The extra capacity leaves room for the destination appended later.
        if (!"Ok".equals(root.optString("code"))) return null;
        JSONArray routes = root.getJSONArray("routes");
        if (routes.length() == 0) return null;
        JSONArray coords = routes.getJSONObject(0).getJSONObject("geometry")
                .getJSONArray("coordinates");
        if (coords.length() < 2) return null;

        List<GeoPoint> out = new ArrayList<>(coords.length() + 1);
        for (int i = 0; i < coords.length(); i++) {
            JSONArray c = coords.getJSONArray(i);
            out.add(new GeoPoint(c.getDouble(1), c.getDouble(0)));
        }
        return out;
    }
}
