/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * Times: the clock and the time formats the app reads.
 */
package com.pritetix.stub.backend;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Wall-clock time in Asia/Colombo. Timestamps go out as local ISO without a zone
 * ("2025-05-21T14:30:00"); fields the app shows raw use the readable form ("2025-05-21 14:30").
 */
public final class Times {

    public static final ZoneId ZONE = ZoneId.of("Asia/Colombo");

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** The clock every handler reads; a test may swap it to move time on. */
    public static Clock clock = Clock.system(ZONE);

    private Times() {
    }

    public static LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    public static LocalDate today() {
        return LocalDate.now(clock);
    }

    public static long millis() {
        return clock.millis();
    }

    /** "2025-05-21T14:30:00". */
    public static String iso(LocalDateTime t) {
        return t == null ? null : ISO.format(t);
    }

    /** "2025-05-21 14:30", for fields the app shows as they are. */
    public static String display(LocalDateTime t) {
        return t == null ? null : DISPLAY.format(t);
    }

    /** "2025-05-21". */
    public static String date(LocalDate d) {
        return d == null ? null : d.toString();
    }
}
