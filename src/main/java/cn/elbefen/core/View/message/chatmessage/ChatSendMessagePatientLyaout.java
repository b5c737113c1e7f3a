/*
 * Notifies the patient side that the doctor answered in a chat by posting a consult message to the
 * server. sendMessage first resolves the group member for the chat id. When the app package info
 * is available, it builds a SendMessasge with tenant, domain, answer text and doctor name, posts
 * it, and then calls the order count request for the chat's order. For chats whose type contains
 * the safeguard-plan chat type, the doctor name comes from a group nickname lookup before the
 * message is built; other chats use the user's display name directly. Every callback ignores both
 * its result and its errors.
 */
package cn.elbefen.core.View.message.chatmessage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.elbefen.core.Module.UserMessage;
import cn.elbefen.core.Module.message.ConsultRequest;
import cn.elbefen.core.Module.message.MessageContent;
import cn.elbefen.core.Module.message.SendMessasge;
import cn.elbefen.core.Utils.Net.IMLiveNetUtil;
import cn.elbefen.core.Utils.Net.PatientNetUtil;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.core.View.message.ChatTypeEnum;
import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.declare.util.Textviews;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.MessageType;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import java.util.Map;

public class ChatSendMessagePatientLyaout extends FrameLayout {
    public ChatSendMessagePatientLyaout(@NonNull Context context) {
        super(context);
    }

    public ChatSendMessagePatientLyaout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatSendMessagePatientLyaout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both arguments must be non-null, otherwise nothing is sent; the message type's name becomes
     * the answer text.
     */
    public void sendMessage(final ChatInfo mChatInfo, final MessageType mMessageEnum) {
        if (mChatInfo != null && mMessageEnum != null) {
            // All further work runs only after this lookup succeeds; on error nothing is sent and
            // the order count is not requested.
            IMLiveNetUtil.getMemberIdByGroupIdPatientId(mChatInfo.getId(), new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    //当前个人信息
                    final UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    // The lookup result must be a UserMessage; its userId is used as the patient
                    // id in either branch.
                    final UserMessage mUserMessage = (UserMessage) data;
                    iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
                    // Without package info neither the consult message nor the order count request
                    // is sent.
                    if (miAppPackageInfo != null) {
                        String chartType = mChatInfo.getChartType();
                        // A null or empty chat type falls through to the display-name branch.
                        if (!TextUtils.isEmpty(chartType) && chartType.contains(ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType())) {
                            miAppPackageInfo.getImNickName(mChatInfo.getId(), new IBaseCallBack() {
                                @Override
                                public void onSuccess(Object data) {

                                    // The nickname lookup returns a map keyed by account id; a
                                    // null map means nothing is sent.
                                    Map<String, String> groupVidepName = (Map<String, String>) data;
                                    if (groupVidepName != null) {
                                        //医生姓名
                                        String nickName = groupVidepName.get(mUserInfo.docAccountId);
                                        // When the doctor's account has no nickname in the group,
                                        // the display name is used instead, matching the other
                                        // branch.
                                        if (Textviews.isNull(nickName)) {
                                            nickName = mUserInfo.displayName;
                                        }
                                        SendMessasge mSendMessasge = new SendMessasge();
                                        mSendMessasge.groupId = mChatInfo.getId();
                                        mSendMessasge.patientId = mUserMessage.userId;
                                        ConsultRequest mConsultRequest = new ConsultRequest();
                                        mConsultRequest.tenantId = NetConst.getTenantId();
                                        // The domain is the scheme head joined directly to the
                                        // pool host name, with no separator added here.
                                        mConsultRequest.tenantDefaultDomain = NetConst.getHead() + NetConst.getPoolHostName();
                                        MessageContent content = new MessageContent();
                                        content.answerContent = mMessageEnum.getName();
                                        content.doctorName = nickName;
                                        // The answer time is taken when the message is built, so
                                        // in this branch it reflects when the nickname lookup
                                        // returned.
                                        content.answerTime = TimeUtil.getTody2();
                                        mConsultRequest.content = content;
                                        mSendMessasge.consultRequest = mConsultRequest;
                                        //发送当前消息
                                        TitanDoctorNetUtil.getUnreadPatient(mSendMessasge, new IBaseCallBack() {
                                            @Override
                                            public void onSuccess(Object data) {

                                            }

                                            @Override
                                            public void onError(String module, int errCode, String errMsg) {

                                            }
                                        });

                                    }
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {

                                }
                            });
                        } else {
                            // Same payload as the nickname branch, built at once with the user's
                            // display name as doctorName.
                            SendMessasge mSendMessasge = new SendMessasge();
                            mSendMessasge.groupId = mChatInfo.getId();
                            mSendMessasge.patientId = mUserMessage.userId;
                            ConsultRequest mConsultRequest = new ConsultRequest();
                            mConsultRequest.tenantId = NetConst.getTenantId();
                            mConsultRequest.tenantDefaultDomain = NetConst.getHead() + NetConst.getPoolHostName();
                            MessageContent content = new MessageContent();
                            content.answerContent = mMessageEnum.getName();
                            content.doctorName = mUserInfo.displayName;
                            content.answerTime = TimeUtil.getTody2();
                            mConsultRequest.content = content;
                            mSendMessasge.consultRequest = mConsultRequest;
                            TitanDoctorNetUtil.getUnreadPatient(mSendMessasge, new IBaseCallBack() {
                                @Override
                                public void onSuccess(Object data) {

                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {

                                }
                            });
                        }
                        // Issued right after either branch starts its request, without waiting for
                        // the nickname lookup or the post to finish, so its order relative to the
                        // consult post is not fixed.
                        PatientNetUtil.countByOrderId(mChatInfo.getOrderId(), new IBaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {

                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }
                        });
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
        }

    }

}
