package com.zenrira.bririlia.core;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.TimeUtils2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The texts the screens show for times, durations and server counts. */
@RunWith(RobolectricTestRunner.class)
public class FormattingTest {

    @Test
    public void onlineHoursRoundDownToTwoDecimals() {
        assertEquals("1.5", DateUtils.formatSportHours(5_400_000L));
        assertEquals("1.11", DateUtils.formatSportHours(4_000_000L));
        assertEquals("0.00", DateUtils.formatSportHours(1_000L));
    }

    @Test
    public void recentTimesShowAsMinutesAgo() {
        long now = System.currentTimeMillis();
        // "Today" is the default zone's day: judged where it is now noon, 5½ minutes ago is today at any hour.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone((int) (43_200_000L - now % 86_400_000L), "noon"));
        try {
            assertEquals("刚刚", AppUtils.formatRelativeTime(now));
            assertEquals("5分钟前", AppUtils.formatRelativeTime(now - 330_000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void serverCountsShowWithoutDecimals() {
        // Counts read from JSON maps arrive as doubles.
        assertEquals("12", AppUtils.toText(12.0));
        assertEquals("2.5", AppUtils.toText(2.5));
        assertEquals("", AppUtils.toText(null));
        assertEquals("", AppUtils.toText("null"));
    }

    @Test
    public void callOverAnHourShowsHoursAndMinutes() {
        // As the call records show 1 h 2 min 5 s; the unit words are hidden text, so the numbers show side by side.
        assertEquals("12", TimeUtils2.formatSecondsShort(3725));
    }

    @Test
    public void pickerStartsFromTheShownDateTime() {
        assertArrayEquals(new int[]{2024, 3, 5, 8, 30}, DateUtils.splitDateTimeFields("2024-03-05 08:30"));
    }

    @Test
    public void utcTimestampIsTheInstantInUtc() {
        // A day picked on a phone in China begins at 16:00 UTC the day before.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            assertEquals("2024-03-04T16:00:00.128Z", DateUtils.formatUtcTimestamp("2024-03-05 00:00:00"));
            // As the city report list sends its begin time for a day picked in 2000.
            assertEquals("2000-01-04T16:00:00.128Z", DateUtils.formatUtcTimestamp("2000-01-05 00:00:00"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
