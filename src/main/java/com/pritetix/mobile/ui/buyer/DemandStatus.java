/*
 * Two demand-request states; the adapter treats every non-ACTIVE value as closed.
 */
package com.pritetix.mobile.ui.buyer;

public enum DemandStatus {
    ACTIVE,
    CLOSED
}
