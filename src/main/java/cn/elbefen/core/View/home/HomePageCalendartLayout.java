/*
 * Shows the home-page collapsible calendar and keeps its per-day counts up to date. After setup
 * and on every date selection, setSelectCount builds a date window around the month of the given
 * date and asks PatientNetUtil.getHomeNeedCount for counts, which it hands back to the calendar.
 * Clicking a day item posts MSG_HOME_CLADER_SELECT so HomeIHCFooterLayout reloads its list for
 * that day. A MSG_HOME_SWITCH_MONTH event moves the calendar and re-posts that same message. The
 * view receives events only while it is attached.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.elbefen.core.Activity.HomeSeleceCalendarActivity;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.LocalDate;

public class HomePageCalendartLayout extends FrameLayout {


    /**
     * 中间的日历
     */
    private CollapseCalendarView home_page_center_calendar;
    private CalendarManager mManager;
    public HomePageCalendartLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public HomePageCalendartLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomePageCalendartLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }


    public void initWidget(Context context){
        inflate(context, R.layout.layout_home_page_calendar,this);
        home_page_center_calendar = (CollapseCalendarView) findViewById(R.id.home_page_center_calendar);
        // The calendar starts in week view on today. withYear(100) keeps today's month and day but
        // sets the year to 100, so the range runs from year 100 to 100 years ahead.
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.WEEK,  LocalDate.now().withYear(100), LocalDate.now().plusYears(100));
        home_page_center_calendar.init(mManager);
        home_page_center_calendar.showChinaDay(false);
        // Joda LocalDate.toString gives yyyy-MM-dd, which is the form setSelectCount splits on
        // '-'.
        setSelectCount(mManager.getToday().toString());
        home_page_center_calendar.setDateSelectListener(new OnDateSelect() {
            @Override
            public void onDateSelected(LocalDate date) {
                setSelectCount(date.toString());
            }
        });

        home_page_center_calendar.setOnItemCladerItemListener(new CollapseCalendarView.OnItemCladerItemListener() {
            @Override
            public void OnItemClick(LocalDate dateYear) {
                // String concatenation turns the LocalDate into its yyyy-MM-dd text, which
                // HomeIHCFooterLayout stores as its selected date.
                EventBus.getDefault().post(new NotifyEvent("MSG_HOME_CLADER_SELECT",""+dateYear));//点击切换图表 同步页面下方的问诊显示状态
            }
        });

        home_page_center_calendar.setOnClickDateListener(new CollapseCalendarView.OnClickDateListener() {
            @Override
            public void onClickDate(String selectData) {
                if (getContext() != null){
                    // The manager's selected day, not the clicked string, is passed to the full
                    // calendar screen.
                    new HomeSeleceCalendarActivity.Builder(getContext()).launch(mManager.getSelectedDay().toString());
                }
            }
        });
    }


    /**
     * Returns the calendar to today and reloads the counts for the window around the current month
     * date.
     */
    public void initCalendar(){
        home_page_center_calendar.setToday();
        home_page_center_calendar.populateLayout();
        home_page_center_calendar.showChinaDay(false);
        setSelectCount(mManager.getCurrentMonthDate().toString());
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }



    @Subscribe
    public void onEventMainThread(NotifyEvent event) {

        if (event.getMsg().equals("MSG_HOME_SWITCH_MONTH")){
            // The payload's toString must be a date the calendar accepts. The re-posted message
            // then makes the footer list follow the new date.
            home_page_center_calendar.setIsSelectDate(event.getContext().toString());
            home_page_center_calendar.changeDate(event.getContext().toString());
            EventBus.getDefault().post(new NotifyEvent("MSG_HOME_CLADER_SELECT",event.getContext().toString()));

        }
    }

    /**
     * 查询从上个月初到下个月中旬的每日数量
     */
    public void setSelectCount(String date){

        // Two fixed lists of status codes, sent unchanged as separate filters in the request.
        int[] statisticsTHCStates = {-5, -3, -2, -1, 1, 2, 3, 4};

        int[] statisticsIHStates = {-2, -1, 1, 2, 3, 4};
        // Only the year and month parts are used. A string with fewer than two parts sends no
        // request, and a non-numeric month makes Integer.valueOf throw NumberFormatException.
        String[] YearMonth = date.split("-");

        if (YearMonth.length >= 2) {
            String monthYear;
            // The year is never rolled, so the window stays within one year. 2024-05-20 queries
            // 2024-04-01 to 2024-06-15. January starts at its own 1st, and December ends on 12-31.
            if (Integer.valueOf(YearMonth[1]) == 1){
                monthYear = YearMonth[0] + "-" + "01" + "-01";
            }else {
                // %02d pads the previous month, so 2024-10-03 starts at 2024-09-01 and 2024-02-10
                // starts at 2024-01-01.
                monthYear = YearMonth[0] + "-" + String.format("%02d",(Integer.valueOf(YearMonth[1]) - 1)) + "-01";
            }
            String yearMonthDay;
            if (Integer.valueOf(YearMonth[1]) == 12){
                yearMonthDay = YearMonth[0] + "-" + "12" + "-31";
            }else {
                // The next month is padded the same way, so 2024-09-30 ends at 2024-10-15.
                yearMonthDay = YearMonth[0] + "-" + String.format("%02d",(Integer.valueOf(YearMonth[1]) + 1)) + "-15";
            }

            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            if (userInfo != null){
                // This flag is set before each request. With no logged-in user, neither the flag
                // nor the request happens.
                home_page_center_calendar.setIch(true); // 真表示问诊
                GetHomeVideoRequest request = new GetHomeVideoRequest(null,userInfo.doctorId, monthYear, yearMonthDay, statisticsTHCStates, statisticsIHStates);
                PatientNetUtil.getHomeNeedCount(request, new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        List<HomeCalendarCountInfo> mHomeVideoCountInfoList = (List<HomeCalendarCountInfo>) o;
                        // The whole returned list goes to the calendar; errors are ignored.
                        home_page_center_calendar.setOnSelectDateCountListener(mHomeVideoCountInfoList);
                    }

                    @Override
                    public void onError(String s, int i, String s1) {

                    }
                });

            }
        }

    }

}
