package com.pritetix.mobile.ui.transporter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.Tracking;
import com.pritetix.mobile.utils.OsmMaps;
import com.pritetix.mobile.utils.RoadRoute;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;

/**
 * The shared journey map. It draws pickup -> drop-off, the transporter's last GPS point, and an on-map
 * status chip.
 *
 * <p>The line follows the road fetched through {@link RoadRoute} once it arrives; until then it is a straight
 * line between the endpoints. On the drop-off leg the part already driven ends at the truck's last GPS point.
 * Turn-by-turn navigation is handed off via {@link #navigate}.
 *
 * <p>Framing: the map frames pickup, drop-off and GPS exactly once and then never touches the camera again
 * for the lifetime of this instance.
 */
final class RouteMap {

    /**
     * Every overlay this class adds is also recorded here, so a redraw removes exactly its own
     * layers and leaves any other overlay on the map in place.
     */
    private final AppCompatActivity activity;
    private final MapView map;
    private final View chip;
    private final TextView chipTitle;
    private final TextView chipSub;
    private final List<Overlay> drawn = new ArrayList<>();

    /**
     * Set by the first draw that has any point; after that the camera is never moved again.
     */
    private boolean framed;
    /**
     * Latest snapshot and leg, kept so a road result that arrives later redraws current data, not
     * the data from when the fetch started.
     */
    private Tracking last;
    private boolean lastLeg;
    /**
     * Points from the newest accepted fetch. roadKey starts with "D" or "P" by leg, and draw uses
     * road only when that prefix matches the leg being drawn.
     */
    private List<GeoPoint> road;
    private String roadKey;

