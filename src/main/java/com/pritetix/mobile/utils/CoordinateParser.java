package com.pritetix.mobile.utils;

import java.net.URLDecoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pulls a latitude/longitude pair out of whatever a user pastes or picks as a location.
 *
 * <p>Supported formats:
 * <ul>
 *   <li>{@code 6.900000,79.850000}, {@code 6.900000 79.850000}</li>
 *   <li>{@code /@6.90000,79.850,16.00z} — a Google Maps "viewport centre" link</li>
 *   <li>{@code ...!3d6.900000!4d79.850000...} — the exact place pin inside the data blob</li>
 *   <li>{@code ...?q=6.9000,79.8500} / {@code ll=} / {@code query=} / {@code daddr=}</li>
 *   <li>{@code 6°54'00.0"N 79°51'00.0"E} — degrees-minutes-seconds</li>
 * </ul>
 * Shortened {@code maps.app.goo.gl/...} links carry no coordinates; {@link #isShortMapsLink}
 * detects them.
 */
public final class CoordinateParser {

    private CoordinateParser() { }

    /**
     * A decimal point is required, so integer pairs such as "7,80" never match.
     */
    private static final String DEC = "(-?\\d{1,3}\\.\\d+)";

    /** {@code !3d<lat>!4d<lng>} — the precise place pin embedded in the Maps data blob. */
    private static final Pattern PLACE_PIN =
            Pattern.compile("!3d" + DEC + "!4d" + DEC);

    /** {@code ?q=lat,lng} / {@code ll=} / {@code query=} / {@code daddr=}. */
    private static final Pattern QUERY = Pattern.compile(
            "[?&](?:q|query|ll|center|destination|daddr)=(?:loc:)?" + DEC + ",\\s*" + DEC);

    /** {@code /@lat,lng,zoomz} — the centre of the current map viewport. */
    private static final Pattern AT = Pattern.compile("@" + DEC + "," + DEC);

    /** Loose decimal pair: {@code 6.929, 79.852} / {@code 6.929 79.852}. */
    private static final Pattern PLAIN =
            Pattern.compile("(?<![\\d.])" + "(-?\\d{1,2}\\.\\d{3,})\\s*[,;\\s]\\s*" + "(-?\\d{1,3}\\.\\d{3,})" + "(?![\\d.])");

    /** {@code 6°54'00.0"N 79°51'00.0"E} (degrees, minutes, seconds + hemisphere). */
    private static final Pattern DMS = Pattern.compile(
            "(\\d{1,2})\\s*°\\s*(\\d{1,2})\\s*['′]\\s*([\\d.]+)\\s*(?:\"|″|'')?\\s*([NS])"
                    + "\\W*(\\d{1,3})\\s*°\\s*(\\d{1,2})\\s*['′]\\s*([\\d.]+)\\s*(?:\"|″|'')?\\s*([EW])",
            Pattern.CASE_INSENSITIVE);

    /**
     * Extracts a {@code [latitude, longitude]} pair from {@code text}, or {@code null} when
     * nothing recognisable is present. Priority follows specificity: the embedded place pin
     * (the exact spot), then an explicit query/{@code ll}, then the {@code @} viewport
     * centre, then DMS, then a plain decimal pair.
     */
    public static double[] parse(String text) {
        if (text == null) return null;
        String s = text.trim();
        if (s.isEmpty()) return null;

        try {
            // '+' is escaped first so decoding keeps it rather than turning it into a space, while
            // %2C and similar become commas. A malformed escape throws, and the undecoded text is
            // kept.
            s = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception ignored) { /* keep the original */ }

        double[] out;
        // The first in-range match wins. An out-of-range match yields null and falls through to
        // the next pattern.
        if ((out = match(PLACE_PIN, s)) != null) return out;
        if ((out = match(QUERY, s)) != null) return out;
        if ((out = match(AT, s)) != null) return out;
        if ((out = matchDms(s)) != null) return out;
        // Plain pairs need at least three decimals on each side and cannot start or end inside a
        // longer number.
        return match(PLAIN, s);
    }

    /** A shortened link ({@code maps.app.goo.gl/...}) that must be resolved before parsing. */
    public static boolean isShortMapsLink(String text) {
        if (text == null) return false;
        String lower = text.toLowerCase(Locale.ROOT);
        return lower.contains("maps.app.goo.gl/") || lower.contains("goo.gl/maps/");
    }

    /** Whether the text looks like a URL at all. */
    public static boolean isLink(String text) {
        if (text == null) return false;
        String t = text.trim().toLowerCase(Locale.ROOT);
        return t.matches("^(https?://|www\\.|maps\\.).*");
    }

    private static double[] match(Pattern p, String s) {
        Matcher m = p.matcher(s);
        if (!m.find()) return null;
        // In every decimal pattern, group 1 is latitude and group 2 is longitude.
        return valid(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)));
    }

    private static double[] matchDms(String s) {
        Matcher m = DMS.matcher(s);
        if (!m.find()) return null;
        // For example, 6°54'00.0" is 6 + 54/60 + 0/3600 = 6.9, and 79°51'00.0" is 79.85.
        double lat = Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2)) / 60d
                + Double.parseDouble(m.group(3)) / 3600d;
        double lng = Integer.parseInt(m.group(5)) + Integer.parseInt(m.group(6)) / 60d
                + Double.parseDouble(m.group(7)) / 3600d;
        // The hemisphere letter alone sets the sign; lower-case letters match because the pattern
        // ignores case.
        if (m.group(4).equalsIgnoreCase("S")) lat = -lat;
        if (m.group(8).equalsIgnoreCase("W")) lng = -lng;
        return valid(lat, lng);
    }

    private static double[] valid(double lat, double lng) {
        // Limits are inclusive, e.g. latitude 90 passes and 90.5 returns null.
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) return null;
        return new double[]{lat, lng};
    }
}
