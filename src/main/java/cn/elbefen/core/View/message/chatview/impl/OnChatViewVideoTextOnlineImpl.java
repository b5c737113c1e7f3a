/*
 * Sets up an online-consult chat. It shows the reminder, titles the bar with the visiting
 * patient's name, then fetches the order detail for the chat id. On success it fills in a missing
 * visit number and stores subType, createTime and isWaitStatus on the logged-in UserInfo. It also
 * updates the header, asks for the patient's visit time, and switches between the input bar and
 * the pending-order view based on the order status. gettPatientTime works out the visit type from
 * markers in the chat id and from the subType saved here, so it must run after that save.
 */
package cn.elbefen.core.View.message.chatview.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.Module.Patient.GetByVisitNumberInfo;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Net.Request.GetDetailRequest;
import cn.elbefen.core.Utils.Net.PatientNetUtil;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.home.InquiryTypeEnun;
import cn.elbefen.core.View.message.ChatTypeEnum;
import cn.elbefen.core.View.message.chatview.service.OnChatView;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatRoomTitleLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

import me.drakeet.support.toast.ToastCompat;

/*
 *描述: 在线咨询聊天
 */

public class OnChatViewVideoTextOnlineImpl implements OnChatView {

    /**
     * 在线咨询
     */
    @Override
    public void onChatView(TextView reminderText, ChatLayout mChatLayout, ChatRoomTitleLayout mChatRoomTitleLayout,
                           View acceptLayout, LinearLayout chatRoomBar, InputLayout mInputLayout, ChatInfo mChatInfo, Context context) {
        // Any null argument stops the method before the title is set or the request is sent.
        if (reminderText == null || mChatLayout == null || mChatRoomTitleLayout == null || acceptLayout == null || chatRoomBar == null
                || mInputLayout == null || mChatInfo == null || context == null) {
            return;
        }
        reminderText.setVisibility(View.VISIBLE);
        mChatLayout.getTitleBar().setTitle("就诊人：" + mChatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        // The view changes in this call happen later, inside the asynchronous callback.
        videoImageOnLine(mChatRoomTitleLayout, acceptLayout, chatRoomBar, mInputLayout, mChatInfo, context);
    }

    /**
     * 视频图文在线咨询
     */
    public void videoImageOnLine(ChatRoomTitleLayout mChatRoomTitleLayout,
                                 View view_order_not_processed, LinearLayout mChatRoomLayout, InputLayout mInputLayout, ChatInfo mChatInfo, Context context) {
        TeletextNetUtil.counselDetail(context, mChatInfo.getId(), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
                //重置就诊人信息
                UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                // An existing visit number is kept. This must run before gettPatientTime, which
                // sends getVisitNumber() in its request.
                if (TextUtils.isEmpty(mChatInfo.getVisitNumber())) {
                    mChatInfo.setVisitNumber(mTeletextOrderInfo.visitNumber);
                }
                // subType is saved through setUserInfo before gettPatientTime runs, because that
                // method reads it back to decide whether to force visit type 8.
                mUserInfo.subType = mTeletextOrderInfo.subType;
                ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                //--------------得到患者就诊的时间-------------
                gettPatientTime(mChatInfo, mChatRoomTitleLayout);
                // ageShowText is appended as given, with no unit added. For example, sex "1", no
                // birthday and ageShowText "3岁" gives "男  3岁".
                String nameMessage = "";
                if (mTeletextOrderInfo.patientResp.sex != null) {
                    nameMessage += mTeletextOrderInfo.patientResp.sex.equals("1") ? "男 " : "女 ";
                }
                if (mTeletextOrderInfo.patientResp.birthday != null) {
                    nameMessage += mTeletextOrderInfo.patientResp.birthday;
                }
                if (mTeletextOrderInfo.patientResp.ageShowText != null) {
                    nameMessage += " " + mTeletextOrderInfo.patientResp.ageShowText;
                }
                mUserInfo.subType = mTeletextOrderInfo.subType;
                // subType is turned into a string by concatenating it with "".
                mChatRoomTitleLayout.setTitleMessage(mTeletextOrderInfo.faceUrl, mTeletextOrderInfo.patientResp.name, mChatInfo.getId(), nameMessage, mTeletextOrderInfo.subType + "");
                // If this returns, the status views and the saved createTime and isWaitStatus stay as they were,
                // even though the header was already updated.
                if (mTeletextOrderInfo == null || mInputLayout == null || view_order_not_processed == null) {
                    return;
                }
                // createTime is stored only when the guard above passes.
                mUserInfo.createTime = mTeletextOrderInfo.createTime;
                //设置当前用户状态
                if (1 == mTeletextOrderInfo.status) {
                    //待处理 禁用输入框
                    mInputLayout.setVisibility(View.GONE);
                    // Status 1 means the order is pending: the input and chat bar are hidden, the
                    // pending view is shown and isWaitStatus is set to true. Every other status
                    // does the reverse.
                    mChatRoomLayout.setVisibility(View.GONE);
                    view_order_not_processed.setVisibility(View.VISIBLE);
                    mUserInfo.isWaitStatus = true;
                } else {
                    mInputLayout.setVisibility(View.VISIBLE);
                    mChatRoomLayout.setVisibility(View.VISIBLE);
                    view_order_not_processed.setVisibility(View.GONE);
                    mUserInfo.isWaitStatus = false;
                }
                // This second save stores createTime and isWaitStatus, which the first save at the
                // top of the callback did not include.
                ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On error only a toast is shown, and every view keeps its current state.
                ToastCompat.makeText(TUIKit.getAppContext(), "查询图文订单状态失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 得到患者时间
     */
    public void gettPatientTime(ChatInfo mChatInfo, ChatRoomTitleLayout mChatRoomTitleLayout) {
        // Image inquiry is the default when no marker in the chat id matches.
        int visitType = InquiryTypeEnun.IMAGE_INQUIRY.getChatType();
        // Each matching check overwrites visitType, so the last match wins. An id containing both
        // the video-text and video-consult markers ends up as CONSULT_VIDEO.
        if (mChatInfo.getId().contains(ChatTypeEnum.INQUIRY_VIDEO_TEXT.getChatType())) {
            visitType = InquiryTypeEnun.VIDEO_INQUIRY.getChatType();
        }
        if (mChatInfo.getId().contains(ChatTypeEnum.INQUIRY_IMAGE_TEXT.getChatType())) {
            visitType = InquiryTypeEnun.IMAGE_INQUIRY.getChatType();
        }
        if (mChatInfo.getId().contains(ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType())) {
            visitType = InquiryTypeEnun.ONLINE_SONSULT.getChatType();
        }
        if (mChatInfo.getId().contains(ChatTypeEnum.TELEPHONE_INQUIRY.getChatType())) {
            visitType = InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType();
        }
        if (mChatInfo.getId().contains(ChatTypeEnum.TELEPHONE_CONSULT.getChatType())) {
            visitType = InquiryTypeEnun.TELEPHONE_CONSULT.getChatType();
        }
        if (mChatInfo.getId().contains(ChatTypeEnum.INQUIRY_VIDEO_CONSULT.getChatType())) {
            visitType = InquiryTypeEnun.CONSULT_VIDEO.getChatType();
        }
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // A stored subType of 8 overrides every marker-based choice.
        if (mUserInfo.subType == 8) {
            visitType = 8;
        }
        // The request sends the visit number filled in by videoImageOnLine together with the
        // chosen type.
        PatientNetUtil.getDeatil(new GetDetailRequest(mChatInfo.getVisitNumber(), visitType), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                GetByVisitNumberInfo info = (GetByVisitNumberInfo) data;
                // The header time is dateStr and startTimeStr joined by a single space. Errors are
                // ignored, so the time stays unset.
                mChatRoomTitleLayout.setPaitentTime(info.dateStr + " " + info.startTimeStr, info.faceUrl);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });

    }
}
