/*
 * Extends a running consultation by 24 hours. reOpenIm turns down orders that have already reached
 * three extensions. Otherwise it computes the current end time from the answer time plus the
 * order's finish duration, shows it in a confirmation dialog, and on confirmation asks the server
 * to reopen the conversation. When that succeeds, getChat looks up the group id for the visit,
 * opens ChatRoomActivity with a new group ChatInfo built from the order, and then reports the
 * extension.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.Module.inquiry.GroupIdInquiry;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.core.View.dialog.TeletextTipsDialog;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.declare.base.IBaseCallBack;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Module  ： 延长问诊
 *
 */

public class OnChatFunctionLengThenInquiry implements OnChatFunction {
    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        // If any argument is null, no dialog is shown.
        if (null != context && null != mChatInfo && null != mTeletextOrderInfo) {
            reOpenIm(mTeletextOrderInfo, context, mChatInfo);
        }

    }

    public void reOpenIm(TeletextOrderInfo mTeletextOrderInfo, final Context context, final ChatInfo mChatInfo) {
        if (mChatInfo != null) {
            // A delay count of 0, 1 or 2 may still be extended; 3 or more shows only the limit
            // toast.
            if (mTeletextOrderInfo.delayCount >= 3) {
                Toast.makeText(context, "延长问诊次数已达上限", Toast.LENGTH_LONG).show();
            } else {
                // Any exception thrown while building the dialog ends the method with no dialog
                // and no message. Examples are an unparsable answerTime or a null info.
                try {
                    String answerTime = mTeletextOrderInfo.answerTime;
                    Date date = new Date();
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // answerTime must match the yyyy-MM-dd HH:mm:ss pattern. It is parsed in the
                    // device's default time zone into epoch milliseconds.
                    long timeStemp = sf.parse(answerTime).getTime();
                    // finishTime is added straight to epoch milliseconds, so it acts as a duration
                    // in milliseconds. For example, an answer time of T ms and a finishTime of
                    // 86,400,000 give T plus one day.
                    long orderStartAndEND = mTeletextOrderInfo.info.finishTime + timeStemp;
                    String endTime1 = TimeUtil.getStandardTime(orderStartAndEND);
                    Log.d("当前的接诊时间为", endTime1 + "====");
                    // The time shown to the doctor is TimeUtil.getNextTime applied to that end
                    // time and the current delay count.
                    String time = TimeUtil.getNextTime(endTime1, mTeletextOrderInfo.delayCount);
                    String message = "当前结诊时间为" + time + ",是否延长问诊时间24小时?";
                    TeletextTipsDialog dialog = new TeletextTipsDialog(context, "", message, "取消", "赠送", new IBaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // The reopen request is keyed by the visit number carried on the chat.
                            TeletextNetUtil.reOpenIm(mChatInfo.getVisitNumber(), new IBaseCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    // Re-fetches the group id so that the chat opened next uses
                                    // the server's current order number.
                                    getChat(mTeletextOrderInfo, context, mChatInfo, true);
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    // Server errors from the reopen request are shown as a long
                                    // toast, and no chat is opened.
                                    Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {

                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Looks up the group id for the chat's visit number. Only the order, the context and the visit
     * number of the passed chat are used to build the new chat.
     */
    public void getChat(final TeletextOrderInfo mTeletextOrderInfo, final Context context, ChatInfo mchatInfo, final boolean isSend) {
        TitanDoctorNetUtil.getGroupId(mchatInfo.getVisitNumber(), new IBaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                GroupIdInquiry mGroupIdInquiry = (GroupIdInquiry) o;
                if (null != mGroupIdInquiry) {
                    // A null or empty order number means no conversation can be opened, so only a
                    // short toast is shown.
                    if (null == mGroupIdInquiry.orderNo || mGroupIdInquiry.orderNo.length() == 0) {
                        ToastUtil.toastShortMessage("目前状态不能进行会话");
                    } else {
                        // Without patient details on the order, the method ends silently after the
                        // lookup.
                        if (mTeletextOrderInfo != null && mTeletextOrderInfo.patientResp != null) {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(TIMConversationType.Group);
                            // The server's order number becomes the group conversation id of the
                            // chat being opened.
                            chatInfo.setId(mGroupIdInquiry.orderNo);
                            chatInfo.setChatName(mTeletextOrderInfo.patientResp.name);
                            chatInfo.setPatientId(mTeletextOrderInfo.patientId);
                            chatInfo.setVisitNumber(mTeletextOrderInfo.visitNumber);
                            Intent intent = new Intent();
                            intent.setClass(context, ChatRoomActivity.class);
                            Bundle bundle = new Bundle();
                            // The new ChatInfo travels to ChatRoomActivity as a Serializable extra
                            // under the key "ChatInfo".
                            bundle.putSerializable("ChatInfo", chatInfo);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            Toast.makeText(context, "问诊时间已延长24小时", Toast.LENGTH_LONG).show();
                        }

                    }

                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

}
