/*
 * Prepares osmdroid maps. init writes process-wide configuration: request identity, preference
 * storage, and a tile cache under the app cache directory. setUp configures each MapView, and
 * locationDot draws a bitmap for the user's position. Because init changes global state, it
 * belongs before any MapView starts loading tiles.
 */
package com.pritetix.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;

import org.osmdroid.config.Configuration;
import org.osmdroid.config.IConfigurationProvider;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.CopyrightOverlay;

public final class OsmMaps {

    private OsmMaps() { }

    /** osmdroid tiles are fetched with this app's identity and cached in the app cache dir. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        IConfigurationProvider cfg = Configuration.getInstance();
        cfg.load(app, app.getSharedPreferences("osmdroid", Context.MODE_PRIVATE));
        cfg.setUserAgentValue("com.pritetix.mobile/1.0");
        // Tiles live under the cache directory, so the system may delete them when space runs low,
        // and they are then downloaded again.
        File base = new File(app.getCacheDir(), "osmdroid");
        cfg.setOsmdroidBasePath(base);
        cfg.setOsmdroidTileCache(new File(base, "tiles"));
    }

    /** Google-blue location dot with a white ring. */
    public static Bitmap locationDot(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The dot is 20 dp wide. At density 2 that is a 40 px bitmap with a white circle of radius
        // 20 and a blue circle of radius 20 - 6 = 14, leaving a 3 dp white ring.
        int size = Math.round(20 * density);
        Bitmap dot = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dot);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.parseColor("#1A73E8"));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 3 * density, paint);
        return dot;
    }

    /** Tile source, clean touch UI and an attribution credit. */
    public static void setUp(MapView map) {
        map.setTileSource(TileSourceFactory.MAPNIK);
        map.setMultiTouchControls(true);
        map.getZoomController().setVisibility(
                CustomZoomButtonsController.Visibility.NEVER);
        // Zoom is pinch-only and clamped between levels 6 and 19.
        map.setMinZoomLevel(6.0);
        map.setMaxZoomLevel(19.0);
        map.setTilesScaledToDpi(true);
        CopyrightOverlay credit = new CopyrightOverlay(map.getContext());
        credit.setAlignRight(false);
        credit.setTextSize(10);
        map.getOverlays().add(credit);
    }
}
