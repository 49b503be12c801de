/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * AuthRoutes: sign-in, the availability check, registration and the password-reset code flow.
 */
package com.pritetix.stub.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * api/auth/login, check-availability, register, forgot-password, verify-reset-code and
 * reset-password. These need no token.
 */
final class AuthRoutes implements Router.Group {

    static final String WRONG_LOGIN = "Incorrect mobile number/email or password.";
    static final int MAX_FAILURES = 5;
    static final long LOCK_MILLIS = 15 * 60 * 1000L;
    static final long CODE_MILLIS = 10 * 60 * 1000L;

    /** Failed sign-in times per identifier, for the 429 lock. */
    static final class LoginFailures {
        final Map<String, List<Long>> times = new HashMap<>();
    }

    @Override
    public void register(Router r, Store store) {
        r.post("api/auth/login", AuthRoutes::login);
        r.post("api/auth/check-availability", AuthRoutes::checkAvailability);
        r.post("api/auth/register", AuthRoutes::register);
        r.post("api/auth/forgot-password", AuthRoutes::forgotPassword);
        r.post("api/auth/verify-reset-code", AuthRoutes::verifyResetCode);
        r.post("api/auth/reset-password", AuthRoutes::resetPassword);
    }

    /**
     * {identifier (or email), password} → {token, user}. The role is not checked here: each
     * sign-in screen refuses accounts of other roles itself. Five failures for one identifier
     * within 15 minutes lock it for 15 minutes (429).
     */
    static Object login(Request req) {
        String raw = req.has("identifier") ? req.str("identifier") : req.str("email");
        String password = req.str("password");
        if (raw == null || raw.trim().isEmpty() || password == null || password.isEmpty()) {
            throw ApiError.bad("Enter your mobile number or email and your password.");
        }
        String key = Rules.normaliseIdentifier(raw);
        List<Long> failures = req.store.state(LoginFailures.class, LoginFailures::new)
                .times.computeIfAbsent(key, k -> new ArrayList<>());
        long now = Times.millis();
        failures.removeIf(t -> now - t > LOCK_MILLIS);
        if (failures.size() >= MAX_FAILURES) {
            throw new ApiError(429, "Too many failed attempts. Try again in 15 minutes.");
        }
        Store.User u = req.store.findByIdentifier(raw);
        if (u == null || !u.checkPassword(password)) {
            failures.add(now);
            throw ApiError.unauthorized(WRONG_LOGIN);
        }
        failures.clear();
        return Json.obj("token", req.store.issueToken(u), "user", u.json());
    }

    /** {email, mobileNumber, nic} → the same keys, true = free, false = already registered. */
    static Object checkAvailability(Request req) {
        Map<String, Object> out = Json.obj();
        String email = req.str("email");
        String mobile = req.str("mobileNumber");
        String nic = req.str("nic");
        if (email != null) out.put("email", req.store.findByEmail(email.trim()) == null);
        if (mobile != null) {
            String m = Rules.normaliseMobile(mobile);
            out.put("mobileNumber", req.store.findByMobile(m != null ? m : mobile.trim()) == null);
        }
        if (nic != null) out.put("nic", req.store.findByNic(nic.trim()) == null);
        return out;
    }

