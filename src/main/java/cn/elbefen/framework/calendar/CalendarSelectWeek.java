/*
 * Holds the days of one strip in a list that starts empty and is filled by the caller.
 */
package cn.elbefen.framework.calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * 以某天为中心的七天
 */
public class CalendarSelectWeek {
    public List<CalendarSelectDay> daysList = new ArrayList<>();
}
