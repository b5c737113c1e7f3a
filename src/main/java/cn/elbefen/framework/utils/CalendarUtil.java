/*
 * Formats and parses dates in Chinese year-month and year-month-day patterns, and builds a
 * seven-day strip around a given day for a calendar picker. Each method makes its own
 * SimpleDateFormat, so no formatter is shared between calls. A parse failure is printed and the
 * method returns null. getWeekDaysList relies on getWeek to label each day with its weekday
 * character.
 */
package cn.elbefen.framework.utils;

import cn.elbefen.framework.calendar.CalendarSelectDay;
import cn.elbefen.framework.calendar.CalendarSelectWeek;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {

    /**
     * 获取月份字符串
     */
    public static String getMonthStr(Date month){
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月");
        return df.format(month);
    }

    /**
     * 字符串转化为月份日期类
     */
    public static Date str2MonthDate(String str){
        Date date = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月");
            // Only year and month are read, so the parsed Date falls on the first day of that
            // month at midnight in the default time zone; if parsing throws, date stays null.
            date = df.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * 字符串转化为日期类
     */
    public static Date str2Date(String str ){
        Date date = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
            date = df.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
    /**
     * 字符串1转化为字符串2
     */
    public static String str2Date2(String str ){
        String day = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
            // Parses with the Chinese pattern and reformats to a dash-separated year-month-day; if
            // the parse throws, day stays null and null is returned.
            Date date = df.parse(str);
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
            day = df1.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }
    //获取指定日期的周数据列表
    public static CalendarSelectWeek getWeekDaysList(Date date){
        CalendarSelectWeek week = new CalendarSelectWeek();
        SimpleDateFormat dfYM = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK);
        //w=1,星期日	w=2,星期一	w=3,星期二	w=4,星期三	w=5,星期四	w=6,星期五  w=7 星期六
        cal.add(Calendar.DATE,-3);
        // Each entry takes its month label from its own day, so a strip that crosses a month
        // boundary carries two different month labels.
        week.daysList.add(new CalendarSelectDay(dfYM.format(cal.getTime()),getWeek(cal.get(Calendar.DAY_OF_WEEK)), sdf.format(cal.getTime())));
        cal.add(Calendar.DATE,1);
        week.daysList.add(new CalendarSelectDay(dfYM.format(cal.getTime()),getWeek(cal.get(Calendar.DAY_OF_WEEK)), sdf.format(cal.getTime())));
        cal.add(Calendar.DATE,1);
        week.daysList.add(new CalendarSelectDay(dfYM.format(cal.getTime()),getWeek(cal.get(Calendar.DAY_OF_WEEK)), sdf.format(cal.getTime())));
        cal.add(Calendar.DATE,1);
        week.daysList.add(new CalendarSelectDay(dfYM.format(cal.getTime()),getWeek(cal.get(Calendar.DAY_OF_WEEK)), sdf.format(cal.getTime())));
        cal.add(Calendar.DATE,1);
        week.daysList.add(new CalendarSelectDay(dfYM.format(cal.getTime()),getWeek(cal.get(Calendar.DAY_OF_WEEK)), sdf.format(cal.getTime())));
        cal.add(Calendar.DATE,1);
        week.daysList.add(new CalendarSelectDay(dfYM.format(cal.getTime()),getWeek(cal.get(Calendar.DAY_OF_WEEK)), sdf.format(cal.getTime())));
        cal.add(Calendar.DATE,1);
        week.daysList.add(new CalendarSelectDay(dfYM.format(cal.getTime()),getWeek(cal.get(Calendar.DAY_OF_WEEK)), sdf.format(cal.getTime())));
        return week;
    }

    /**
     * 星期
     */
    public static String getWeek(int week){
        // The index is DAY_OF_WEEK minus one: 1 (Sunday) gives 日 and 7 (Saturday) gives 六; a value
        // outside 1..7 throws ArrayIndexOutOfBoundsException.
        String[] arr = {"日","一","二","三","四","五","六"};
        return arr[week-1];
    }

}
