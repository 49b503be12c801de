/*
 * Small stand-in for the MPAndroidChart chart library, written for this project (the library is
 * not served by any reachable registry). It has only the members the app calls.
 */
package com.github.mikephil.charting.components;

/** The chart's description; this stand-in has no description text, so it never draws. */
public class Description extends ComponentBase {
}
