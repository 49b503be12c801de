/*
 * Small stand-in for the MPAndroidChart chart library, written for this project (the library is
 * not served by any reachable registry). It has only the members the app calls.
 */
package com.github.mikephil.charting.components;

/** A value axis; its labels are the lowest and highest value of the data. */
public class YAxis extends AxisBase {
}
