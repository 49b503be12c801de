/*
 * Small stand-in for the MPAndroidChart chart library, written for this project (the library is
 * not served by any reachable registry). It has only the members the app calls.
 */
package com.github.mikephil.charting.formatter;

/** Maps an x value to the label at that index; positions outside the array get "". */
public class IndexAxisValueFormatter {

    private final String[] values;

    public IndexAxisValueFormatter(String[] values) {
        this.values = values != null ? values : new String[0];
    }

    public String getFormattedValue(float value) {
        int index = Math.round(value);
        // Unlike the library, a fractional x such as 1.4 still gets a label.
        if (index < 0 || index >= values.length || values[index] == null) return "";
        return values[index];
    }
}
