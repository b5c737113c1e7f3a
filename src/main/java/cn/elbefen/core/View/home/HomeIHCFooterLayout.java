/*
 * Footer of the home page that holds a status-selection panel and reports which consultation list
 * to load through OnHomeIhcSelectListener. A panel selection, a calendar date event or a refresh
 * request each ends in onSelectDateNoTeam, with selectDate passed as both the start date and the
 * end date, so each list covers a single day. onResume may instead fetch the doctor's team ids and
 * call onSelectDateTeam. selectDate falls back to today whenever it is null or empty, and the view
 * receives EventBus events only while it is attached to a window.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.MeetingNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;

import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeIHCFooterLayout extends FrameLayout {

    /**
     * 中间的选择状态的按钮
     */
    private HomePageFooterIHCSelectLayout home_footer_ihc_select;

    /**
     * 选择状态的按钮的父布局 主要用来 给穿透 点击事件
     */
    private RelativeLayout rl_home_footer_ihc_selectt;

    /**
     * 选择日期
     */
    private String selectDate;


    /**
     * Default status codes 1, 2 and 3 (waiting, executing, completed). refreshList and the team
     * query always send these, because this field is never reassigned here.
     */
    private Integer[] statuses = {HomeIHCEnun.HOME_WAIT_EXECUTE.getExecuteStatuse(),HomeIHCEnun.HOME_EXECUTEING.getExecuteStatuse(),HomeIHCEnun.HOME_EXECUTE_COMPLETE.getExecuteStatuse()};

    private OnHomeIhcSelectListener mOnHomeIhcSelectListener;
    public HomeIHCFooterLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public HomeIHCFooterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomeIHCFooterLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context){
        inflate(context, R.layout.layout_home_ihc_footer,this);
        home_footer_ihc_select = (HomePageFooterIHCSelectLayout) findViewById(R.id.home_footer_ihc_select);
        rl_home_footer_ihc_selectt = (RelativeLayout) findViewById(R.id.rl_home_footer_ihc_selectt);

        home_footer_ihc_select.setModelThc(false);
        home_footer_ihc_select.setOnSelectListener(new HomePageFooterIHCSelectLayout.OnSelectListener() {
            @Override
            public void onItemSelect(Integer[] statuses) {
                // The statuses parameter shadows the field, so the panel's choice reaches only
                // this one callback, and later refreshes still send the default codes.
                if (selectDate == null || selectDate.equals("")){
                    selectDate = TimeUtil.getTodyYearMonthDay();
                }
                // When nothing is chosen, the listener gets onNoHomeList and the panel stays open.
                // A non-empty choice is reported first, and then the panel and the overlay are
                // both hidden.
                if (statuses.length == 0){
                    if (mOnHomeIhcSelectListener != null){
                        mOnHomeIhcSelectListener.onNoHomeList();
                    }
                }else {
                    if (mOnHomeIhcSelectListener != null) {
                        mOnHomeIhcSelectListener.onSelectDateNoTeam(statuses,selectDate,selectDate);
                    }
                    //隐藏
                    if (home_footer_ihc_select != null){
                        home_footer_ihc_select.setVisibility(GONE);
                    }
                    if (rl_home_footer_ihc_selectt != null){
                        rl_home_footer_ihc_selectt.setVisibility(GONE);
                    }
                }
            }
        });

        // Tapping the overlay around the panel closes both views without reporting any selection.
        rl_home_footer_ihc_selectt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏
                if (home_footer_ihc_select != null){
                    home_footer_ihc_select.setVisibility(GONE);
                }
                if (rl_home_footer_ihc_selectt != null){
                    rl_home_footer_ihc_selectt.setVisibility(GONE);
                }



            }
        });


    }

    public void onResume(){
        // Only the panel is hidden here; the overlay keeps its current visibility.
        if (home_footer_ihc_select != null){
            home_footer_ihc_select.setVisibility(GONE);
        }



        // Team ids are fetched only when the certification status is 5; otherwise onResume makes
        // no list request.
        if (ApplicationImpl.getCerStatus() == 5){
            getByDoctorId();
        }

    }


    /**
     * Nothing is requested when no user is logged in. On success the id list is saved on the user
     * info before the listener is called, so later readers of the user info see the same list.
     * Errors are ignored.
     */
    public void getByDoctorId(){

        final UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (userInfo != null){
            MeetingNetUtil.getByDoctorId(userInfo.doctorId, new IBaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    List<String> doctorId = (List<String>) o;
                    userInfo.doctorIdList = doctorId;
                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(userInfo);

                    if (selectDate == null || selectDate.equals("")){
                        selectDate = TimeUtil.getTodyYearMonthDay();
                    }
                    if (mOnHomeIhcSelectListener != null){
                        mOnHomeIhcSelectListener.onSelectDateTeam(statuses,selectDate,selectDate,doctorId);
                    }

                }

                @Override
                public void onError(String s, int i, String s1) {

                }
            });
        }
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attach and detach, so events stop reaching the view once it has
        // left the window.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the panel and the overlay together; a tap on the overlay later closes both.
     */
    public void setShow(){

        if (home_footer_ihc_select != null){
            home_footer_ihc_select.setVisibility(VISIBLE);
        }
        if (rl_home_footer_ihc_selectt != null){
            rl_home_footer_ihc_selectt.setVisibility(VISIBLE);
        }
    }

    public void setIhcSelectGONE() {
        if (home_footer_ihc_select != null){
            home_footer_ihc_select.setVisibility(GONE);
        }
        if (rl_home_footer_ihc_selectt != null){
            rl_home_footer_ihc_selectt.setVisibility(GONE);
        }
    }


    @Subscribe
    public void onEventMainThread(NotifyEvent event) {

        // Both messages are ignored while no user is logged in.
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (userInfo != null){


            if ("MSG_HOME_CLADER_SELECT".equals(event.getMsg())){
                // The calendar sends the date as a String made from a LocalDate. Any other payload
                // type is ignored, and selectDate keeps its old value.
                if (event.getContext() instanceof String) {
                    String dateYear = (String) event.getContext();
                    selectDate = dateYear;
                    refreshList();
                }
            }

            if ("MSG_HOME_CLICK_IHC".equals(event.getMsg())){
                refreshList();
            }
        }

    }


    public void refreshList(){

        if (selectDate == null || selectDate.equals("")){
            selectDate = TimeUtil.getTodyYearMonthDay();
        }
        if (mOnHomeIhcSelectListener != null) {
            mOnHomeIhcSelectListener.onSelectDateNoTeam(statuses,selectDate,selectDate);
        }
    }


    public void setOnHomeIhcSelectListener(OnHomeIhcSelectListener mOnHomeIhcSelectListener) {
        this.mOnHomeIhcSelectListener = mOnHomeIhcSelectListener;
    }

    public interface OnHomeIhcSelectListener{
        void onNoHomeList();
        /**
         * Every caller in this class passes the same selectDate value as both startDate and
         * endDate.
         */
        void onSelectDateNoTeam(Integer[] statuses, String startDate, String endDate);

        /**
         * team is the doctor id list returned by MeetingNetUtil.getByDoctorId.
         */
        void onSelectDateTeam(Integer[] statuses, String startDate, String endDate,List<String> team);
    }


}
