package com.tencent.qcloud.tim.uikit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The rules by which the consult lists name a day "今天", "昨天" or "明天" (getVideoModifiedTimeHome):
 * calendar days, across the turn of a year, and never a day of another year.
 */
public class TimeUtilTest {

    private static long at(String day) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day).getTime();
    }

    @Test
    public void daysNextToEachOtherAcrossTheTurnOfTheYear() throws Exception {
        assertTrue(TimeUtil.isYestoday(at("2027-01-01 09:00"), at("2026-12-31 18:00")));
        assertTrue(TimeUtil.isTomorrow(at("2026-12-31 18:00"), at("2027-01-01 09:00")));
        // the same or the next day of another year
        assertFalse(TimeUtil.sameDay(at("2026-12-17 09:00"), at("2025-12-17 09:00")));
        assertFalse(TimeUtil.isTomorrow(at("2026-12-17 09:00"), at("2025-12-18 09:00")));
    }

    /** A web page's lifetime of 1 h 2 min 5 s ends at 01:02:05 today, in the afternoon too. */
    @Test
    public void lifetimeSetsTheHourOfTheDay() {
        TimeZone before = TimeZone.getDefault();
        // a zone in which it is now 15 o'clock
        int offset = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        offset = offset > 14 ? offset - 24 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        try {
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(Long.parseLong(TimeUtil.skeyTime(3725000)));
            assertEquals(1, end.get(Calendar.HOUR_OF_DAY));
            assertEquals(2, end.get(Calendar.MINUTE));
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
