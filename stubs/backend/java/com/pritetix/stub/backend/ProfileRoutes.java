/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * ProfileRoutes: the farmer profile screen's read and multipart update.
 */
package com.pritetix.stub.backend;

import java.util.Map;

/** farmer/{id}/profile and farmer/{id}/update-profile, for the caller's own account. */
final class ProfileRoutes implements Router.Group {

    static final int MAX_PHOTO_BYTES = 5 * 1024 * 1024;

    @Override
    public void register(Router r, Store store) {
        r.get("farmer/{id}/profile", req -> profile(own(req)));
        r.post("farmer/{id}/update-profile", ProfileRoutes::updateProfile);
    }

    /** As FarmerProfileResponse reads it. */
    static Map<String, Object> profile(Store.User u) {
        return Json.obj("fullName", u.fullName, "email", u.email, "phoneNumber", u.mobileNumber,
                "nic", u.nic, "profilePhotoUrl", u.profilePhotoUrl,
                "passwordLastUpdated", Times.display(u.passwordLastUpdated));
    }

    /**
     * Multipart text parts fullName and phoneNumber (nic is sent too but cannot change here) and
     * an optional image part photo (at most 5 MB); without a photo, removePhoto "true" drops the
     * current one.
     */
    static Object updateProfile(Request req) {
        Store.User u = own(req);
        String name = req.partText("fullName");
        name = name == null ? null : name.trim().replaceAll("\\s+", " ");
        if (!Rules.isValidName(name)) {
            throw ApiError.bad("Use letters, spaces and dots only for the name (min 3 characters).");
        }
        String phoneRaw = req.partText("phoneNumber");
        String phone = Rules.normaliseMobile(phoneRaw);
        if (phone == null) throw ApiError.bad("Enter a 10-digit phone number, e.g. 0771234567");
        Store.User holder = req.store.findByMobile(phone);
        if (holder != null && holder != u) throw ApiError.conflict("This mobile number is already registered");

        Request.Part photo = req.part("photo");
        String photoUrl = null;
        if (photo != null) {
            String type = photo.contentType == null ? "" : photo.contentType.toLowerCase();
            if (!type.startsWith("image/")) throw ApiError.bad("The profile photo must be an image.");
            if (photo.bytes.length == 0) throw ApiError.bad("The profile photo is empty.");
            if (photo.bytes.length > MAX_PHOTO_BYTES) throw ApiError.bad("Choose a photo under 5 MB.");
            photoUrl = req.store.putMedia(photo.bytes, photo.contentType,
                    MediaRoutes.extension(photo.filename, photo.contentType), u.id);
        }

        u.fullName = name;
        u.mobileNumber = phone;
        if (photoUrl != null) u.profilePhotoUrl = photoUrl;
        else if ("true".equals(req.partText("removePhoto"))) u.profilePhotoUrl = null;
        return profile(u);
    }

    /** The path's account, which must be the caller's own. */
    private static Store.User own(Request req) {
        Store.User me = req.user();
        if (!me.id.equals(req.param("id"))) {
            req.store.requireUser(req.param("id"));
            throw ApiError.forbidden("You can only see and change your own profile.");
        }
        return me;
    }
}
