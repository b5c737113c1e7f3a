/*
 * Shows the accept and refuse bar for a consultation chat and forwards each choice to a status
 * handler looked up from OnChatStatusFactory by a ChatStatusEnum key. The host must first pass in
 * the ChatInfo, input layout and chat-room row through the setters, because the handlers receive
 * those references along with the bar's own views. Refusal goes through the shared
 * ChatRefuseDialog, which calls back into onSure or onCancle. getChatStatus separately decides
 * whether the bar is visible at all.
 */
package cn.elbefen.core.View.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.core.View.message.chataccept.service.ChatStatusEnum;
import cn.elbefen.core.View.message.chataccept.service.OnChatStatus;
import cn.elbefen.core.View.message.chataccept.service.OnChatStatusFactory;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberEnum;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberFacory;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.util.PreferencesUtil;
import cn.elbefen.framework.view.ChatRefuseDialog;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 接诊
 */
public class ChatRoomAcceptLayout extends FrameLayout implements View.OnClickListener, ChatRefuseDialog.OnChatRefuseListener{

    private TextView txt_receive;
    private TextView txt_refuse;
    private View view_order_not_processed;

    /**
     * Null until setmChatInfo is called; a refuse tap and onSure both read it, so it must be set
     * before the bar is used.
     */
    private ChatInfo mChatInfo;
    private InputLayout mInputLayout;
    private LinearLayout ll_chat_room;
    public void setmChatInfo(ChatInfo mChatInfo) {
        this.mChatInfo = mChatInfo;
    }

    public void setLl_chat_room(LinearLayout ll_chat_room) {
        this.ll_chat_room = ll_chat_room;
    }

    public void setmInputLayout(InputLayout mInputLayout) {
        this.mInputLayout = mInputLayout;
    }



    public ChatRoomAcceptLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public ChatRoomAcceptLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public ChatRoomAcceptLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context){
        inflate(context, R.layout.layout_chat_room_accept, this);
        txt_receive = findViewById(R.id.txt_receive);
        txt_refuse = findViewById(R.id.txt_refuse);
        view_order_not_processed=findViewById(R.id.view_order_not_processed);
        txt_receive.setOnClickListener(this);
        txt_refuse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Accept disables its own button before the handler runs, so repeated taps cannot start a
        // second accept; setReceveClick(true) is the only shown way to re-enable it.
        if (v.getId()==R.id.txt_receive){
            //去接诊
            // 关闭点击事件
            setReceveClick(false);
            openFace();
            EventBus.getDefault().post(new NotifyEvent("MSG_CHAT_MESSASGE_TITLE", ""));
        }
        if (v.getId()==R.id.txt_refuse){
            // Stores 0 under the chat id before the dialog opens, so the value is written even if
            // the refusal is later cancelled.
            PreferencesUtil.putPreferences(mChatInfo.getId(), 0);
            //拒接诊
            getReject(mChatInfo.getId());
            EventBus.getDefault().post(new NotifyEvent("MSG_CHAT_MESSASGE_TITLE", ""));
        }
    }
    /**
     * 接诊
     */
    public void openFace() {
        OnChatStatus mOnChatStatus = OnChatStatusFactory.getChatService(ChatStatusEnum.CHAT_ACCEPT.getNameType());
        if (mOnChatStatus != null) {
            mOnChatStatus.onAccepttOrRefuse(this, view_order_not_processed, mInputLayout, ll_chat_room, mChatInfo,txt_receive,getContext());
        }
    }
    /**
     * 拒诊
     */
    public void getReject(String orderNo) {
        // The dialog is a shared singleton, so the listener and order id are rebound to this
        // layout on every refusal, and show is skipped when it is already on screen.
        ChatRefuseDialog.getSingleton(getContext()).setOnChatRefuseListener(this, mChatInfo.getId());
        if (!ChatRefuseDialog.getSingleton(getContext()).isShowing()) {
            ChatRefuseDialog.getSingleton(getContext()).show();
        }
    }
    public void setReceveClick(boolean isClick){
        if (txt_receive!=null) {
            txt_receive.setEnabled(isClick);
        }
    }

    @Override
    public void onCancle() {
        //退出拒诊的页面
        ChatRefuseDialog.getSingleton(getContext()).setOnChatRefuseListener(null, "");
        // Both dialog exit paths unbind this layout from the singleton first, so a later refusal
        // from another chat does not call back into this one.
        ChatRefuseDialog.getSingleton(null);
    }

    @Override
    public void onSure(String messageTag, String orderNo) {
        //退出拒诊的页面
        ChatRefuseDialog.getSingleton(getContext()).setOnChatRefuseListener(null, "");
        ChatRefuseDialog.getSingleton(null);
        // The tag chosen in the dialog is stored on the ChatInfo before the refuse handler runs,
        // so the handler sees it.
        mChatInfo.setMessageTag(messageTag);
        //拒诊成功
        OnChatStatus mOnChatStatus = OnChatStatusFactory.getChatService(ChatStatusEnum.CHATT_RESUSE.getNameType());
        if (mOnChatStatus != null) {
            mOnChatStatus.onAccepttOrRefuse(this, view_order_not_processed, mInputLayout, ll_chat_room, mChatInfo,txt_receive,getContext());
        }
    }
    // 请求视频或者图文状态
    public void getChatStatus(ChatInfo mChatInfo) {
        OnPresentService mOnPresentService = OnPresenterMemberFacory.getChatService(OnPresenterMemberEnum.MESSAGE_VIDEO_IMAGE_STATUS.getNameType());
        if (mOnPresentService != null) {
            // The callback is registered before onApply so the request's result has somewhere to
            // go.
            mOnPresentService.setOnPreCallback(new OnPreCallback() {
                @Override
                public void onSuccess(Object mObject) {
                    // Success shows the bar and announces MSG_TYPE_TELETEXT_FINISH on the
                    // EventBus; failure hides it, and toast messages are ignored.
                    ChatRoomAcceptLayout.this.setVisibility(VISIBLE);
                    EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_TELETEXT_FINISH", ""));
                }

                @Override
                public void onFail() {

                    ChatRoomAcceptLayout.this.setVisibility(GONE);
                }

                @Override
                public void onToastMessage(String message) {
                }
            });
            mOnPresentService.onApply(mChatInfo);
        }
    }

}
