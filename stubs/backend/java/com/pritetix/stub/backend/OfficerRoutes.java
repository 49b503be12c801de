/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * OfficerRoutes: the verification officer's actions, which have no screen in the app: grade a
 * listing onto the marketplace, ask for new photos, approve a farmer's new crop.
 */
package com.pritetix.stub.backend;

import java.util.List;
import java.util.Locale;

/**
 * officer/listings/{id}/grade {grade, category?}, officer/listings/{id}/retake {notes} and
 * officer/crops/{name}/approve {category?}. Called by runs and tests where the officer's console would.
 */
final class OfficerRoutes implements Router.Group {

    static final List<String> GRADES = List.of("A", "B", "C");
    static final List<String> CATEGORIES = List.of("Vegetables", "Fruits", "Grains");

    @Override
    public void register(Router r, Store store) {
        r.post("officer/listings/{id}/grade", OfficerRoutes::grade);
        r.post("officer/listings/{id}/retake", OfficerRoutes::askRetake);
        r.post("officer/crops/{name}/approve", OfficerRoutes::approveCrop);
    }

    /** A pending listing passes: LISTED with the grade; a new crop is approved with it. */
    static Object grade(Request req) {
        ListingState state = ListingState.of(req.store);
        ListingState.Listing l = state.requireListing(req.param("id"));
        if (!ListingState.PENDING.equals(l.status)) throw ApiError.conflict("Only a pending listing can be graded.");
        String grade = req.str("grade");
        grade = grade == null ? "" : grade.trim().toUpperCase(Locale.US);
        if (!GRADES.contains(grade)) throw ApiError.bad("Give grade A, B or C.");
        String category = category(req);
        ListingState.Crop crop = state.crop(l.cropName);
        if (crop.pending) state.approveCrop(crop, category);
        l.grade = grade;
        l.status = ListingState.LISTED;
        l.reviewNotes = null;
        l.gradedAt = Times.now();
        l.updatedAt = l.gradedAt;
        req.store.notify(l.farmerId, "LISTINGS", "LISTING_APPROVED", "Listing approved",
                "Your " + l.cropName + " (" + l.referenceCode + ") is on the marketplace with grade " + grade + ".");
        return l.json(req.store);
    }

    /** A pending listing needs new photos: RETAKE_REQUESTED with the officer's notes. */
    static Object askRetake(Request req) {
        ListingState.Listing l = ListingState.of(req.store).requireListing(req.param("id"));
        if (!ListingState.PENDING.equals(l.status)) {
            throw ApiError.conflict("Only a pending listing can be sent back for new photos.");
        }
        String notes = req.str("notes");
        if (notes == null || notes.trim().isEmpty()) throw ApiError.bad("Say what the new photos must show.");
        l.status = ListingState.RETAKE_REQUESTED;
        l.reviewNotes = notes.trim();
        l.updatedAt = Times.now();
        req.store.notify(l.farmerId, "LISTINGS", "RETAKE_REQUESTED", "New photos needed",
                "Your " + l.cropName + " listing (" + l.referenceCode + "): " + l.reviewNotes);
        return l.json(req.store);
    }

    static Object approveCrop(Request req) {
        ListingState state = ListingState.of(req.store);
        ListingState.Crop crop = state.crop(req.param("name"));
        if (crop == null) throw ApiError.notFound("Crop not found.");
        if (!crop.pending) throw ApiError.conflict("This crop is already in the catalogue.");
        state.approveCrop(crop, category(req));
        return crop.json();
    }

    private static String category(Request req) {
        String c = req.str("category");
        if (c == null) return null;
        for (String k : CATEGORIES) if (k.equalsIgnoreCase(c.trim())) return k;
        throw ApiError.bad("Give the category Vegetables, Fruits or Grains.");
    }
}
