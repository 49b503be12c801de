/*
 * Crop name and approval flag parsed by Gson; an absent pending field reads as false, the same as
 * not pending.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class CropInfo {
    @SerializedName("name")
    private String name;

    /** True while the crop still waits for approval. */
    @SerializedName("pending")
    private boolean pending;

    public String getName() { return name; }
    public boolean isPending() { return pending; }
}
