// Stand-in for Tencent UGCKit's date helpers (plain library code): server times in
// "yyyy-MM-dd HH:mm:ss" turned into stamps, "time ago" labels and play lengths.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /** Milliseconds since the epoch for a "yyyy-MM-dd HH:mm:ss" time; 0 when absent or unreadable. */
    public static long dateToStamp(String time) {
        if (time == null || time.length() == 0) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * When a like happened, told from now: 刚刚, N分钟前, N小时前 (the same day), 昨天 HH:mm,
     * MM-dd HH:mm this year, yyyy-MM-dd before. An unreadable time is shown as given.
     */
    public static String getPraiseTime(Context context, String time) {
        long stamp = dateToStamp(time);
        if (stamp == 0) {
            return time == null ? "" : time;
        }
        long now = System.currentTimeMillis();
        long diff = now - stamp;
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(stamp);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();

        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff >= 0 && stamp >= startOfToday) {
            return diff / HOUR + "小时前";
        }
        if (stamp < startOfToday && stamp >= startOfToday - 24 * HOUR) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(stamp));
        }
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(stamp));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(stamp));
    }

    /** A play length in milliseconds as mm:ss, or H:mm:ss from one hour on. */
    public static String getVideoTimeLength(Context context, long length) {
        long totalSeconds = Math.max(0, length) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
