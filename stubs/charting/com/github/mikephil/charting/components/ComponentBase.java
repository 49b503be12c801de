/*
 * Small stand-in for the MPAndroidChart chart library, written for this project (the library is
 * not served by any reachable registry). It has only the members the app calls.
 */
package com.github.mikephil.charting.components;

/** A chart part that can be switched off. */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }
}
