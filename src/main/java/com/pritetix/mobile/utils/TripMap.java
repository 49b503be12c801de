/*
 * Renders one tracking record on an osmdroid MapView as overlays: a route line from pickup to
 * drop-off, a second line from the route start to the current fix, and one marker per known point.
 * show keeps the latest record, asks RoadRoute for a road route when the pickup/drop-off pair
 * changes, and redraws at once. The route callback redraws with whatever record was shown last.
 * Each redraw first removes the overlays listed in drawn, so only one set stays on the map. The
 * camera is framed only on the first draw that has a point, unless focusVehicle clears that flag.
 */
package com.pritetix.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pritetix.mobile.model.Tracking;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;

/**
 * Map for transport tracking.
 * Draws the pickup to drop-off road route, overlays a "done so far" leg up to
 * the current position, and frames the pickup, the vehicle and the drop-off
 * on the first fix.
 */
public final class TripMap {

    private final MapView map;
    private final int doneColor;
    private final int todoColor;

    /**
     * Null until RoadRoute's callback delivers points; until then draw uses a straight two-point
     * line between the endpoints.
     */
    private List<GeoPoint> road; // full road route (pickup -> drop)
    /**
     * Built from the endpoints' string forms, so a new route is requested only when the pair
     * changes, and repeated updates reuse the cached road.
     */
    private String roadKey;
    /**
     * Once true, later updates no longer move the camera.
     */
    private boolean framed;
    private Tracking last;
    /**
     * Holds only the overlays this class added, so a redraw can remove exactly these and leave any
     * other overlays on the map.
     */
    private final List<Overlay> drawn = new ArrayList<>();

    public TripMap(MapView map, int doneColor, int todoColor) {
        this.map = map;
        this.doneColor = doneColor;
        this.todoColor = todoColor;
        OsmMaps.setUp(map);
        // Start with a wide view before the first position arrives.
        map.getController().setZoom(8.0);
        map.getController().setCenter(new GeoPoint(7.8731, 80.7718));
    }

    public void show(Tracking t) {
        if (t == null) return;
        last = t;
        GeoPoint from = point(t.pickupLatitude, t.pickupLongitude);
        GeoPoint to = point(t.dropLatitude, t.dropLongitude);
        if (from != null && to != null) {
            String key = from + "|" + to;
            if (!key.equals(roadKey)) {
                roadKey = key;
                RoadRoute.get(from, to, (pts, isRoad) -> {
                    road = pts;
                    // Uses last rather than the captured record, so a route that arrives after
                    // newer updates is drawn with the newest position.
                    draw(last);
                });
            }
        }
        // Draws immediately; while the route is pending, the straight-line fallback is shown.
        draw(t);
    }

    private void draw(Tracking t) {
        // Must run before clear, otherwise the old lines and markers would stay on the map.
        map.getOverlays().removeAll(drawn);
        drawn.clear();

        GeoPoint from = point(t.pickupLatitude, t.pickupLongitude);
        GeoPoint to = point(t.dropLatitude, t.dropLongitude);
        GeoPoint now = point(t.currentLatitude, t.currentLongitude);

        // Route: one road line, split at the current fix (done vs left to go).
        List<GeoPoint> route = road;
        if (route == null && from != null && to != null) {
            route = new ArrayList<>();
            route.add(from);
            route.add(to);
        }
        if (route != null) {
            line(route, todoColor);
            // Checks road rather than route, so the straight fallback never gets a done leg.
            if (now != null && road != null) {
                int i = RoadRoute.nearest(road, now);
                // The done leg is the road up to the nearest vertex plus the fix itself. For
                // example, if nearest returns 4, it holds road points 0 to 4 and then now, which
                // is six points.
                List<GeoPoint> done = new ArrayList<>(road.subList(0, i + 1));
                done.add(now);
                if (done.size() >= 2) line(done, doneColor);
            }
        }

        List<GeoPoint> pts = new ArrayList<>();
        Context c = map.getContext();
        if (from != null) {
            marker(from, "Farm: " + (t.pickupAddress == null ? "pickup" : t.pickupAddress),
                    dot(c, 0xFF15803D, 16));
            pts.add(from);
        }
        if (to != null) {
            marker(to, "Buyer: " + (t.dropAddress == null ? "delivery point" : t.dropAddress),
                    dot(c, 0xFFDC2626, 16));
            pts.add(to);
        }
        if (now != null) {
            marker(now, t.transporterName == null ? "Vehicle" : t.transporterName,
                    dot(c, doneColor, 24));
            pts.add(now);
        }

        // Only the first draw that has any point moves the camera.
        if (!pts.isEmpty() && !framed) {
            framed = true;
            if (pts.size() == 1) {
                map.getController().setZoom(13.0);
                map.getController().setCenter(pts.get(0));
            } else {
                // The 1.5 scale pads the box around the points. The zoom is posted so it runs
                // after the view has been laid out and its size is known.
                BoundingBox box = BoundingBox.fromGeoPoints(pts).increaseByScale(1.5f);
                map.post(() -> map.zoomToBoundingBox(box, false));
            }
        }
        map.invalidate();
    }

    /** Bring the vehicle (or, with no fix yet, the whole route) into view. */
    public void focusVehicle() {
        if (last == null) return;
        GeoPoint now = point(last.currentLatitude, last.currentLongitude);
        if (now != null) {
            map.getController().animateTo(now, 14.0, 600L);
        } else {
            // Clearing the flag makes draw frame the pickup and drop-off again.
            framed = false;
            draw(last);
        }
    }

    /**
     * Returns null when either coordinate is missing, which callers treat as "no such point".
     */
    private static GeoPoint point(Double lat, Double lng) {
        return (lat == null || lng == null) ? null : new GeoPoint(lat, lng);
    }

    private void line(List<GeoPoint> points, int color) {
        Polyline l = new Polyline(map);
        l.setPoints(points);
        float d = map.getContext().getResources().getDisplayMetrics().density;
        l.getOutlinePaint().setColor(color);
        l.getOutlinePaint().setStrokeWidth(5 * d);
        l.getOutlinePaint().setStrokeCap(Paint.Cap.ROUND);
        l.getOutlinePaint().setStrokeJoin(Paint.Join.ROUND);
        // No info window opens when the line is tapped.
        l.setInfoWindow(null);
        map.getOverlays().add(l);
        drawn.add(l);
    }

    private void marker(GeoPoint at, String title, Drawable icon) {
        Marker m = new Marker(map);
        m.setPosition(at);
        m.setTitle(title);
        m.setIcon(icon);
        // Centres the dot on its position instead of using a pin-style bottom anchor.
        m.setAnchor(0.5f, 0.5f);
        map.getOverlays().add(m);
        drawn.add(m);
    }

    /** dp-sized dot with a white rim. */
    public static Drawable dot(Context ctx, int color, int dp) {
        float d = ctx.getResources().getDisplayMetrics().density;
        // For example, dp 16 at density 2 gives a 32 px bitmap.
        int size = Math.round(dp * d);
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xFFFFFFFF);
        c.drawCircle(size / 2f, size / 2f, size / 2f, p);
        p.setColor(color);
        // The inner disc is 3 dp smaller in radius than the white one. With density 2 that is 16
        // px minus 6 px, so 10 px, leaving a 6 px rim.
        c.drawCircle(size / 2f, size / 2f, size / 2f - 3 * d, p);
        return new BitmapDrawable(ctx.getResources(), b);
    }
}
