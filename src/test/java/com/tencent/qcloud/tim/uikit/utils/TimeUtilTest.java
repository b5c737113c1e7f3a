package com.tencent.qcloud.tim.uikit.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;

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
}
