/*
 * Small stand-in for the MPAndroidChart chart library, written for this project (the library is
 * not served by any reachable registry). It has only the members the app calls.
 */
package com.github.mikephil.charting.data;

/** The data a LineChart shows: one line. */
public class LineData {

    private final LineDataSet dataSet;

    /**
     * This holds a single data set; MPAndroidChart's LineData takes any number of sets and returns
     * them by index.
     */
    public LineData(LineDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public LineDataSet getDataSet() { return dataSet; }
}
