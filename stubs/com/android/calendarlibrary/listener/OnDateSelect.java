// Stand-in for the calendar library's OnDateSelect: told the day tapped in CollapseCalendarView.
package com.android.calendarlibrary.listener;

import org.joda.time.LocalDate;

public interface OnDateSelect {
    void onDateSelected(LocalDate date);
}
