/*
 * Keeps the chat component's static state: the application context and configs set by init, one IM
 * event listener, and a message listener that login registers once the IM login succeeds. Each
 * incoming batch is walked message by message. Group tips go to the IM event listener, and the
 * message goes to GroupChatManagerKit. A group-delete system element posts an event with the group
 * id, and a custom element is checked for a video call status. After the batch, a list-reload
 * event and the unread total are posted on EventBus. init must run first, since before it
 * getAppContext and getConfigs return null.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import cn.elbefen.core.View.dialog.GroupVideoDialog;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SystemCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.info.GroupVideo;
import com.tencent.qcloud.tim.uikit.utils.ConversationProviderUtil;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;
import com.tencent.qcloud.tim.uikit.utils.MessageCustomUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 聊天组件的全局状态：应用上下文、配置与 IM 事件监听
 */
public class TUIKitImpl {

    private static final String TAG = "TUIKit";

    private static Context sAppContext;
    private static TUIKitConfigs sConfigs;
    private static IMEventListener sIMEventListener;

    // 登录 IM 后登记：其他账号发来的消息交给当前会话，并通知消息列表、未读数、群解散和视频通话状态
    private static final TIMMessageListener sMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (TIMMessage msg : msgs) {
                notifyNewMessage(msg);
                GroupChatManagerKit.getInstance().onReceiveMessage(msg);
                // Only the first element is inspected for the group-delete and call-status cases,
                // while notifyNewMessage walks every element.
                if (msg.getElementCount() > 0 && msg.getElement(0) instanceof TIMGroupSystemElem) {
                    TIMGroupSystemElem elem = (TIMGroupSystemElem) msg.getElement(0);
                    if (elem.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE) {
                        EventBus.getDefault().post(new NotifyEvent("MSG_USER_IM_DELETE_GROUP", elem.getGroupId()));
                    }
                } else if (msg.getElementCount() > 0 && msg.getElement(0) instanceof TIMCustomElem
                        && ((TIMCustomElem) msg.getElement(0)).getData() != null) {
                    // The custom payload bytes are decoded with the platform default charset into
                    // the JSON that onLiveStatus parses.
                    onLiveStatus(new String(((TIMCustomElem) msg.getElement(0)).getData()));
                }
            }
            // Posted once per batch, after all messages are handled, and followed by a fresh
            // unread total.
            EventBus.getDefault().post(new NotifyEvent("MSG_USER_IM_LIST_LOAD", null));
            notifyUnreadChanged();
            return false;
        }
    };

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        // The application context is stored, so the static field holds no activity.
        sAppContext = context.getApplicationContext();
        sConfigs = configs;
        // configs must not be null. An SdkConfig already in it is kept, and only a missing one is
        // built from sdkAppID.
        if (sConfigs.getSdkConfig() == null) {
            sConfigs.setSdkConfig(new TUIKitConfigs.SdkConfig(sdkAppID));
        }
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        // callback must not be null, since both outcomes call it.
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess() {
                // The message listener is registered only after a successful login, so no messages
                // reach it before then.
                TIMManager.getInstance().addMessageListener(sMessageListener);
                callback.onSuccess(null);
            }
        });
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static TUIKitConfigs getConfigs() {
        return sConfigs;
    }

    /**
     * 全局只有一个监听，后设置的替换先设置的
     */
    public static void setIMEventListener(IMEventListener listener) {
        sIMEventListener = listener;
    }

    /**
     * 发出或收到新消息时调用：其中的群提示交给 IM 事件监听
     */
    public static void notifyNewMessage(TIMMessage msg) {
        // Without a registered listener the tips are dropped.
        if (sIMEventListener == null) {
            return;
        }
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMGroupTipsElem) {
                sIMEventListener.onGroupTipsEvent((TIMGroupTipsElem) msg.getElement(i));
            }
        }
    }

    /**
     * 消息列表中会话的未读总数，交给消息页签的角标和首页的待回复数
     */
    public static void notifyUnreadChanged() {
        int total = 0;
        // Only conversations that ConversationProviderUtil.getAllowGroup accepts are counted, each
        // judged from a ConversationInfo carrying just the peer id. For example, unread counts 2,
        // 0 and 5 with the last two accepted post 5.
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            ConversationInfo info = new ConversationInfo();
            info.setId(conversation.getPeer());
            if (ConversationProviderUtil.getAllowGroup(info)) {
                total += conversation.getUnreadMessageNum();
            }
        }
        EventBus.getDefault().post(new NotifyEvent("MSG_IM_MESSAGE_UPDATE_UNREAD", total));
    }

    // 视频通话状态消息：同事的群视频响铃时，不在通话中就弹出接听框；结束通话的状态（不是响铃、已接通）通知通话界面离开
    private static void onLiveStatus(String json) {
        if (!MessageCustomUtil.isStatusChangeCustomMessage(json)) {
            return;
        }
        // The same JSON is parsed twice: here for the status, and again as GroupVideo for the
        // dialog.
        SystemCustomInfo liveInfo = GsonUtil.GsonToBean(json, SystemCustomInfo.class);
        if (liveInfo.content.info == null) {
            return;
        }
        int status = liveInfo.content.info.status;
        // A ringing call opens the dialog only if the user may take video calls and
        // CommonUtil.activity is set. Otherwise nothing happens.
        if (status == ApplicationImpl.LIVE_STATE_WAITING) {
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            if (mUserInfo.isAllowVideoLine && CommonUtil.activity != null) {
                GroupVideoDialog.getSingleton(CommonUtil.activity, GsonUtil.GsonToBean(json, GroupVideo.class)).show();
            }
        } else if (status != ApplicationImpl.LIVE_STATE_START) {
            EventBus.getDefault().post(new NotifyEvent("MSG_TRTC_LIVE_STATE_CHANGE", json));
        }
    }
}
