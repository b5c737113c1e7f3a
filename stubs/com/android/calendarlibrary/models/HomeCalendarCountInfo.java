// Stand-in for the calendar library's HomeCalendarCountInfo: one day of the home calendar's
// counts, also the element type of the statisticsByDate response (Gson fills the fields by name).
// CollapseCalendarView shows thcNum (inquiries, setIch(true)) or ihNum (IHC tasks) as the day's
// badge.
package com.android.calendarlibrary.models;

public class HomeCalendarCountInfo {
    /** The day, yyyy-MM-dd. */
    public String dateStr;
    /** Inquiries (statisticsTHCStates) on that day. */
    public int thcNum;
    /** IHC tasks (statisticsIHStates) on that day. */
    public int ihNum;
}
