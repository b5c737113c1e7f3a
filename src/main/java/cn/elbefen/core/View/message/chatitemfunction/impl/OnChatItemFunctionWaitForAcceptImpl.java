/*
 * Handles a tap on a consultation reminder message: the message's extra JSON is parsed into a
 * QuestionRemindInfo, and its tenantId is compared with the logged-in user's. On a match, the
 * order for the reminder's roomId is fetched. Unless that order is already finished, the screen
 * closes and an event carrying the reminder asks for the chat room. Otherwise the app switches to
 * the reminder's tenant, updates the stored user, posts login and go-home events and closes the
 * screen without opening the room.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Utils.Net.ChangeTenantNetUtil;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sso.model.ChangeTenantInfo;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.QuestionRemindInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

/**
 * The context given must be an Activity, because both success paths cast it in order to finish it.
 */
public class OnChatItemFunctionWaitForAcceptImpl implements OnChatItemFunction {
    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        if(messageInfo!=null&&mChatInfo!=null&&context!=null){
            // getExtra() must not be null, because toString() is called on it.
            final QuestionRemindInfo mQuestionRemindInfo = GsonUtil.GsonToBean(messageInfo.getExtra().toString(),QuestionRemindInfo.class);
            // Each level is checked because tenantId and roomId are read from content.info; a
            // reminder missing any of them, or a missing logged-in user, makes the tap do nothing.
            if(mQuestionRemindInfo!=null&&mQuestionRemindInfo.content!=null&&mQuestionRemindInfo.content.info!=null&&mQuestionRemindInfo.content.info.tenantId!=null){
                UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                if(mUserInfo!=null){
                    if(mQuestionRemindInfo.content.info.tenantId.equals(mUserInfo.tenantId)){
                        TeletextNetUtil.counselDetail(context, mQuestionRemindInfo.content.info.roomId, new IBaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                // Statuses 2, 3, 5 and 6 only show a toast that the consultation
                                // is already complete; any other value closes this screen and
                                // posts the reminder so a listener can open its chat room.
                                if (2 == ((TeletextOrderInfo)data).status || 3 == ((TeletextOrderInfo)data).status|| 5 == ((TeletextOrderInfo)data).status|| 6 == ((TeletextOrderInfo)data).status) {
                                    ToastCompat.makeText(TUIKit.getAppContext(), "该患者已经问诊完成", Toast.LENGTH_SHORT).show();
                                } else {
                                    ((Activity) context).finish();
                                    EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_TELETEXT_OPEN_CHATROOM", mQuestionRemindInfo));
                                }
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                // A failed status query keeps the screen open and shows a fixed
                                // toast, not the server's message.
                                ToastCompat.makeText(TUIKit.getAppContext(), "查询图文订单状态失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        // The switch request goes to the pool host with the reminder's tenantId,
                        // not the user's current one.
                        ChangeTenantNetUtil.changeTenant(context, mQuestionRemindInfo.content.info.tenantId, NetConst.getPoolHostName(), new IBaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                ChangeTenantInfo tenantInfo = (ChangeTenantInfo) data;
                                if (tenantInfo != null) {
                                    // The shared user object is updated in place so later reads
                                    // see the new tenant; the screen is finished only after both
                                    // events are posted.
                                    UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                                    userInfo.tenantName = tenantInfo.tenantName;
                                    userInfo.tenantId = tenantInfo.tenantId;
                                    EventBus.getDefault().post(new NotifyEvent("MSG_USER_LOGIN_SUCESS", ""));
                                    EventBus.getDefault().post(new NotifyEvent("MSG_REGISTER_SCROLL_TO_HOME", ""));
                                    ((Activity) context).finish();
                                }
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                // A failed switch shows the server's own message, and for longer
                                // than the status toasts.
                                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }
    }
}
