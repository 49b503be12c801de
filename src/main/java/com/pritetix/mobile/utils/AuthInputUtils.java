package com.pritetix.mobile.utils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Client-side validation and helpers for authentication input (emails, mobile numbers,
 * passwords, NICs) and for reading error messages from failed responses.
 */
public final class AuthInputUtils {

    private AuthInputUtils() { }

    /** Pragmatic email check: local@domain.tld with no whitespace. */
    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String value) {
        return value != null && EMAIL.matcher(value.trim()).matches();
    }

    /**
     * Normalise a Sri Lankan mobile number to a contiguous 07XXXXXXXX string.
     * Accepts 07XXXXXXXX, 7XXXXXXXX and +94 7X XXXXXXX (with any separators), returning null if not valid.
     */
    public static String normaliseMobile(String raw) {
        if (raw == null) return null;
        // Strip every character that isn't a digit (spaces, dashes, hyphens, plus sign).
        String digits = raw.replaceAll("[^0-9]", "");
        // Handles the country prefix, e.g. "+94 77 123 4567" gives digits 94771234567 (11), which
        // become 0771234567.
        if (digits.startsWith("94") && digits.length() == 11) digits = "0" + digits.substring(2);
        else if (digits.length() == 9 && digits.startsWith("7")) digits = "0" + digits;
        // Anything that is not 07 followed by eight digits yields null, e.g. 0112345678.
        return digits.matches("07\\d{8}") ? digits : null;
    }

    /**
     * Accept EITHER an email address OR a mobile number as the sign-in identifier. Returns a
     * normalised identifier (lower-cased email, contiguous mobile) or null when invalid.
     */
    public static String normaliseIdentifier(String raw) {
        if (raw == null) return null;
        String value = raw.trim();
        // Any '@' forces the email path; the whole address is lower-cased, the domain included.
        if (value.contains("@")) return isEmail(value) ? value.toLowerCase() : null;
        return normaliseMobile(value);
    }

    /**
     * Mask the local part of an email for display, keeping only its first character (short
     * local parts) or first four characters followed by "***". Text without a local part
     * before '@' is returned unchanged.
     */
    public static String maskEmail(String email) {
        // The argument must not be null. Text with '@' first or with no '@' is returned as is.
        int at = email.indexOf('@');
        if (at <= 0) return email;
        String local = email.substring(0, at);
        int clue = local.length() <= 4 ? 1 : 4;          // reveal a little more for long locals
        String shown = local.substring(0, clue);
        return shown + "***" + email.substring(at);
    }

    /** Password strength rule: 8 to 128 characters with at least one letter and one digit. */
    public static boolean isStrongEnough(String password) {
        return password != null && password.length() >= 8 && password.length() <= 128
                && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    /** Sri Lankan NIC check (old 9-digit + letter / new 12-digit). */
    public static boolean isValidNic(String nic) {
        if (nic == null) return false;
        int dayOfYear;
        if (nic.matches("^[0-9]{9}[VvXx]$")) {
            // The old format keeps the day value in digits three to five, e.g. 812345678V gives
            // 234.
            dayOfYear = Integer.parseInt(nic.substring(2, 5));
        } else if (nic.matches("^[0-9]{12}$")) {
            int year = Integer.parseInt(nic.substring(0, 4));
            // The birth year must be 1900 or later and at least 16 years before the current year.
            int maxYear = Calendar.getInstance().get(Calendar.YEAR) - 16;
            if (year < 1900 || year > maxYear) return false;
            dayOfYear = Integer.parseInt(nic.substring(4, 7));
        } else {
            return false;
        }
        // Values above 500 are shifted down before the range check, e.g. 532 becomes 32.
        if (dayOfYear > 500) dayOfYear -= 500;
        return dayOfYear >= 1 && dayOfYear <= 366;
    }

    /**
     * Pull the backend's human-readable error message out of a failed Retrofit {@link
     * Response}, falling back to {@code fallback} when the body is empty, unreadable or
     * carries no message. The error body is closed in try-with-resources.
     *
     * <p>Recognised JSON shapes, in priority order:
     * <ol>
     *   <li>{@code {"error": "..."}}</li>
     *   <li>{@code {"message": "..."}}</li>
     *   <li>Any other key — the first one is used.</li>
     * </ol>
     */
    public static String errorMessage(Response<?> response, String fallback) {
        try (ResponseBody body = response.errorBody()) {
            if (body == null) return fallback;
            // string() consumes the body, so it can be read only once; callers must not read the
            // error body before this.
            String raw = body.string();
            if (raw == null || !raw.trim().startsWith("{")) return fallback;
            JSONObject json = new JSONObject(raw);
            if (json.has("error"))   return json.optString("error",   fallback);
            if (json.has("message")) return json.optString("message", fallback);
            Iterator<String> keys = json.keys();
            // An empty object "{}" has no keys and falls back.
            if (keys.hasNext()) return json.optString(keys.next(), fallback);
        } catch (Exception e) {
            // ignore — fall through to the generic message
        }
        return fallback;
    }
}
