/*
 * Turns a raw order status string into the short label shown on transporter screens. Null gives an
 * empty string, each listed status gives a fixed phrase, and any other value comes back as the
 * status itself with underscores turned into spaces.
 */
package com.pritetix.mobile.ui.transporter;

/** Maps raw order statuses to short labels. */
final class JobStatus {

    private JobStatus() {}

    static String label(String status) {
        if (status == null) return "";
        switch (status) {
            case "TRANSPORTER_ASSIGNED": return "Job request";
            // TRANSPORTER_ACCEPTED falls through to the HARVESTING case, so both statuses share
            // one label.
            case "TRANSPORTER_ACCEPTED":
            case "HARVESTING": return "Farmer harvesting";
            case "HARVEST_READY": return "Go to pickup";
            case "ARRIVED_AT_PICKUP": return "At the farm – take photos";
            case "AWAITING_BUYER_LOADING_APPROVAL": return "Waiting for buyer approval";
            case "LOADING_APPROVED": return "Ready for departure";
            case "IN_TRANSIT": return "In transit";
            case "ARRIVED_AT_DESTINATION": return "Buyer inspecting";
            case "BALANCE_PAID": return "Unloading handshake";
            case "DELIVERED": return "Waiting for buyer confirmation";
            case "COMPLETED": return "Completed";
            case "PRELOAD_REJECTED": return "Empty trip – rejected at loading";
            case "RETURN_JOURNEY": return "Rejected – return to farm";
            case "RETURNED": return "Rejected – goods returned";
            case "CANCELLED": return "Cancelled";
            // An unlisted value keeps its case and only loses underscores, so "SOME_STATE" shows
            // as "SOME STATE".
            default: return status.replace('_', ' ');
        }
    }
}
