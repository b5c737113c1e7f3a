/*
 * Renders a home-page header with two tabs, thc and ihc, plus a count badge on each tab and an
 * overdue-task line for ihc. initWidget inflates the layout and routes every clickable child to
 * one onClick dispatcher. That dispatcher restyles the tabs through setIhcNoSelect or
 * setIhcSelect, posts NotifyEvent messages on EventBus and forwards to the three host-supplied
 * listener interfaces. The chosen tab is stored as UserInfo.isThcOpen in the login service. Later
 * reads of that flag decide which select callback fires and whether the overdue line shows. The
 * ihc badge is filled by an EventBus event received while attached, the thc badge by
 * setFooterCount, and the overdue line by the network request in getIhcDate.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.home.ThcList;
import cn.elbefen.core.Net.Ihc.IhcListFetcherRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.ScaleUtils;
import cn.elbefen.framework.webview.WebViewActivity;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageFooterIHCTitleLayout extends FrameLayout implements View.OnClickListener {
    //超期任务标题
    private TextView tv_home_footer_title_status_count;
    //页面头部切换thc、ihc
    private RelativeLayout rl_home_page_footer_title;
    /**
     * Host-supplied callbacks. Any of them may be null, and onClick checks each one before calling
     * it.
     */
    private OnItemThcListener mOnItemThcListener;
    private OnItemIhcListener mOnItemIhcListener;
    private OnThcIhcSelectListener mOnThcIhcSelectListener;

    //-----------------------thc_and_ihc-------------------------
    //ihc页面选择
    private LinearLayout home_page_thc_and_ihc;
    /**
     * Clickable container of the ihc tab; clicking it selects ihc and starts getIhcDate.
     */
    private RelativeLayout rl_home_page_thc_and_ihc_ihc;
    /**
     * Badge with the daily ihc task count, filled by onEventMainThread; its height is switched
     * between 16dp and 20dp by the select methods.
     */
    private TextView tv_home_footer_thc_and_ihc_title_count_ihc;
    private TextView tv_home_footer_thc_and_ihc_title_name_ihc;
    /**
     * Entry that opens the ihc view through mOnItemIhcListener; it is hidden only by
     * setIhcNoSelect.
     */
    private LinearLayout ll_home_footer_title_check_thc_and_ihc_box_ihc;
    //thc页面选择
    private RelativeLayout rl_home_page_thc_and_ihc_thc;
    /**
     * Badge with the thc count, filled by setFooterCount and resized by the select methods.
     */
    private TextView tv_home_footer_thc_and_ihc_title_count_thc;
    private TextView tv_home_footer_thc_and_ihc_title_name_thc;
    private LinearLayout ll_home_footer_title_check_thc_and_ihc_box_thc;
    //ihc超期任务标题
    private RelativeLayout rl_home_footer_title_status_count;


    /**
     * Every constructor calls initWidget, so the child fields are bound whichever constructor the
     * inflater or the code uses.
     */
    public HomePageFooterIHCTitleLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public HomePageFooterIHCTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomePageFooterIHCTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }


    /**
     * Inflates into this FrameLayout itself, so the findViewById calls that follow search the
     * inflated children. It must complete before any select method, setter or event handler runs,
     * because those dereference the fields it assigns.
     */
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_home_page_footer_ihc_title, this);
        tv_home_footer_title_status_count = findViewById(R.id.tv_home_footer_title_status_count);
        rl_home_page_footer_title = findViewById(R.id.rl_home_page_footer_title);
