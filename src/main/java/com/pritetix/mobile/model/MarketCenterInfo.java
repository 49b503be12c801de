/*
 * Read-only snapshot of one market center. It has no constructor or setters, so values come only
 * from deserialization by field name. Supply and demand each come as text plus an integer
 * percentage.
 */
package com.pritetix.mobile.model;

public class MarketCenterInfo {
    
    private String name;
    private String province;
    private String recommendation;
    private String supply;
    /**
     * Numeric companion to the supply text; it reads 0 when absent, which looks the same as a real
     * zero.
     */
    private int supplyPercent;
    private String demand;
    private int demandPercent;
    private String updateTime;
    private boolean highlighted;
    /** Latest price at this market center. */
    private Double latestPrice;

    public String getName() { return name; }
    public String getProvince() { return province; }
    public String getRecommendation() { return recommendation; }
    public String getSupply() { return supply; }
    public int getSupplyPercent() { return supplyPercent; }
    public String getDemand() { return demand; }
    public int getDemandPercent() { return demandPercent; }
    public String getUpdateTime() { return updateTime; }
    public boolean isHighlighted() { return highlighted; }
    public Double getLatestPrice() { return latestPrice; }
}
