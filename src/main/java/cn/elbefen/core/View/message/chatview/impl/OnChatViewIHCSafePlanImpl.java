/*
 * Sets up the safeguard-plan chat screen. After a null check on all arguments, it hides the
 * reminder and accept views, shows the input and chat bar, and then asks for team-plan data for
 * this chat id. The network service comes from OnMessageFacory under the group-team message type.
 * Its callback fills the title header with the patient's photo, name and a sex/birthday/age
 * summary. If the request fails, the header is left as it was.
 */
package cn.elbefen.core.View.message.chatview.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.IM.TeamPlan;
import cn.elbefen.core.View.message.chatview.service.OnChatView;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatRoomTitleLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

/*
 *描述: 安心计划聊天
 */

public class OnChatViewIHCSafePlanImpl implements OnChatView {

    @Override
    public void onChatView(TextView reminderText, ChatLayout mChatLayout, ChatRoomTitleLayout mChatRoomTitleLayout,
                           View acceptLayout, LinearLayout chatRoomBar, InputLayout mInputLayout, ChatInfo mChatInfo, Context context) {
        // Any null argument stops everything, including the team-plan request.
        if (reminderText == null || mChatLayout == null || mChatRoomTitleLayout == null || acceptLayout == null || chatRoomBar == null
                || mInputLayout == null || mChatInfo == null || context == null) {
            return;
        }
        reminderText.setVisibility(View.GONE);
        acceptLayout.setVisibility(View.GONE);
        mInputLayout.setVisibility(View.VISIBLE);
        chatRoomBar.setVisibility(View.VISIBLE);
        // The views are set before this call, so the layout is final before the asynchronous
        // header data arrives.
        SafePlan(mChatInfo, mChatRoomTitleLayout);
    }

    /**
     * 安心计划
     */
    public void SafePlan(ChatInfo mChatInfo, ChatRoomTitleLayout mChatRoomTitleLayout) {
        //安心计划
        OnNetWorkService mChatService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_TEAM.getNameType());
        // If the factory has no service for this type, no request is sent and the header stays as
        // it was.
        if (mChatService != null) {

            // The callback is registered before onRequestGet below, so the response has a handler
            // when it arrives.
            mChatService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The cast assumes the service delivers a TeamPlan. A missing plan or patient
                    // leaves the header untouched.
                    TeamPlan mTeamPlan = (TeamPlan) data;
                    if (mTeamPlan != null && mTeamPlan.patient != null) {
                        TeamPlan.Patient mPatient = mTeamPlan.patient;
                        String nameMessage = "";
                        if (mPatient.sex != null) {
                            // Any sex value other than "1" is shown as 女. For example, sex "2", no
                            // birthday and age 5 gives "女  5岁", with two spaces.
                            nameMessage += mPatient.sex.equals("1") ? "男 " : "女 ";
                        }
                        if (mPatient.birthday != null) {
                            nameMessage += mPatient.birthday;
                        }
                        if (mPatient.age != null) {
                            nameMessage += " " + mPatient.age + "岁";
                        }
                        // The summary goes in as the fourth argument, and an empty string is
                        // passed for the last one.
                        mChatRoomTitleLayout.setTitleMessage(mPatient.patientPhoto, mPatient.patientName, mChatInfo.getId(), nameMessage, "");
                        mChatRoomTitleLayout.setPaitentTime("", mPatient.patientPhoto);

                    }
                }

                // Failures are ignored, so the header keeps whatever it showed before.
                @Override
                public void onFail(String message) {

                }
            });
            // The request is keyed by the chat id, and the result arrives only through the
            // callback above.
            mChatService.onRequestGet(mChatInfo.getId());
        }
    }
}
