/*
 * Small stand-in for the MPAndroidChart chart library, written for this project (the library is
 * not served by any reachable registry). It has only the members the app calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

/** The x axis: one label every granularity steps of x, text from the value formatter. */
public class XAxis extends AxisBase {

    /**
     * Only TOP and BOTTOM exist here; MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and
     * BOTTOM_INSIDE.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private float granularity = 1f;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private IndexAxisValueFormatter valueFormatter;

    public void setPosition(XAxisPosition position) { this.position = position; }

    public void setGranularity(float granularity) { this.granularity = granularity; }

    public void setTextColor(int color) { textColor = color; }

    /** In dp. */
    public void setTextSize(float size) { textSize = size; }

    /**
     * This stub accepts only an IndexAxisValueFormatter, while the library accepts any axis value
     * formatter.
     */
    public void setValueFormatter(IndexAxisValueFormatter formatter) { valueFormatter = formatter; }

    public XAxisPosition getPosition() { return position; }

    public float getGranularity() { return granularity; }

    public int getTextColor() { return textColor; }

    public float getTextSize() { return textSize; }

    /** The label for x: the formatter's text, or the number itself when there is no formatter. */
    public String getFormattedLabel(float x) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(x);
        return x == Math.round(x) ? String.valueOf(Math.round(x)) : String.valueOf(x);
    }
}
