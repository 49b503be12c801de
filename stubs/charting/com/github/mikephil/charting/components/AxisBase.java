/*
 * Small stand-in for the MPAndroidChart chart library, written for this project (the library is
 * not served by any reachable registry). It has only the members the app calls.
 */
package com.github.mikephil.charting.components;

/** What both axes share: the axis line, grid lines and labels, each drawn unless switched off. */
public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }
}