    /**
     * RegisterRequest {fullName, mobileNumber, nic, email, password, role, farmLocation{address,
     * latitude, longitude}} plus, for transporters, optional vehicle fields (AccountRoutes.applyVehicle).
     */
    static Object register(Request req) {
        String fullName = trimmed(req.str("fullName"));
        String email = trimmed(req.str("email"));
        String mobileRaw = trimmed(req.str("mobileNumber"));
        String nic = trimmed(req.str("nic"));
        String password = req.str("password");
        String role = trimmed(req.str("role"));

        if (fullName != null) fullName = fullName.replaceAll("\\s+", " ");
        if (!Rules.isValidName(fullName)) {
            throw ApiError.bad("Use letters, spaces and dots only for the name (min 3 characters).");
        }
        if (!Rules.isEmail(email)) throw ApiError.bad("Enter a valid email address.");
        email = email.toLowerCase(Locale.US);
        String mobile = Rules.normaliseMobile(mobileRaw);
        if (mobile == null) throw ApiError.bad("Enter a 10-digit mobile number starting with 07.");
        if (nic != null) nic = nic.toUpperCase(Locale.US);
        if (!Rules.isValidNic(nic)) throw ApiError.bad("Enter a valid NIC (123456789V or 200012345678).");
        if (!Rules.isStrongEnough(password)) {
            throw ApiError.bad("The password needs at least 8 characters with letters and numbers.");
        }
        role = role == null ? null : role.toUpperCase(Locale.US);
        if (!Store.FARMER.equals(role) && !Store.BUYER.equals(role) && !Store.TRANSPORTER.equals(role)) {
            throw ApiError.bad("Choose an account type: farmer, buyer or transporter.");
        }
        Store.Location location = location(req);
        if (location == null) throw ApiError.bad("Pin your location on the map.");

        if (req.store.findByEmail(email) != null) throw ApiError.conflict("This email is already registered");
        if (req.store.findByMobile(mobile) != null) {
            throw ApiError.conflict("This mobile number is already registered");
        }
        if (req.store.findByNic(nic) != null) throw ApiError.conflict("This NIC is already registered");

        // Vehicle details are checked before the account exists, so a refusal leaves nothing behind.
        Store.User probe = Store.TRANSPORTER.equals(role) ? new Store.User("probe", role) : null;
        if (probe != null) AccountRoutes.applyVehicle(req, probe);

        Store.User u = req.store.createUser(role);
        u.fullName = fullName;
        u.email = email;
        u.mobileNumber = mobile;
        u.nic = nic;
        u.setPassword(password);
        u.farmLocation = location;
        if (probe != null) AccountRoutes.copyVehicle(probe, u);
        return Reply.json(201, u.json());
    }

    /** {identifier} → a fresh 6-digit code, written to the log (no mail or SMS here). */
    static Object forgotPassword(Request req) {
        String identifier = req.str("identifier");
        Store.User u = req.store.findByIdentifier(identifier);
        if (u == null) throw ApiError.notFound("No account uses that email or mobile number.");
        String code = Store.randomDigits(6);
        req.store.resetCodes.put(u.id, new Store.ResetCode(code, Times.millis() + CODE_MILLIS));
        System.out.println("[stub-backend] password reset code for " + identifier.trim() + ": " + code);
        return Json.obj("message", "A verification code was sent.");
    }

    /** {identifier, code} → 200 while the code is valid (it is not used up here). */
    static Object verifyResetCode(Request req) {
        resetCodeFor(req, req.str("identifier"), req.str("code"));
        return Json.obj("message", "Code verified.");
    }

    /** {identifier, code, newPassword} → sets the password and uses the code up. */
    static Object resetPassword(Request req) {
        Store.User u = req.store.findByIdentifier(req.str("identifier"));
        Store.ResetCode code = resetCodeFor(req, req.str("identifier"), req.str("code"));
        String password = req.str("newPassword");
        if (!Rules.isStrongEnough(password)) {
            throw ApiError.bad("The password needs at least 8 characters with letters and numbers.");
        }
        u.setPassword(password);
        code.used = true;
        // The app signs in right after a reset, so a lock from earlier failures ends here.
        Map<String, List<Long>> failures = req.store.state(LoginFailures.class, LoginFailures::new).times;
        failures.remove(u.email);
        failures.remove(u.mobileNumber);
        return Json.obj("message", "Password updated.");
    }

    private static Store.ResetCode resetCodeFor(Request req, String identifier, String given) {
        Store.User u = req.store.findByIdentifier(identifier);
        Store.ResetCode code = u == null ? null : req.store.resetCodes.get(u.id);
        if (code == null || given == null || !code.valid(given.trim())) {
            throw ApiError.bad("That code is not valid or has expired. Request a new one.");
        }
        return code;
    }

    /** farmLocation from the body, checked to lie in Sri Lanka; null when absent. */
    static Store.Location location(Request req) {
        if (!req.json().has("farmLocation") || req.json().get("farmLocation").isJsonNull()) return null;
        if (!req.json().get("farmLocation").isJsonObject()) throw ApiError.bad("'farmLocation' must be an object.");
        Store.Location l = Json.GSON.fromJson(req.json().get("farmLocation"), Store.Location.class);
        if (!Rules.insideSriLanka(l.latitude, l.longitude)) {
            throw ApiError.bad("Please place the pin on the right place in Sri Lanka.");
        }
        if (l.address == null || l.address.trim().isEmpty()) {
            l.address = String.format(Locale.US, "Lat %.5f, Lng %.5f", l.latitude, l.longitude);
        }
        return l;
    }

    private static String trimmed(String s) {
        return s == null ? null : s.trim();
    }
}