    RouteMap(AppCompatActivity activity) {
        this.activity = activity;
        OsmMaps.init(activity);
        FrameLayout host = activity.findViewById(R.id.tpMapHost);
        host.setVisibility(View.VISIBLE);
        host.removeAllViews();
        map = new MapView(activity);
        host.addView(map, new FrameLayout.LayoutParams(-1, -1));
        OsmMaps.setUp(map);
        // Fixed starting camera; it stays in place until the first snapshot with a point frames
        // the route.
        map.getController().setZoom(8.0);
        map.getController().setCenter(new GeoPoint(7.8731, 80.7718));

        LinearLayout c = new LinearLayout(activity);
        c.setOrientation(LinearLayout.VERTICAL);
        c.setBackground(TUi.round(Color.WHITE, TUi.dp(activity, 12)));
        c.setElevation(TUi.dp(activity, 4));
        int p = TUi.dp(activity, 10);
        // Side padding is 1.5x the vertical padding: 10dp top and bottom, 15dp left and right.
        c.setPadding(p + p / 2, p, p + p / 2, p);
        chipTitle = TUi.label(c, "", 14, TUi.INK, true);
        chipSub = TUi.label(c, "", 11, TUi.MUTED, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START);
        lp.setMargins(TUi.dp(activity, 12), 0, 0, TUi.dp(activity, 22));
        host.addView(c, lp);
        // Hidden until chip() receives a non-null title.
        c.setVisibility(View.GONE);
        chip = c;

        // The MapView is created programmatically, so forward the activity lifecycle itself.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (s, ev) -> {
            if (ev == Lifecycle.Event.ON_RESUME) map.onResume();
            else if (ev == Lifecycle.Event.ON_PAUSE) map.onPause();
            else if (ev == Lifecycle.Event.ON_DESTROY) map.onDetach();
        });
    }

    /**
     * A null title hides the whole chip; a null sub hides only the second line.
     */
    void chip(String title, String sub) {
        chip.setVisibility(title == null ? View.GONE : View.VISIBLE);
        chipTitle.setText(title == null ? "" : "●  " + title);
        chipSub.setText(sub == null ? "" : sub);
        chipSub.setVisibility(sub == null ? View.GONE : View.VISIBLE);
    }

    /** Redraws every layer from a tracking snapshot. */
    void show(Tracking t, boolean legToDrop) {
        if (t == null) return;
        last = t;
        lastLeg = legToDrop;

        GeoPoint from = point(t.pickupLatitude, t.pickupLongitude);
        GeoPoint to = point(t.dropLatitude, t.dropLongitude);
        GeoPoint now = point(t.currentLatitude, t.currentLongitude);
        // Drop-off leg runs from pickup to drop-off. The pickup leg runs from the truck's current
        // fix to pickup.
        GeoPoint a = legToDrop ? from : now;
        GeoPoint b = legToDrop ? to : from;

        // Fetch the real road once per leg + endpoints; a result for an outdated key is ignored.
        if (a != null && b != null) {
            // The leg letter lets draw tell which leg the fetched road belongs to.
            String key = (legToDrop ? "D" : "P") + RoadRoute.keyOf(a, b);
            // An unchanged key starts no new fetch, and the cached road is kept.
            if (!key.equals(roadKey)) {
                // A road cached for the other leg must not be drawn as this leg's route.
                if (roadKey == null || roadKey.charAt(0) != key.charAt(0)) road = null;
                roadKey = key;
                RoadRoute.get(a, b, (pts, isRoad) -> {
                    if (!key.equals(roadKey)) return; // stale: a newer leg superseded this fetch
                    road = pts;
                    // Uses last and lastLeg rather than t, so the newest snapshot is drawn.
                    draw(last, lastLeg);
                });
            }
        }
        // Draw at once with whatever road is cached, or a straight line. The fetched road triggers
        // a second draw.
        draw(t, legToDrop);
    }

    private void draw(Tracking t, boolean legToDrop) {
        map.getOverlays().removeAll(drawn);
        drawn.clear();

        GeoPoint from = point(t.pickupLatitude, t.pickupLongitude);
        GeoPoint to = point(t.dropLatitude, t.dropLongitude);
        GeoPoint now = point(t.currentLatitude, t.currentLongitude);

        List<GeoPoint> pts = new ArrayList<>();
        // Line ahead of the truck is the remaining road; the driven part stops at the last fix.
        if (legToDrop && from != null && to != null) {
            // Straight two-point line when no road is cached for the drop-off leg.
            List<GeoPoint> r = road != null && roadKey != null && roadKey.startsWith("D") ? road : straight(from, to);
            if (now != null) {
                int i = RoadRoute.nearest(r, now);
                List<GeoPoint> done = new ArrayList<>(r.subList(0, i + 1));
                done.add(now);
                List<GeoPoint> todo = new ArrayList<>();
                todo.add(now);
                todo.addAll(r.subList(Math.min(i + 1, r.size() - 1), r.size()));
                line(todo, -7693680, true);
                // Added after the dashed part, so the driven line sits above it where they meet.
                line(done, TUi.DARK, false);
            } else {
                line(r, TUi.DARK, false);
            }
        } else if (!legToDrop && now != null && from != null) {
            line(road != null && roadKey != null && roadKey.startsWith("P")
                    ? road : straight(now, from), -15368131, true);
        }

        if (from != null) {
            marker(from, "Pickup: " + (t.pickupAddress == null ? "farm" : t.pickupAddress), dot(-15368131, 16));
            pts.add(from);
        }
        if (to != null && legToDrop) {
            marker(to, "Drop-off: " + (t.dropAddress == null ? "buyer" : t.dropAddress), dot(-2349530, 16));
            pts.add(to);
        }
        if (now != null) {
            marker(now, "Your last GPS point", dot(TUi.DARK, 24));
            pts.add(now);
        }

        // Frame once, then leave the camera to the driver.
        if (!pts.isEmpty() && !framed) {
            framed = true;
            if (pts.size() == 1) {
                map.getController().setZoom(13.0);
                map.getController().setCenter(pts.get(0));
            } else {
                // Scaling the box by 1.6 keeps markers off the edges. The zoom is posted so it
                // runs after the newly added view has had a chance to be laid out.
                BoundingBox box = BoundingBox.fromGeoPoints(pts).increaseByScale(1.6f);
                map.post(() -> map.zoomToBoundingBox(box, false));
            }
        }
        map.invalidate();
    }

    /**
     * A null latitude or longitude gives null, and every layer that needs the point is skipped.
     */
    private static GeoPoint point(Double lat, Double lng) {
        return lat == null || lng == null ? null : new GeoPoint(lat, lng);
    }

    private static List<GeoPoint> straight(GeoPoint a, GeoPoint b) {
        List<GeoPoint> p = new ArrayList<>();
        p.add(a);
        p.add(b);
        return p;
    }

    private void line(List<GeoPoint> p, int color, boolean dashed) {
        float d = activity.getResources().getDisplayMetrics().density;
        Polyline l = new Polyline(map);
        l.setPoints(p);
        l.getOutlinePaint().setColor(color);
        l.getOutlinePaint().setStrokeWidth(5 * d);
        l.getOutlinePaint().setStrokeCap(Paint.Cap.ROUND);
        // Dashes are 10dp on and 8dp off, scaled by screen density.
        if (dashed) l.getOutlinePaint().setPathEffect(new DashPathEffect(new float[]{10 * d, 8 * d}, 0));
        // No info window, so tapping the line opens no popup.
        l.setInfoWindow(null);
        map.getOverlays().add(l);
        drawn.add(l);
    }

    private void marker(GeoPoint at, String title, Drawable icon) {
        Marker m = new Marker(map);
        m.setPosition(at);
        m.setTitle(title);
        m.setIcon(icon);
        // Centred anchor puts the middle of the dot on the point.
        m.setAnchor(0.5f, 0.5f);
        map.getOverlays().add(m);
        drawn.add(m);
    }

    /**
     * White disc with a coloured disc inset 3dp, which leaves a 3dp white ring. At 16dp and
     * density 2 the bitmap is 32px, with an outer radius of 16px and an inner radius of 10px.
     */
    private Drawable dot(int color, int dp) {
        float d = activity.getResources().getDisplayMetrics().density;
        int size = Math.round(dp * d);
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.WHITE);
        c.drawCircle(size / 2f, size / 2f, size / 2f, p);
        p.setColor(color);
        c.drawCircle(size / 2f, size / 2f, size / 2f - 3 * d, p);
        return new BitmapDrawable(activity.getResources(), b);
    }

    /** Hand a stop to real turn-by-turn navigation; falls back to a web maps URL. */
    static void navigate(AppCompatActivity activity, Double lat, Double lng) {
        // Without both coordinates there is nothing to hand off, so only a toast is shown.
        if (lat == null || lng == null) {
            Toast.makeText(activity, "No GPS point for this stop.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lng));
        // Bound to the Maps package. If startActivity throws, for example when no activity can
        // handle it, the web directions URL is opened instead.
        i.setPackage("com.google.android.apps.maps");
        try {
            activity.startActivity(i);
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + lat + "," + lng)));
        }
    }
}
