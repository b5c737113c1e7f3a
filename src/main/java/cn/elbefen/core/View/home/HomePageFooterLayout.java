/*
 * A footer panel that lets the user choose which inquiry and consultation types to list, and
 * passes that choice to a single OnThcSelectListener. A choice made in the inner select layout, a
 * date picked in the calendar, or a click event all end in onSetDate, with the shared selectDate
 * and two fixed state arrays. Calendar and click events arrive over EventBus and re-send the full
 * set of statuses. The subscription lasts only while the view is attached to a window. The panel
 * is hidden after each non-empty choice and shown again only through setShow.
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
import cn.elbefen.declare.data.NotifyEvent;

import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageFooterLayout extends FrameLayout {

    /**
     * Date sent to the listener. It is replaced by calendar events and filled with today's date
     * when null or empty, so it is never empty once sent.
     */
    private String selectDate;
    private HomePageFooterIHCSelectLayout home_footer_thc_select;
    private RelativeLayout rl_home_footer_thc_selectt;
    private OnThcSelectListener mOnThcSelectListener;

    /**
     * The eight execute statuses that onRefreshListAll sends as the "all types" choice, in this
     * order.
     */
    private Integer[] statuses = {HomeIHCEnun.HOME_IMAGE_INQUIRY.getExecuteStatuse(),
            HomeIHCEnun.HOME_VIDEO_INQUIRY.getExecuteStatuse(), HomeIHCEnun.HOME_ONLINE_INQUIRY.getExecuteStatuse(),
            HomeIHCEnun.HOME_HOSPTAIL_INQUIRY.getExecuteStatuse(), HomeIHCEnun.HOME_TELEPHONE_CONSULTATION.getExecuteStatuse(),
            HomeIHCEnun.HOME_TELEPHONE_CONSULT.getExecuteStatuse(), HomeIHCEnun.HOME_FAST_CONSULTATION
            .getExecuteStatuse(), HomeIHCEnun.HOME_CONSULT_VIDEO.getExecuteStatuse()};

    public HomePageFooterLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public HomePageFooterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomePageFooterLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Every constructor calls this. The casts assume the inflated layout holds views with both
     * ids.
     */
    private void initWidget(Context context) {
        inflate(context, R.layout.layout_home_page_footer, this);
        home_footer_thc_select = (HomePageFooterIHCSelectLayout) findViewById(R.id.home_footer_thc_select);
        rl_home_footer_thc_selectt = (RelativeLayout) findViewById(R.id.rl_home_footer_thc_selectt);

        home_footer_thc_select.setModelThc(true);
        home_footer_thc_select.setOnSelectListener(new HomePageFooterIHCSelectLayout.OnSelectListener() {
            @Override
            public void onItemSelect(Integer[] statuses) {
                if (selectDate == null || selectDate.equals("")) {
                    selectDate = TimeUtil.getTodyYearMonthDay();
                }
                // An empty choice reports onHomeNoList and leaves the panel visible, unlike the
                // branch below.
                if (statuses.length == 0) {
                    if (mOnThcSelectListener != null) {
                        mOnThcSelectListener.onHomeNoList();
                    }
                } else {
                    int appointmentStates[];
                    int statisticsTHCStates[];
                    // The appointment states are the same in both branches. Only a choice of
                    // exactly 7 statuses also sends the eight statistics states; a choice of, say,
                    // 3 sends an empty statistics array.
                    if (statuses.length == 7) {
                        appointmentStates = new int[]{-2, 1, 2, 3, 4, -1};
                        statisticsTHCStates = new int[]{-5, -3, -2, -1, 1, 2, 3, 4};
                    } else {
                        appointmentStates = new int[]{-2, 1, 2, 3, 4, -1};
                        statisticsTHCStates = new int[]{};
                    }
                    if (mOnThcSelectListener != null) {
                        mOnThcSelectListener.onSetDate(statuses, selectDate, appointmentStates,
                                statisticsTHCStates);
                    }
                    // The panel hides even when no listener is set.
                    setVisibility(GONE);
                }
            }
        });

        // Tapping the surrounding area only hides the panel; the listener is not called.
        rl_home_footer_thc_selectt.setOnClickListener((v) -> {
            setVisibility(GONE);
        });
    }

    /**
     * Hides the panel, then sends the full eight-status choice with both full state arrays, using
     * the current or today's date.
     */
    public void onRefreshListAll() {
        setVisibility(GONE);
        if (selectDate == null || selectDate.equals("")) {
            selectDate = TimeUtil.getTodyYearMonthDay();
        }
        int appointmentStates[] = new int[]{-2, 1, 2, 3, 4, -1};
        int statisticsTHCStates[] = new int[]{-5, -3, -2, -1, 1, 2, 3, 4};
        if (mOnThcSelectListener != null) {
            mOnThcSelectListener.onSetDate(statuses, selectDate, appointmentStates,
                    statisticsTHCStates);
        }
    }

    /**
     * Hides the panel and re-sends the full choice, so each resume starts from the "all types"
     * list.
     */
    public void onResume() {
        setVisibility(GONE);
        onRefreshListAll();
    }

    public void setOnThcSelectListener(OnThcSelectListener mOnThcSelectListener) {
        this.mOnThcSelectListener = mOnThcSelectListener;
    }

    public interface OnThcSelectListener {
        void onSetDate(Integer[] statuses, String selectDate, int[] appointmentStates, int[]
                statisticsTHCStates);

        void onHomeNoList();
    }

    /**
     * Registration here and unregistration on detach keep events flowing only while the view is in
     * a window.
     */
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

    public void setShow() {
        setVisibility(VISIBLE);
    }

    public void setThcHind() {
        setVisibility(GONE);
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        if ("MSG_HOME_CLADER_SELECT".equals(event.getMsg())) {
            // A payload that is not a String is ignored, so the previous date is kept.
            if (event.getContext() instanceof String) {
                String dateYear = (String) event.getContext();
                selectDate = dateYear;
                onRefreshListAll();
            }
        }

        if ("MSG_HOME_CLICK_THC".equals(event.getMsg())) {
            onRefreshListAll();
        }

    }
}
