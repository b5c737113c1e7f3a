/*
 * The home screen container: it inflates the calendar, inquiry, center, footer and navigation
 * sections inside a SmartRefreshLayout. Pulling for more turns into an EventBus message. The
 * load-more animation ends when a MSG_HOME_LOAD_COMPLETE or MSG_HOME_LOAD_NO_NEED message comes
 * back, or at once when no user is logged in. Every NotifyEvent received is also handed to
 * whatever chat service OnSendMessageFactory maps its message to. On resume, the child sections
 * reload only for a logged-in user with a non-empty doctorId whose certification status is 5.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import cn.elbefen.core.R;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessageFactory;
import cn.elbefen.declare.base.IViewStateChangeListener;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageLayout extends FrameLayout implements IViewStateChangeListener {

    private HomePageCenterInquiryLayout home_page_center_inquiry;
    private HomePageCalendartLayout home_page_calendar_layout;
    private HomePageCenterLayout home_page_center_layout;
    private HomePageFooter home_page_footer;
    private HomePageNavigationVpLayout home_page_natigation;
    /**
     * Only a load-more listener is set on this layout, so the pull-up gesture is the one that
     * sends messages.
     */
    private SmartRefreshLayout refreshLayout;
    public HomePageLayout(Context context) {
        super(context);
        initViews();
    }

    public HomePageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomePageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_page_home,  this);
        home_page_natigation = (HomePageNavigationVpLayout) findViewById(R.id.fragment_home_page_navigation);
        home_page_calendar_layout=(HomePageCalendartLayout)findViewById(R.id.home_page_calendar_layout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        home_page_center_inquiry = (HomePageCenterInquiryLayout) findViewById(R.id.home_page_center_inquiry);
        home_page_center_layout = (HomePageCenterLayout) findViewById(R.id.home_page_center_layout);
        home_page_footer = (HomePageFooter) findViewById(R.id.home_page_footer);
        // Both header and footer must be set before the listener, because the footer is the part
        // that shows load-more progress.
        refreshLayout.setRefreshHeader(new FalsifyHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The message posted depends on isThcOpen. With no user logged in nothing is
                // posted, so the load-more is ended here.
                UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                if(userInfo!=null){
                    if(userInfo.isThcOpen){
                        EventBus.getDefault().post(new NotifyEvent("MSG_HOME_LOAD_MORE",""));
                    }else {
                        EventBus.getDefault().post(new NotifyEvent("MSG_HOME_LOAD_MORE_IHC",""));
                    }
                }else {
                    refreshlayout.finishLoadMore();
                }

            }
        });
    }


    /**
     * Reloads nothing unless the user exists and doctorId is non-null and non-empty; the eligible
     * path then goes through isCertfication.
     */
    @Override
    public void onResume() {
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if(userInfo!=null&&userInfo.doctorId!=null&&!userInfo.doctorId.equals("")&&userInfo.doctorId.length()>0){
            isCertfication();
        }
    }

    /**
     * Paired with the unregister on detach, so completion messages reach refreshLayout only while
     * this view is attached.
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

    /**
     * event.getMsg() must not be null, since it is logged and compared with equals before any
     * other check.
     */
    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        Log.d("接受信息",event.getMsg()+"======");
        if(event.getMsg().equals("MSG_HOME_LOAD_COMPLETE")){
            refreshLayout.finishLoadMore(2000);
            refreshLayout.finishLoadMore();
        }
        // Sent when nothing more can be loaded; ends the load-more animation at once.
        if(event.getMsg().equals("MSG_HOME_LOAD_NO_NEED")){
            refreshLayout.finishLoadMore();
        }
        // Every message, including the two load messages above, is also looked up here; a null
        // result means no chat handler is mapped, and the event is then ignored.
        OnSendMessage mOnSendMessage = OnSendMessageFactory.getChatService(event.getMsg());
        if (mOnSendMessage != null) {
            mOnSendMessage.onSendMessage(event,null,getContext(),null);
        }
    }
    /**
     * Each section is null-checked, so a layout that lacks one of the ids still refreshes the
     * rest. The navigation section is reached both by the posted refresh message and by its direct
     * getDate call.
     */
    private void getLatestOnlinePatients() {
        if (home_page_calendar_layout != null) {
            home_page_calendar_layout.initCalendar();
        }

        if(home_page_center_inquiry!=null) {
            home_page_center_inquiry.getOnlineInquiry();
        }

        EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_HOME_REFRESH_NAGATION",""));

        if (home_page_center_layout != null) {
            home_page_center_layout.getDate();
        }

       if (home_page_footer != null) {
           home_page_footer.getDate();
       }

        if (home_page_natigation != null) {
            home_page_natigation.getDate();
        }
    }

    /**
     * Public, so callers besides onResume can trigger the same reload; any other status leaves
     * every section as it was.
     */
    public void isCertfication() {
        // status 5: certification passed
        if(ApplicationImpl.getCerStatus()==5) {
            getLatestOnlinePatients();
        }
    }
}
