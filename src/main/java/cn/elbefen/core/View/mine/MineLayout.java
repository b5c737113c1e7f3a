/*
 * Container for the "mine" page. It inflates the title, count and setting sub-layouts and passes
 * resume refreshes down to them. It is also the page's EventBus subscriber, registered only
 * between attach and detach. It reacts to three NotifyEvent messages: a user-logout message signs
 * out of Tencent IM and then posts a follow-up event; a teletext-price message opens
 * TeletextPriceActivity for a patient id; a chat-room message builds a ChatInfo from a
 * PushChatRoomInfo payload and opens ChatRoomActivity.
 */
package cn.elbefen.core.View.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.Activity.TeletextPriceActivity;
import cn.elbefen.core.R;
import cn.elbefen.declare.base.IViewStateChangeListener;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.data.PushChatRoomInfo;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 
 * <p/>
 * 文件描述：我的
 * <p/>
 */
public class MineLayout extends FrameLayout implements IViewStateChangeListener{

    private MineTitleLayout mine_title_layout;
    private MineCenterLayout mine_centter_layout;
    private MineSettingLayout mine_setting_layout;

    public MineLayout(Context context) {
        super(context);
        initViews();
    }

    public MineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * findViewById returns null when layout_page_mine lacks one of these ids, which is why
     * onResume checks each child.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_page_mine, this);
        this.mine_title_layout = (MineTitleLayout)findViewById(R.id.mine_title_layout);
        this.mine_centter_layout = (MineCenterLayout)findViewById(R.id.mine_centter_layout);
        this.mine_setting_layout = (MineSettingLayout)findViewById(R.id.mine_setting_layout);
    }

    /**
     * On each resume the header reloads its doctor info, the count panel requests fresh counts and
     * the setting list recomputes visibility for the current login state.
     */
    @Override
    public void onResume() {
        if(mine_title_layout!=null){
            mine_title_layout.onResume();
        }
        if(mine_centter_layout!=null){
            mine_centter_layout.getDate();          
        }
        if(mine_setting_layout!=null){
            mine_setting_layout.setWidget();          
        }
    }

    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        if("MSG_USER_LOGOUT_SUCCESS".equals(event.getMsg())){
            // IM logout is asynchronous. Only its success posts MSG_USER_LOGOUT_IM_SUCCESS with an
            // empty payload so other subscribers can continue; an error posts nothing.
            TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess() {
                    //event推送退出登录
                    EventBus.getDefault().post(new NotifyEvent("MSG_USER_LOGOUT_IM_SUCCESS", ""));
                }
            });
        }else if("MSG_OPEN_TELETEXT_PRICE_ACTIVITY".equals(event.getMsg())){
            if(event.getContext()!=null){
                // The event payload must be a String patient id here; any other type throws
                // ClassCastException.
                String patientId = (String)event.getContext();
                Intent intent=new Intent(getContext(), TeletextPriceActivity.class);
                intent.putExtra("patientId", patientId);
                getContext().startActivity(intent);
            }
        }else if("MSG_OPEN_CHAT_ROOM_ACTIVITY".equals(event.getMsg())){
            if(getContext()!=null){
                // The guard checks the context, not the payload. The payload must be a non-null
                // PushChatRoomInfo, or the cast or the getters fail.
                PushChatRoomInfo mPushChatRoomInfo=(PushChatRoomInfo)event.getContext();
                ChatInfo chatInfo=new ChatInfo();
                chatInfo.setId(mPushChatRoomInfo.getGroupId());
                chatInfo.setPatientId(mPushChatRoomInfo.getPatientId());
                chatInfo.setChatName(mPushChatRoomInfo.getPatientName());
                Bundle bundle = new Bundle();
                // ChatInfo travels as a Serializable extra under the key "ChatInfo".
                bundle.putSerializable("ChatInfo", chatInfo);
                Intent intent=new Intent(getContext(), ChatRoomActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration on attach pairs with unregistration on detach, so a detached page receives
        // no events and is not held by the bus.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    private boolean isLogin() {
        return ApplicationImpl.getIApplication().getLoginService().isLogin();
    }
}
