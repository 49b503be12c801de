/*
 * Small stand-in for the MPAndroidChart chart library, written for this project (the library is
 * not served by any reachable registry). It has only the members the app calls.
 */
package com.github.mikephil.charting.components;

/** The legend: a colour mark with the data set's label, drawn at the top left when enabled. */
public class Legend extends ComponentBase {
}
