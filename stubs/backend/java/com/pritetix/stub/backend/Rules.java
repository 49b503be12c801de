/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * Rules: input checks the server applies, mirroring the app's own (AuthInputUtils, MapPinHelper).
 */
package com.pritetix.stub.backend;

import java.util.Locale;
import java.util.regex.Pattern;

/** Normalising and validating identifiers, names, NICs, passwords and map points. */
public final class Rules {

    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private Rules() {
    }

    public static boolean isEmail(String value) {
        return value != null && EMAIL.matcher(value.trim()).matches();
    }

    /** 07XXXXXXXX from 07XXXXXXXX, 7XXXXXXXX or +94 7X XXX XXXX (any separators); else null. */
    public static String normaliseMobile(String raw) {
        if (raw == null) return null;
        String digits = raw.replaceAll("[^0-9]", "");
        if (digits.startsWith("94") && digits.length() == 11) digits = "0" + digits.substring(2);
        else if (digits.length() == 9 && digits.startsWith("7")) digits = "0" + digits;
        return digits.matches("07\\d{8}") ? digits : null;
    }

    /**
     * The form an account is looked up by: a lower-cased email, a normalised mobile, or the
     * trimmed input when it is neither.
     */
    public static String normaliseIdentifier(String raw) {
        if (raw == null) return null;
        String value = raw.trim();
        if (value.contains("@")) return value.toLowerCase(Locale.US);
        String mobile = normaliseMobile(value);
        return mobile != null ? mobile : value;
    }

    /** At least 3 characters: a letter first, then letters, spaces, dots or apostrophes. */
    public static boolean isValidName(String name) {
        return name != null && name.length() >= 3 && name.matches("^[A-Za-z][A-Za-z .']*$");
    }

    /** 8 to 128 characters with at least one letter and one digit. */
    public static boolean isStrongEnough(String password) {
        return password != null && password.length() >= 8 && password.length() <= 128
                && password.matches("(?s).*[A-Za-z].*") && password.matches("(?s).*\\d.*");
    }

    /** Sri Lankan NIC: 9 digits + V/X, or 12 digits with a plausible birth year; day 1-366 (+500). */
    public static boolean isValidNic(String nic) {
        if (nic == null) return false;
        int day;
        if (nic.matches("^[0-9]{9}[VvXx]$")) {
            day = Integer.parseInt(nic.substring(2, 5));
        } else if (nic.matches("^[0-9]{12}$")) {
            int year = Integer.parseInt(nic.substring(0, 4));
            if (year < 1900 || year > Times.today().getYear() - 16) return false;
            day = Integer.parseInt(nic.substring(4, 7));
        } else {
            return false;
        }
        if (day > 500) day -= 500;
        return day >= 1 && day <= 366;
    }

    /** The box the app's map pins must fall in (inclusive). */
    public static boolean insideSriLanka(double lat, double lng) {
        return lat >= 5.7 && lat <= 10.1 && lng >= 79.3 && lng <= 82.1;
    }
}
