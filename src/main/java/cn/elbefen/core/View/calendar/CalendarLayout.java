/*
 * A FrameLayout that inflates a month-mode CollapseCalendarView and drives it through a single
 * CalendarManager. Selecting a day, stepping a month or calling setSelect fetches per-day counts
 * through PatientNetUtil.getHomeNeedCount for a window around that date and hands them to the
 * calendar. Clicking a day item posts its date on EventBus and finishes the hosting Activity.
 */
package cn.elbefen.core.View.calendar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.elbefen.core.Net.Request.GetHomeVideoRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.PatientNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;

import com.android.calendarlibrary.CollapseCalendarView;
import com.android.calendarlibrary.listener.OnDateSelect;
import com.android.calendarlibrary.manager.CalendarManager;
import com.android.calendarlibrary.models.HomeCalendarCountInfo;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;

import java.util.List;

/**
 * 首页的整月日历：显示每天的问诊数量，可切换上一月、下一月。点某一天后把日期交回首页的周日历（MSG_HOME_SWITCH_MONTH）并关闭页面。
 */
public class CalendarLayout extends FrameLayout {

    /**
     * The month view that shows the counts; it is created in initWidget and reused for every
     * month.
     */
    private CollapseCalendarView layout_calendar_month;
    private CalendarManager mManager;

    public CalendarLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public CalendarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public CalendarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        inflate(context, R.layout.layout_calendar, this);
        layout_calendar_month = (CollapseCalendarView) findViewById(R.id.layout_calendar_month);
        // Same range as the week strip on the home page, shown a month at a time.
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.MONTH, LocalDate.now().withYear(100), LocalDate.now().plusYears(100));
        layout_calendar_month.init(mManager);
        layout_calendar_month.showChinaDay(true);
        layout_calendar_month.setDateSelectListener(new OnDateSelect() {
            @Override
            public void onDateSelected(LocalDate date) {
                // Picking a day only reloads counts for its window; leaving the page is handled by
                // the item click listener below.
                setSelectCount(date.toString());
            }
        });
        layout_calendar_month.setOnItemCladerItemListener(new CollapseCalendarView.OnItemCladerItemListener() {
            @Override
            public void OnItemClick(LocalDate dateYear) {
                // The week strip selects the day, shows its week and reloads the list below it.
                EventBus.getDefault().post(new NotifyEvent("MSG_HOME_SWITCH_MONTH", dateYear.toString()));
                // Finishing happens only when the view's context is itself an Activity; with a
                // wrapped context the event is still posted but the page stays open.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        findViewById(R.id.tv_calendar_last_month).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps from the month the manager currently shows, not from the selected day.
                showMonth(mManager.getCurrentMonthDate().minusMonths(1));
            }
        });
        findViewById(R.id.tv_calendar_next_month).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(mManager.getCurrentMonthDate().plusMonths(1));
            }
        });
    }

    /**
     * Shows the month of the given day and loads its counts; the selected day stays.
     */
    private void showMonth(LocalDate monthDate) {
        layout_calendar_month.changeDate(monthDate.toString());
        setSelectCount(monthDate.toString());
    }

    /**
     * Selects and shows the given day (yyyy-MM-dd) and loads the counts around it. An empty date
     * keeps today.
     */
    public void setSelect(String selectTime) {
        if (TextUtils.isEmpty(selectTime)) {
            // Falls back to the manager's notion of today.
            selectTime = mManager.getToday().toString();
        }
        layout_calendar_month.setIsSelectDate(selectTime);
        layout_calendar_month.changeDate(selectTime);
        setSelectCount(selectTime);
    }

    /**
     * Same window and states as the home week strip: from the first of the month before to the
     * 15th of the month after, within the same year.
     */
    private void setSelectCount(String date) {
        // State codes are sent unchanged in the request; the THC list has eight entries and the IH
        // list six.
        int[] statisticsTHCStates = {-5, -3, -2, -1, 1, 2, 3, 4};
        int[] statisticsIHStates = {-2, -1, 1, 2, 3, 4};
        String[] YearMonth = date.split("-");
        if (YearMonth.length < 2) {
            return;
        }
        // Throws NumberFormatException if the month part isn't numeric; the day part is never
        // read.
        int month = Integer.valueOf(YearMonth[1]);
        // Example: month 3 of year Y gives Y-02-01 to Y-04-15; month 1 starts at Y-01-01 and month
        // 12 ends at Y-12-31 instead of crossing into another year.
        String monthYear = month == 1 ? YearMonth[0] + "-01-01" : YearMonth[0] + "-" + String.format("%02d", month - 1) + "-01";
        String yearMonthDay = month == 12 ? YearMonth[0] + "-12-31" : YearMonth[0] + "-" + String.format("%02d", month + 1) + "-15";
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // Without a logged-in user no counts are loaded, and the ones already shown stay.
        if (userInfo != null) {
            layout_calendar_month.setIch(true);
            GetHomeVideoRequest request = new GetHomeVideoRequest(null, userInfo.doctorId, monthYear, yearMonthDay, statisticsTHCStates, statisticsIHStates);
            PatientNetUtil.getHomeNeedCount(request, new IBaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // Unchecked cast: getHomeNeedCount must deliver a List of
                    // HomeCalendarCountInfo.
                    layout_calendar_month.setOnSelectDateCountListener((List<HomeCalendarCountInfo>) o);
                }

                // Failures are ignored, leaving whatever counts the calendar already had.
                @Override
                public void onError(String s, int i, String s1) {

                }
            });
        }
    }
}
