// Stand-in for the calendar library's CalendarManager, written from the app's calls: keeps the
// selected day, the day whose week (State.WEEK) or month (State.MONTH) is shown, and the range of
// days that may be selected.
package com.android.calendarlibrary.manager;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class CalendarManager {

    public enum State {
        MONTH, WEEK
    }

    private final State state;
    private final LocalDate minDate;
    private final LocalDate maxDate;
    private LocalDate selected;
    /** A day of the week or month that is shown. */
    private LocalDate shown;

    public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate) {
        this.selected = selected;
        this.shown = selected;
        this.state = state;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public LocalDate getToday() {
        return LocalDate.now();
    }

    public LocalDate getSelectedDay() {
        return selected;
    }

    /**
     * The first day of the month shown (in week view, the month of the day the week was shown
     * for).
     */
    public LocalDate getCurrentMonthDate() {
        return shown.withDayOfMonth(1);
    }

    public State getState() {
        return state;
    }

    public boolean isInRange(LocalDate date) {
        return !date.isBefore(minDate) && !date.isAfter(maxDate);
    }

    /**
     * Selects the day if it lies in the range; returns whether it did.
     */
    public boolean selectDay(LocalDate date) {
        if (!isInRange(date)) {
            return false;
        }
        selected = date;
        return true;
    }

    /**
     * Shows the week or month that holds the day.
     */
    public void showDate(LocalDate date) {
        shown = date;
    }

    /**
     * The days to lay out, whole weeks from Monday to Sunday: the one week shown, or the weeks
     * that cover the month shown.
     */
    public List<LocalDate> getDays() {
        LocalDate first;
        LocalDate last;
        if (state == State.WEEK) {
            first = shown.withDayOfWeek(DateTimeConstants.MONDAY);
            last = shown.withDayOfWeek(DateTimeConstants.SUNDAY);
        } else {
            first = shown.withDayOfMonth(1).withDayOfWeek(DateTimeConstants.MONDAY);
            last = shown.dayOfMonth().withMaximumValue().withDayOfWeek(DateTimeConstants.SUNDAY);
        }
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            days.add(day);
        }
        return days;
    }
}
