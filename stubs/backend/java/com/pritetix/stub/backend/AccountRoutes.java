/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * AccountRoutes: the signed-in caller's own settings (api/me/*) and the vehicle-type list.
 */
package com.pritetix.stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * api/me/change-password, api/me/preferences (GET, PUT), api/me/vehicle, api/me/delivery-location,
 * api/me/availability and api/vehicle-types.
 */
final class AccountRoutes implements Router.Group {

    @Override
    public void register(Router r, Store store) {
        r.post("api/me/change-password", AccountRoutes::changePassword);
        r.get("api/me/preferences", req -> preferences(req.user()));
        r.put("api/me/preferences", AccountRoutes::updatePreferences);
        r.put("api/me/vehicle", AccountRoutes::updateVehicle);
        r.put("api/me/delivery-location", AccountRoutes::setDeliveryLocation);
        r.put("api/me/availability", AccountRoutes::setAvailability);
        r.get("api/vehicle-types", req -> vehicleTypes());
    }

    /** {currentPassword, newPassword}. */
    static Object changePassword(Request req) {
        Store.User u = req.user();
        if (!u.checkPassword(req.str("currentPassword"))) {
            throw ApiError.bad("The current password is not correct.");
        }
        String password = req.str("newPassword");
        if (!Rules.isStrongEnough(password)) {
            throw ApiError.bad("The new password needs at least 8 characters with letters and numbers.");
        }
        u.setPassword(password);
        return Json.obj("message", "Password updated.");
    }

    /** All four categories with their current value (true unless switched off). */
    static Map<String, Object> preferences(Store.User u) {
        Map<String, Object> m = Json.obj();
        for (String k : Store.PREFERENCE_KEYS) m.put(k, u.wants(k));
        return m;
    }

    /** Any of ORDERS, PAYMENTS, LISTINGS, MARKET as booleans. */
    static Object updatePreferences(Request req) {
        Store.User u = req.user();
        for (String key : req.json().keySet()) {
            if (!Store.PREFERENCE_KEYS.contains(key)) throw ApiError.bad("Unknown preference '" + key + "'.");
        }
        for (String k : Store.PREFERENCE_KEYS) {
            Boolean v = req.bool(k);
            if (v != null) u.preferences.put(k, v);
        }
        return preferences(u);
    }

    /**
     * Transporter vehicle and base: {latitude, longitude, address} for the base, and any of
     * vehicleType, vehicleBodyType, capacityKg, vehiclePlate, province, licenceUrl. Returns the user.
     */
    static Object updateVehicle(Request req) {
        Store.User u = req.user(Store.TRANSPORTER);
        Store.Location base = pinnedLocation(req);
        applyVehicle(req, u);
        if (base != null) u.farmLocation = base;
        return u.json();
    }

    /** Buyer delivery point: {latitude, longitude, address}. */
    static Object setDeliveryLocation(Request req) {
        Store.User u = req.user(Store.BUYER);
        Store.Location l = pinnedLocation(req);
        if (l == null) throw ApiError.bad("Pin the delivery point on the map.");
        u.farmLocation = l;
        return Json.obj("hasDeliveryLocation", true, "deliveryAddress", l.address,
                "latitude", l.latitude, "longitude", l.longitude);
    }

    /** {online, latitude?, longitude?} → the transporter dashboard. */
    static Object setAvailability(Request req) {
        Store.User u = req.user(Store.TRANSPORTER);
        Boolean online = req.bool("online");
        if (online == null) throw ApiError.bad("Say whether you are online.");
        Double lat = req.num("latitude");
        Double lng = req.num("longitude");
        if ((lat == null) != (lng == null)) throw ApiError.bad("Send both latitude and longitude.");
        u.online = online;
        if (lat != null) {
            u.lastLatitude = lat;
            u.lastLongitude = lng;
        }
        for (java.util.function.Consumer<Store.User> l : new ArrayList<>(req.store.availabilityListeners)) {
            l.accept(u);
        }
        return req.store.transporterDashboard.apply(u);
    }

    static Object vehicleTypes() {
        List<Object> out = new ArrayList<>();
        for (Store.VehicleType t : Store.VEHICLE_TYPES) out.add(t.json());
        return out;
    }