//页面头部切换thc、ihc
        tv_home_footer_title_status_count.setOnClickListener(this);
        rl_home_page_footer_title.setOnClickListener(this);


        //页面头部切换初始化
        initWidgetThcAndIhc();

        //标题加粗处理
        tv_home_footer_title_status_count.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // FILL_AND_STROKE with a 0.9 stroke thickens the glyphs slightly without switching to a
        // bold typeface.
        tv_home_footer_title_status_count.getPaint().setStrokeWidth(0.9f);

    }


    //页面切换初始化
    public void initWidgetThcAndIhc() {
        // Looks up views inside the layout inflated by initWidget; calling it before that
        // inflation would leave every field null.
        home_page_thc_and_ihc = findViewById(R.id.home_page_thc_and_ihc);
        rl_home_page_thc_and_ihc_ihc = findViewById(R.id.rl_home_page_thc_and_ihc_ihc);
        tv_home_footer_thc_and_ihc_title_count_ihc = findViewById(R.id.tv_home_footer_thc_and_ihc_title_count_ihc);
        tv_home_footer_thc_and_ihc_title_name_ihc = findViewById(R.id.tv_home_footer_thc_and_ihc_title_name_ihc);
        ll_home_footer_title_check_thc_and_ihc_box_ihc = findViewById(R.id.ll_home_footer_title_check_thc_and_ihc_box_ihc);

        rl_home_page_thc_and_ihc_thc = findViewById(R.id.rl_home_page_thc_and_ihc_thc);
        tv_home_footer_thc_and_ihc_title_count_thc = findViewById(R.id.tv_home_footer_thc_and_ihc_title_count_thc);
        tv_home_footer_thc_and_ihc_title_name_thc = findViewById(R.id.tv_home_footer_thc_and_ihc_title_name_thc);
        ll_home_footer_title_check_thc_and_ihc_box_thc = findViewById(R.id.ll_home_footer_title_check_thc_and_ihc_box_thc);
        rl_home_footer_title_status_count = findViewById(R.id.rl_home_footer_title_status_count);

        // All four tab and entry views share this class's onClick, which tells them apart by view
        // id.
        rl_home_page_thc_and_ihc_thc.setOnClickListener(this);
        rl_home_page_thc_and_ihc_ihc.setOnClickListener(this);
        ll_home_footer_title_check_thc_and_ihc_box_ihc.setOnClickListener(this);
        ll_home_footer_title_check_thc_and_ihc_box_thc.setOnClickListener(this);

    }


    /**
     * 设置thc默认选中
     */
    public void setThcModel() {
     // Delegates to setIhcThcSelect, which restyles the tabs with thc emphasised but does not
     // write isThcOpen, unlike setIhcNoSelect.
     setIhcThcSelect();
    }

    /**
     * ihc未选中、thc选中，ihc和thc的查看入口都显示
     */
    public void setIhcThcSelect() {
        // The ihc tab gets the unselected drawable, 45% alpha, a 14sp name and a 16dp badge. The
        // thc tab gets a white background, full alpha, 20sp and 20dp. This mirrors setIhcSelect.
        if (getContext() != null) {
            rl_home_page_thc_and_ihc_ihc.setBackgroundResource(R.drawable.bg_home_ihc_and_thc_no_select_ihc);
            tv_home_footer_thc_and_ihc_title_name_ihc.setTextColor(Color.parseColor("#FF000000"));
            tv_home_footer_thc_and_ihc_title_name_ihc.setAlpha(0.45f);
            tv_home_footer_thc_and_ihc_title_count_ihc.setBackgroundResource(R.drawable.bg_home_footer_title_no_select);

            tv_home_footer_thc_and_ihc_title_name_ihc.setTextSize(14);

            // The cast assumes the badge's parent is a LinearLayout. dip2px turns the dp height
            // into pixels for the current screen before it is reassigned.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_home_footer_thc_and_ihc_title_count_ihc.getLayoutParams();
            params.height = ScaleUtils.dip2px(getContext(), 16);
            tv_home_footer_thc_and_ihc_title_count_ihc.setLayoutParams(params);

            rl_home_page_thc_and_ihc_thc.setBackgroundColor(Color.WHITE);
            tv_home_footer_thc_and_ihc_title_name_thc.setTextColor(Color.parseColor("#FF000000"));
            tv_home_footer_thc_and_ihc_title_name_thc.setAlpha(1.0f);
            tv_home_footer_thc_and_ihc_title_count_thc.setBackgroundResource(R.drawable.bg_home_footer_title);
            tv_home_footer_thc_and_ihc_title_name_thc.setTextSize(20);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tv_home_footer_thc_and_ihc_title_count_thc.getLayoutParams();
            params2.height = ScaleUtils.dip2px(getContext(), 20);
            tv_home_footer_thc_and_ihc_title_count_thc.setLayoutParams(params2);

            // Unlike setIhcNoSelect, both view entries stay visible here, and the overdue row is
            // hidden.
            ll_home_footer_title_check_thc_and_ihc_box_ihc.setVisibility(VISIBLE);
            ll_home_footer_title_check_thc_and_ihc_box_thc.setVisibility(VISIBLE);
            rl_home_footer_title_status_count.setVisibility(GONE);
        }
    }

    /**
     * ihc没有选中
     */
    public void setIhcNoSelect() {
        // Applies the same styling as setIhcThcSelect, but hides the ihc entry and records thc as
        // the current tab.
        if (getContext() != null) {
            rl_home_page_thc_and_ihc_ihc.setBackgroundResource(R.drawable.bg_home_ihc_and_thc_no_select_ihc);
            tv_home_footer_thc_and_ihc_title_name_ihc.setTextColor(Color.parseColor("#FF000000"));
            tv_home_footer_thc_and_ihc_title_name_ihc.setAlpha(0.45f);
            tv_home_footer_thc_and_ihc_title_count_ihc.setBackgroundResource(R.drawable.bg_home_footer_title_no_select);

            tv_home_footer_thc_and_ihc_title_name_ihc.setTextSize(14);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_home_footer_thc_and_ihc_title_count_ihc.getLayoutParams();
            params.height = ScaleUtils.dip2px(getContext(), 16);
            tv_home_footer_thc_and_ihc_title_count_ihc.setLayoutParams(params);

            rl_home_page_thc_and_ihc_thc.setBackgroundColor(Color.WHITE);
            tv_home_footer_thc_and_ihc_title_name_thc.setTextColor(Color.parseColor("#FF000000"));
            tv_home_footer_thc_and_ihc_title_name_thc.setAlpha(1.0f);
            tv_home_footer_thc_and_ihc_title_count_thc.setBackgroundResource(R.drawable.bg_home_footer_title);
            tv_home_footer_thc_and_ihc_title_name_thc.setTextSize(20);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tv_home_footer_thc_and_ihc_title_count_thc.getLayoutParams();
            params2.height = ScaleUtils.dip2px(getContext(), 20);
            tv_home_footer_thc_and_ihc_title_count_thc.setLayoutParams(params2);

            ll_home_footer_title_check_thc_and_ihc_box_ihc.setVisibility(GONE);
            ll_home_footer_title_check_thc_and_ihc_box_thc.setVisibility(VISIBLE);
            rl_home_footer_title_status_count.setVisibility(GONE);
           // Writes isThcOpen = true back through the login service. Later header clicks and the
           // getIhcDate callback then treat thc as current.
           UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            userInfo.isThcOpen = true;
            ApplicationImpl.getIApplication().getLoginService().setUserInfo(userInfo);
        }


    }

    /**
     * 设置ihc为选中
     */
    public void setIhcSelect() {
        // The ihc tab gets white, full alpha, 20sp and a 20dp badge; the thc tab gets its
        // unselected drawable, 45% alpha, 14sp and 16dp.
        if (getContext() != null) {
            rl_home_page_thc_and_ihc_ihc.setBackgroundColor(Color.WHITE);
            tv_home_footer_thc_and_ihc_title_name_ihc.setTextColor(Color.parseColor("#FF000000"));
            tv_home_footer_thc_and_ihc_title_name_ihc.setAlpha(1.0f);
            tv_home_footer_thc_and_ihc_title_count_ihc.setBackgroundResource(R.drawable.bg_home_footer_title);
            tv_home_footer_thc_and_ihc_title_name_ihc.setTextSize(20);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_home_footer_thc_and_ihc_title_count_ihc.getLayoutParams();
            params.height = ScaleUtils.dip2px(getContext(), 20);
            tv_home_footer_thc_and_ihc_title_count_ihc.setLayoutParams(params);

            rl_home_page_thc_and_ihc_thc.setBackgroundResource(R.drawable.bg_home_ihc_and_thc_no_select_thc);
            tv_home_footer_thc_and_ihc_title_name_thc.setTextColor(Color.parseColor("#FF000000"));
            tv_home_footer_thc_and_ihc_title_name_thc.setAlpha(0.45f);
            tv_home_footer_thc_and_ihc_title_count_thc.setBackgroundResource(R.drawable.bg_home_footer_title_no_select);
            tv_home_footer_thc_and_ihc_title_name_thc.setTextSize(14);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tv_home_footer_thc_and_ihc_title_count_thc.getLayoutParams();
            params2.height = ScaleUtils.dip2px(getContext(), 16);
            tv_home_footer_thc_and_ihc_title_count_thc.setLayoutParams(params2);

            // Only the ihc entry is shown. The overdue row is made visible even before getIhcDate
            // reports a count.
            ll_home_footer_title_check_thc_and_ihc_box_ihc.setVisibility(VISIBLE);
            ll_home_footer_title_check_thc_and_ihc_box_thc.setVisibility(GONE);
            rl_home_footer_title_status_count.setVisibility(VISIBLE);
            // Stores isThcOpen = false. The getIhcDate callback reads this flag to decide whether
            // to show the overdue line.
            UserInfo userInfo = (UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            userInfo.isThcOpen = false;
            ApplicationImpl.getIApplication().getLoginService().setUserInfo(userInfo);
        }

    }


    @Override
    public void onClick(View v) {
        // Tapping the overdue text opens a web task list filtered to the user's doctor ids.
        if (v.getId() == R.id.tv_home_footer_title_status_count) {
            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            // Without a user or a doctor id list there is nothing to filter by, so no page is
            // opened.
            if (userInfo == null)
                return;
            if (userInfo.doctorIdList == null)
                return;
            //跳转到每日ihc首页
            //ihc每日h5地址
            String url = "/ihc/tasklist?everJK=3cmgotgod1r&executorIds=%s";
            Gson gson = new Gson();
            // gson.toJson turns the doctor id list into JSON, which is URL encoded into the
            // executorIds query value.
            String list = gson.toJson(userInfo.doctorIdList);
            // The URL-encoded JSON array replaces %s as the executorIds value. The one-argument
            // URLEncoder.encode uses the platform default charset.
            String newUrl = String.format(url, URLEncoder.encode(list));
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            // The route is handed to WebViewActivity under the "router" extra.
            intent.putExtra("router", newUrl);
            getContext().startActivity(intent);
        }
        // Tapping the header title re-announces the current tab: the two complementary checks on
        // isThcOpen make exactly one callback fire.
        if (v.getId() == R.id.rl_home_page_footer_title) {
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            if (mOnThcIhcSelectListener == null) {
                return;
            }
            if (mUserInfo.isThcOpen) {
                mOnThcIhcSelectListener.OnThcGone();
            }
            if (!mUserInfo.isThcOpen) {
                mOnThcIhcSelectListener.OnIhcGone();
            }
        }
        // Selecting thc restyles the tabs and stores isThcOpen = true first, then posts
        // MSG_HOME_CLICK_THC so subscribers can load thc data, then tells the listener.
        if (v.getId() == R.id.rl_home_page_thc_and_ihc_thc) {
            rl_home_footer_title_status_count.setVisibility(GONE);
            setIhcNoSelect();

            //首页thcList数据
            EventBus.getDefault().post(new NotifyEvent("MSG_HOME_CLICK_THC", ""));
            if (mOnThcIhcSelectListener != null) {
                mOnThcIhcSelectListener.OnThcGone();
            }

        }
        // Selecting ihc stores isThcOpen = false before getIhcDate, so the response shows the
        // overdue line when the count is positive.
        if (v.getId() == R.id.rl_home_page_thc_and_ihc_ihc) {
            setIhcSelect();
            //首页ihcList数据
            EventBus.getDefault().post(new NotifyEvent("MSG_HOME_CLICK_IHC", ""));
            if (mOnThcIhcSelectListener != null) {
                mOnThcIhcSelectListener.OnIhcGone();
            }
            getIhcDate();
        }

        //查看ihc
        if (v.getId() == R.id.ll_home_footer_title_check_thc_and_ihc_box_ihc) {
            // These returns end onClick, which is harmless only because the two view-entry checks
            // come last.
            if (mOnItemIhcListener == null) {
                return;
            }
            mOnItemIhcListener.onIhcClick();
        }
        //查看thc
        if (v.getId() == R.id.ll_home_footer_title_check_thc_and_ihc_box_thc) {
            if (mOnItemThcListener == null) {
                return;
            }
            mOnItemThcListener.onThcClick();
        }

    }

    public void setOnItemThcListener(OnItemThcListener mOnItemThcListener) {
        this.mOnItemThcListener = mOnItemThcListener;
    }

    public void setmOnItemIhcListener(OnItemIhcListener mOnItemIhcListener) {
        this.mOnItemIhcListener = mOnItemIhcListener;
    }

    public void setOnThcIhcSelectListener(OnThcIhcSelectListener mOnThcIhcSelectListener) {
        this.mOnThcIhcSelectListener = mOnThcIhcSelectListener;
    }

    /**
     * 页面切换
     */
    public interface OnItemThcListener {
        /**
         * Invoked when the thc view entry is tapped.
         */
        void onThcClick();
    }

    public interface OnItemIhcListener {
        /**
         * Invoked when the ihc view entry is tapped.
         */
        void onIhcClick();
    }

    /**
     * OnThcGone fires when thc becomes or stays current, from a thc tab click or a header click
     * with isThcOpen true. OnIhcGone fires in the ihc cases.
     */
    public interface OnThcIhcSelectListener {
        void OnThcGone();

        void OnIhcGone();
    }


    /**
     * 获取ihc列表数据
     */
    public void getIhcDate() {
        // With no logged-in user no request is sent, and the overdue line keeps its current state.
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (userInfo != null) {

            //请求每日ihc列表
            IhcListFetcherRequest request = new IhcListFetcherRequest(1, userInfo.docAccountId, "", TimeUtil.getYesterday(), userInfo.tenantId, -1, 10, null);
            // The category field is cleared after construction, so it is not left at any value the
            // constructor may set.
            request.category = null;
            // The network service is looked up by the HOME_IHC_LIST type name; a null service
            // means the request is skipped.
            OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_IHC_LIST.getNameType());
            if (mOnNetWorkService == null) {
                return;
            }
            // The callback is registered before onRequest so the response has a receiver. onFail
            // is empty, so a failure leaves the overdue line unchanged.
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The result is cast to ThcList, and only its totalCount is used.
                    ThcList mThcList = (ThcList) data;
                    if (mThcList != null) {
                        int totalCount = mThcList.totalCount;
                        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                        if (tv_home_footer_thc_and_ihc_title_count_ihc != null) {
                            // A count of 0 hides both the overdue row and its text.
                            if (totalCount == 0) {
                                rl_home_footer_title_status_count.setVisibility(GONE);
                                tv_home_footer_title_status_count.setVisibility(GONE);
                            } else {
                                // isThcOpen is re-read when the response arrives, so a switch to
                                // thc during the request keeps the line hidden.
                                if (totalCount > 0) {
                                    rl_home_footer_title_status_count.setVisibility(userInfo.isThcOpen ? GONE : VISIBLE);
                                    tv_home_footer_title_status_count.setVisibility(userInfo.isThcOpen ? GONE : VISIBLE);
                                }
                                // The text is set for any nonzero count; for example, 3 gives
                                // "3个超期任务". A negative count sets the text but leaves visibility
                                // unchanged.
                                tv_home_footer_title_status_count.setText(totalCount + "个超期任务");
                            }
                        }
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
            mOnNetWorkService.onRequest(request);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limits onEventMainThread to periods
        // when the view is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Exits when no user or doctorId is available. Otherwise, for example, 0 hides the thc badge
     * and 5 shows "5人次".
     */
    public void setFooterCount(int cunt) {

        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (userInfo == null || userInfo.doctorId == null || userInfo.doctorId.equals("") || userInfo.doctorId.length() == 0) {
            return;
        }

        tv_home_footer_thc_and_ihc_title_count_thc.setText(cunt + "人次");
        tv_home_footer_thc_and_ihc_title_count_thc.setVisibility(cunt == 0 ? GONE : VISIBLE);
    }

    /**
     * With no threadMode given, EventBus runs this on the posting thread, so the count event must
     * be posted from the main thread because the handler updates views.
     */
    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        // Only the daily ihc task-count message is handled. Its payload is unboxed to int, so it
        // must be a non-null Integer or the cast throws.
        if ("MSG_HOME_IHC_EVEY_DAY_TASK_COUNT".equals(event.getMsg())) {
            int count = (int) event.getContext();
            //ihcEvery day task count
            tv_home_footer_thc_and_ihc_title_count_ihc.setText(count + "个任务");
            // A count of 0 hides the ihc badge instead of showing "0个任务".
            tv_home_footer_thc_and_ihc_title_count_ihc.setVisibility(count == 0 ? GONE : VISIBLE);

        }
    }


}
