/*
 * Formats backend timestamps for chat rows relative to a given clock. The same day gives "HH:mm"
 * and the previous day "Yesterday HH:mm". Older days show the day number and month abbreviation,
 * plus the year only when it differs from the current year.
 */
package com.pritetix.mobile.utils;

import java.util.Calendar;
import java.util.Locale;

public final class TimeText {

    private TimeText() { }

    private static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

    /** Chat style time for a backend timestamp, "21 May, 14:30". */
    public static String chat(String timestamp) {
        return chat(timestamp, Calendar.getInstance());
    }

    static String chat(String timestamp, Calendar now) {
        Calendar then = parse(timestamp);
        if (then == null) return "";
        String time = String.format(Locale.US, "%02d:%02d",
                then.get(Calendar.HOUR_OF_DAY), then.get(Calendar.MINUTE));
        if (sameDay(then, now)) return time;
        // Adding -1 day to a copy rolls back across month and year boundaries, so the first day of
        // a year still matches the last day of the previous year.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, yesterday)) return "Yesterday " + time;
        String head = then.get(Calendar.DAY_OF_MONTH) + " " + MONTHS[then.get(Calendar.MONTH)];
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR))
            head += " " + then.get(Calendar.YEAR);
        return head + ", " + time;
    }

    static Calendar parse(String timestamp) {
        // Reads fixed positions of a "yyyy-MM-dd HH:mm" or "yyyy-MM-ddTHH:mm" prefix in the
        // device's time zone. Seconds and any zone suffix are ignored, and clear() leaves them at
        // zero. Short or non-numeric input gives null, which chat shows as an empty string.
        if (timestamp == null || timestamp.length() < 16) return null;
        try {
            String normalised = timestamp.replace(' ', 'T');
            Calendar then = Calendar.getInstance();
            then.clear();
            then.set(Integer.parseInt(normalised.substring(0, 4)),
                    Integer.parseInt(normalised.substring(5, 7)) - 1,
                    Integer.parseInt(normalised.substring(8, 10)),
                    Integer.parseInt(normalised.substring(11, 13)),
                    Integer.parseInt(normalised.substring(14, 16)));
            return then;
        } catch (Exception e) {
            return null; // never crash a chat list over one bad stamp
        }
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