    /**
     * The account-only part of the transporter dashboard (vehicle, base, availability, balance).
     * Jobs, payouts and earnings come from the group that owns orders, which replaces
     * Store.transporterDashboard.
     */
    static Object basicTransporterDashboard(Store store, Store.User u) {
        double balance = store.wallet(u.id).balance;
        return Json.obj("fullName", u.fullName, "online", u.online,
                "balance", balance, "amountOwed", Math.max(0, -balance), "suspended", balance < 0,
                "vehicleType", u.vehicleType, "vehicleBodyType", u.vehicleBodyType,
                "vehicleLabel", u.vehicleLabel, "vehiclePlate", u.vehiclePlate,
                "capacityKg", u.capacityKg == null ? 0.0 : u.capacityKg,
                "baseAddress", u.farmLocation == null ? null : u.farmLocation.address,
                "licenceUploaded", u.licenceUrl != null, "busy", false, "ratingCount", 0,
                "pendingRequests", new ArrayList<>(), "recentPayouts", new ArrayList<>());
    }

    // ---- shared with AuthRoutes.register ----

    /** Reads the vehicle fields present in the body into u (400 on a bad value). */
    static void applyVehicle(Request req, Store.User u) {
        String type = req.str("vehicleType");
        if (type != null) {
            Store.VehicleType t = vehicleType(type);
            if (t == null) throw ApiError.bad("Choose one of the listed vehicle types.");
            u.vehicleType = t.code;
            u.vehicleLabel = t.name;
            // The class's full payload unless the body names a smaller one below.
            u.capacityKg = t.capacityKg;
        }
        String body = req.str("vehicleBodyType");
        if (body != null) {
            String b = body.trim().toUpperCase(Locale.US);
            if (!Store.BODY_TYPES.contains(b)) throw ApiError.bad("Choose flatbed, refrigerated or box.");
            u.vehicleBodyType = b;
        }
        Double capacity = req.num("capacityKg");
        if (capacity != null) {
            if (capacity <= 0) throw ApiError.bad("Enter the maximum payload in kg.");
            Store.VehicleType t = vehicleType(u.vehicleType);
            if (t != null && capacity > t.capacityKg) {
                throw ApiError.bad(String.format(Locale.US, "A %s carries at most %,.0f kg.", t.name, t.capacityKg));
            }
            u.capacityKg = capacity;
        }
        String plate = req.str("vehiclePlate");
        if (plate != null) {
            String p = plate.trim().toUpperCase(Locale.US);
            if (p.isEmpty()) throw ApiError.bad("Enter the vehicle number plate.");
            u.vehiclePlate = p;
        }
        String province = req.str("province");
        if (province != null && !province.trim().isEmpty()) u.province = province.trim();
        String licence = req.str("licenceUrl");
        if (licence != null) {
            if (licence.trim().isEmpty()) throw ApiError.bad("Upload a photo of the driving licence.");
            u.licenceUrl = licence.trim();
        }
    }

    static void copyVehicle(Store.User from, Store.User to) {
        to.vehicleType = from.vehicleType;
        to.vehicleLabel = from.vehicleLabel;
        to.vehicleBodyType = from.vehicleBodyType;
        to.capacityKg = from.capacityKg;
        to.vehiclePlate = from.vehiclePlate;
        to.province = from.province;
        to.licenceUrl = from.licenceUrl;
    }

    /** A type by code or name, any case; null when unknown. */
    static Store.VehicleType vehicleType(String codeOrName) {
        if (codeOrName == null) return null;
        String s = codeOrName.trim();
        for (Store.VehicleType t : Store.VEHICLE_TYPES) {
            if (t.code.equalsIgnoreCase(s) || t.name.equalsIgnoreCase(s)) return t;
        }
        return null;
    }

    /** {latitude, longitude, address} from the body, in Sri Lanka; null when no coordinates came. */
    static Store.Location pinnedLocation(Request req) {
        Double lat = req.num("latitude");
        Double lng = req.num("longitude");
        if (lat == null && lng == null) return null;
        if (lat == null || lng == null) throw ApiError.bad("Send both latitude and longitude.");
        if (!Rules.insideSriLanka(lat, lng)) {
            throw ApiError.bad("Please place the pin on the right place in Sri Lanka.");
        }
        String address = req.str("address");
        if (address == null || address.trim().isEmpty()) {
            address = String.format(Locale.US, "Lat %.5f, Lng %.5f", lat, lng);
        }
        return new Store.Location(address.trim(), lat, lng);
    }
}
