package com.pritetix.mobile.model;

/**
 * Element of getMarketCenters(), the same market/centers reply that MarketCenterInfo reads.
 * No field is annotated, so the JSON keys must match the field names.
 */
public class MarketCenter {

    private String name;
    private String province;
    private String recommendation;
    private String supply;
    private int supplyPercent;
    private String demand;
    private int demandPercent;
    private String updateTime;
    private boolean highlighted;

    public String getName() { return name; }
    public String getProvince() { return province; }
    public String getRecommendation() { return recommendation; }
    public String getSupply() { return supply; }
    public int getSupplyPercent() { return supplyPercent; }
    public String getDemand() { return demand; }
    public int getDemandPercent() { return demandPercent; }
    public String getUpdateTime() { return updateTime; }
    public boolean isHighlighted() { return highlighted; }
}
