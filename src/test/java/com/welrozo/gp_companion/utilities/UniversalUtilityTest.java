/*
 * Checks UniversalUtility's text helpers under Robolectric: signed lap-time gaps, spelled-out
 * dates and race times, and a race countdown, where input that does not parse gives an empty
 * string.
 */
package com.welrozo.gp_companion.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the qualifying, fastest-lap and season screens print with. */
@RunWith(RobolectricTestRunner.class)
public class UniversalUtilityTest {

    @Test
    public void timeGapIsSignedSecondsAndMillisAgainstTheReference() {
        // The first time is taken from the second: 1:31.250 minus 1:30.500 is +0.750, and an equal
        // pair still gets a plus sign.
        assertEquals("+0.750", UniversalUtility.getTimeDifference("1:30.500", "1:31.250"));
        assertEquals("-1.005", UniversalUtility.getTimeDifference("1:31.250", "1:30.245"));
        assertEquals("+0.000", UniversalUtility.getTimeDifference("1:22.285", "1:22.285"));
        assertEquals("", UniversalUtility.getTimeDifference("1:22.285", "none"));
    }

    @Test
    public void datesAreSpelledOutOnTheirOwnDayWestOfUtcAndTheRaceTimeLosesItsZoneLetter() {
        TimeZone zone = TimeZone.getDefault();
        // West of UTC, a date read as UTC midnight would print as May 12; the finally block
        // restores the zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        try {
            assertEquals("May 13 2012", UniversalUtility.getFormattedDate("2012-05-13"));
            // The time prints as given, with its Z dropped and not shifted to Pacific time.
            assertEquals("May 13 2012, 12:00:00", UniversalUtility.getFormattedDateTime("2012-05-13", "12:00:00Z"));
            assertEquals("", UniversalUtility.getFormattedDate("13.05.2012"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void countdownSplitsTheTimeLeftIntoDaysHoursMinutesSeconds() {
        // The target is (2×24+3)×60+4 = 3064 minutes plus 30 s ahead; only the prefix is checked,
        // since seconds pass before the call.
        long inFuture = System.currentTimeMillis() + ((2 * 24 + 3) * 60 + 4) * 60_000L + 30_000L;
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        date.setTimeZone(TimeZone.getTimeZone("UTC"));
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        String left = UniversalUtility.getRemainingTime(date.format(new Date(inFuture)), time.format(new Date(inFuture)) + "Z");
        assertTrue(left, left.startsWith("2d 3h 4m "));
        // A start that is already past gives zeros, not negative numbers.
        assertEquals("0d 0h 0m 0s", UniversalUtility.getRemainingTime("2012-06-24", "12:00:00Z"));
        assertEquals("", UniversalUtility.getRemainingTime("soon", "12:00:00Z"));
    }
}
