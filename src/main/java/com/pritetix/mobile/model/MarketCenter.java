package com.pritetix.mobile.model;

/**
 * Element of getMarketCenters(): the same market/centers reply that MarketCenterInfo reads.
 */
public class MarketCenter extends MarketCenterInfo {
}
