/*
 * Small stand-in for the MPAndroidChart chart library, written for this project (the library is
 * not served by any reachable registry). It has only the members the app calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * One line with its look. Sizes (line width, circle radius) are in dp. The entries are drawn in
 * the order given, so callers add them by increasing x.
 */
public class LineDataSet {

    /**
     * Has only two of the library's line modes, which also offers stepped and horizontal Bézier
     * lines.
     */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private int color = Color.DKGRAY;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private int circleColor = Color.DKGRAY;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private int circleHoleColor = Color.WHITE;
    private boolean drawValues = true;
    private Mode mode = Mode.LINEAR;
    private boolean drawFilled;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
    }

    public void setColor(int color) { this.color = color; }

    /**
     * Stores any width, where the library clamps it to a fixed range.
     */
    public void setLineWidth(float width) { lineWidth = width; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public void setCircleColor(int color) { circleColor = color; }

    /**
     * Stores any radius, where the library ignores radii below 1.
     */
    public void setCircleRadius(float radius) { circleRadius = radius; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    public void setCircleHoleColor(int color) { circleHoleColor = color; }

    /** Whether each point's value is written above it. */
    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public void setMode(Mode mode) { this.mode = mode; }

    /** Fills the area under the line: with the fill drawable if set, else the line colour faded. */
    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }

    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }

    public List<Entry> getEntries() { return entries; }

    public String getLabel() { return label; }

    public int getColor() { return color; }

    public float getLineWidth() { return lineWidth; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public int getCircleColor() { return circleColor; }

    public float getCircleRadius() { return circleRadius; }

    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    public int getCircleHoleColor() { return circleHoleColor; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public Mode getMode() { return mode; }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    public Drawable getFillDrawable() { return fillDrawable; }
}
