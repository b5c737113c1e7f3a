/*
 * One day of the week strip, held as three display strings that the caller formats; nothing here
 * parses or checks them.
 */
package cn.elbefen.framework.calendar;

/**
 * 周日期条中的一天
 */
public class CalendarSelectDay {
    public String yearMonth;    // yyyy年MM月
    public String week;         // 星期：日、一 ... 六
    public String day;          // dd

    public CalendarSelectDay(String yearMonth, String week, String day) {
        this.yearMonth = yearMonth;
        this.week = week;
        this.day = day;
    }
}
