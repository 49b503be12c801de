/*
 * Price trend payload for one crop, holding a series of trend values with labels, the current
 * average, the percentage change, an insight text and the number of samples.
 */
package com.pritetix.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketTrendResponse {
    /**
     * Only this field has a declared key; the rest bind by field name under default naming.
     */
    @SerializedName("trends")
    private List<Double> trends;
    
    private String crop;
    private List<String> labels;
    /**
     * currentAverage and changePercent are boxed and read null when the payload omits them.
     */
    private Double currentAverage;
    private Double changePercent;
    private String insight;
    private int samples;

    public List<Double> getTrends() { return trends; }
    public String getCrop() { return crop; }
    public List<String> getLabels() { return labels; }
    public Double getCurrentAverage() { return currentAverage; }
    public Double getChangePercent() { return changePercent; }
    public String getInsight() { return insight; }
    public int getSamples() { return samples; }
}
