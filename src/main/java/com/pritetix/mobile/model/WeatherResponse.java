/*
 * Current weather as the server describes it, already formatted as text. Gson fills the three
 * strings, and nothing converts or checks them.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

public class WeatherResponse {
    /** Display text, e.g. "29°C". */
    @SerializedName("temperature")
    private String temperature;

    @SerializedName("condition")
    private String condition;

    @SerializedName("location")
    private String location;

    public String getTemperature() { return temperature; }
    public String getCondition() { return condition; }
    public String getLocation() { return location; }
}
