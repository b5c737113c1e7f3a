// Stand-in for the calendar library's CollapseCalendarView, written from the app's calls: a
// header with the month shown (tap: OnClickDateListener), a row of weekday names and the days of
// the CalendarManager's week or month as TextViews in a grid. Tapping a day in range selects it
// and calls OnDateSelect and OnItemCladerItemListener. Today is drawn in blue, the selected day
// on a blue circle, and a day's count from setOnSelectDateCountListener as a red badge.
package com.android.calendarlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.icu.util.ChineseCalendar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.calendarlibrary.listener.OnDateSelect;
import com.android.calendarlibrary.manager.CalendarManager;
import com.android.calendarlibrary.models.HomeCalendarCountInfo;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollapseCalendarView extends LinearLayout {

    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] LUNAR_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_OTHER = Color.parseColor("#BBBBBB");
    private static final int COLOR_ACCENT = Color.parseColor("#2F7CF6");
    private static final int COLOR_BADGE = Color.parseColor("#F5543B");

    private final TextView titleView;
    private final LinearLayout gridView;
    private CalendarManager manager;
    private boolean showChinaDay;
    private boolean ich;
    private final Map<LocalDate, HomeCalendarCountInfo> counts = new HashMap<>();
    private OnDateSelect dateSelectListener;
    private OnItemCladerItemListener onItemCladerItemListener;
    private OnClickDateListener onClickDateListener;

    public CollapseCalendarView(Context context) {
        this(context, null);
    }

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(COLOR_TEXT);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setPadding(0, dp(8), 0, dp(8));
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDateListener != null && manager != null) {
                    onClickDateListener.onClickDate(manager.getSelectedDay().toString());
                }
            }
        });
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout weekRow = new LinearLayout(context);
        for (String name : WEEK_NAMES) {
            TextView weekName = new TextView(context);
            weekName.setGravity(Gravity.CENTER);
            weekName.setTextColor(COLOR_OTHER);
            weekName.setText(name);
            weekRow.addView(weekName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gridView = new LinearLayout(context);
        gridView.setOrientation(VERTICAL);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(CalendarManager manager) {
        this.manager = manager;
        populateLayout();
    }

    /**
     * Whether each day also shows its Chinese (lunar) day.
     */
    public void showChinaDay(boolean showChinaDay) {
        this.showChinaDay = showChinaDay;
        populateLayout();
    }

    public void setDateSelectListener(OnDateSelect listener) {
        this.dateSelectListener = listener;
    }

    public void setOnItemCladerItemListener(OnItemCladerItemListener listener) {
        this.onItemCladerItemListener = listener;
    }

    public void setOnClickDateListener(OnClickDateListener listener) {
        this.onClickDateListener = listener;
    }

    /**
     * Selects today and shows its week or month.
     */
    public void setToday() {
        LocalDate today = manager.getToday();
        manager.selectDay(today);
        manager.showDate(today);
        populateLayout();
    }

    /**
     * Selects the day given as yyyy-MM-dd (if in range).
     */
    public void setIsSelectDate(String date) {
        manager.selectDay(LocalDate.parse(date));
        populateLayout();
    }

    /**
     * Shows the week or month of the day given as yyyy-MM-dd.
     */
    public void changeDate(String date) {
        manager.showDate(LocalDate.parse(date));
        populateLayout();
    }

    /**
     * true: badges count inquiries (thcNum); false: IHC tasks (ihNum).
     */
    public void setIch(boolean ich) {
        this.ich = ich;
        populateLayout();
    }

    /**
     * Replaces the day counts shown as badges.
     */
    public void setOnSelectDateCountListener(List<HomeCalendarCountInfo> list) {
        counts.clear();
        for (HomeCalendarCountInfo info : list) {
            if (info.dateStr != null && info.dateStr.length() >= 10) {
                counts.put(LocalDate.parse(info.dateStr.substring(0, 10)), info);
            }
        }
        populateLayout();
    }

    /**
     * Lays the days out again from the manager.
     */
    public void populateLayout() {
        if (manager == null) {
            return;
        }
        LocalDate monthShown = manager.getCurrentMonthDate();
        titleView.setText(monthShown.toString("yyyy年MM月"));
        gridView.removeAllViews();
        LinearLayout row = null;
        List<LocalDate> days = manager.getDays();
        for (int i = 0; i < days.size(); i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                gridView.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            boolean otherMonth = manager.getState() == CalendarManager.State.MONTH
                    && days.get(i).getMonthOfYear() != monthShown.getMonthOfYear();
            row.addView(dayCell(days.get(i), otherMonth), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private View dayCell(final LocalDate date, boolean otherMonth) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, dp(4), 0, dp(4));

        TextView dayView = new TextView(getContext());
        dayView.setGravity(Gravity.CENTER);
        String text = String.valueOf(date.getDayOfMonth());
        if (showChinaDay) {
            text += "\n" + lunarDay(date);
        }
        dayView.setText(text);
        boolean inRange = manager.isInRange(date);
        if (date.equals(manager.getSelectedDay())) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(COLOR_ACCENT);
            dayView.setBackground(circle);
            dayView.setTextColor(Color.WHITE);
        } else if (!inRange || otherMonth) {
            dayView.setTextColor(COLOR_OTHER);
        } else if (date.equals(manager.getToday())) {
            dayView.setTextColor(COLOR_ACCENT);
        } else {
            dayView.setTextColor(COLOR_TEXT);
        }
        cell.addView(dayView, new LayoutParams(dp(showChinaDay ? 44 : 32), dp(showChinaDay ? 44 : 32)));

        TextView badgeView = new TextView(getContext());
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        GradientDrawable badge = new GradientDrawable();
        badge.setCornerRadius(dp(8));
        badge.setColor(COLOR_BADGE);
        badgeView.setBackground(badge);
        badgeView.setPadding(dp(4), 0, dp(4), 0);
        HomeCalendarCountInfo info = counts.get(date);
        int count = info == null ? 0 : (ich ? info.thcNum : info.ihNum);
        badgeView.setText(String.valueOf(count));
        badgeView.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        cell.addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (inRange) {
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    manager.selectDay(date);
                    populateLayout();
                    if (dateSelectListener != null) {
                        dateSelectListener.onDateSelected(date);
                    }
                    if (onItemCladerItemListener != null) {
                        onItemCladerItemListener.OnItemClick(date);
                    }
                }
            });
        }
        return cell;
    }

    /**
     * The Chinese calendar's day name (初一 … 三十); the month's name on its first day.
     */
    private static String lunarDay(LocalDate date) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.setTimeInMillis(date.toDateTimeAtStartOfDay().getMillis());
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        if (day == 1) {
            return LUNAR_MONTHS[calendar.get(ChineseCalendar.MONTH)] + "月";
        }
        if (day <= 10) {
            return "初" + LUNAR_DIGITS[day - 1];
        }
        if (day < 20) {
            return "十" + LUNAR_DIGITS[day - 11];
        }
        if (day == 20) {
            return "二十";
        }
        if (day < 30) {
            return "廿" + LUNAR_DIGITS[day - 21];
        }
        return "三十";
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnItemCladerItemListener {
        void OnItemClick(LocalDate dateYear);
    }

    public interface OnClickDateListener {
        void onClickDate(String selectData);
    }
}
