/*
 * Handles a tap on a pre-consultation chat message by opening either a questionnaire to fill in or
 * an already answered survey. OnMessageItem drops any call with a null argument. videoImageOnLine
 * then fetches the consultation order for the chat's id and parses the message's extra JSON.
 * getAnswerNumBySurveyId asks how many answers exist for the question and picks the page. The
 * network steps run as nested callbacks, so each starts only after the previous one succeeds, and
 * the ChatInfo passed in is shared and can be updated along the way.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.elbefen.core.Activity.PreConsultatioinActivity;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Net.Request.AnswerNumRequest;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.framework.webview.simplewebview.SimpleWebViewActivity;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.PreConsultationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

import java.util.Map;

import me.drakeet.support.toast.ToastCompat;

public class OnChatItemFunctionPreConSultationImpl implements OnChatItemFunction {

    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        if (messageInfo == null || mChatInfo == null || context == null) return;
        videoImageOnLine(messageInfo, mChatInfo, context);
    }

    public void videoImageOnLine(final MessageInfo messageInfo, final ChatInfo mChatInfo, final Context context) {
        TeletextNetUtil.counselDetail(context, mChatInfo.getId(), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                final TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
                // The message extra is parsed as JSON only after the order arrives; if it yields
                // no content block, nothing opens and no message is shown.
                PreConsultationInfo preConsultationInfo = GsonUtil.GsonToBean(messageInfo.getExtra().toString(), PreConsultationInfo.class);
                if (preConsultationInfo != null && preConsultationInfo.content != null) {
                    getAnswerNumBySurveyId(preConsultationInfo.content.templateId, preConsultationInfo.content.questionId, preConsultationInfo.content.questionName, mChatInfo, context, mTeletextOrderInfo);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failed order lookup stops the flow and shows a fixed toast through the app
                // context rather than the tapped context.
                ToastCompat.makeText(TUIKit.getAppContext(), "查询图文订单状态失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getAnswerNumBySurveyId(String templateId, final String questionId, String questionName, final ChatInfo mChatInfo, final Context context, TeletextOrderInfo mTeletextOrderInfo) {
        // Fills in the visit number from the order only when the chat has none, writing it into
        // the shared ChatInfo so the request and both URLs below use the same value; a null order
        // leaves it empty.
        if (TextUtils.isEmpty(mChatInfo.getVisitNumber()) && mTeletextOrderInfo != null) {
            mChatInfo.setVisitNumber(mTeletextOrderInfo.visitNumber);
        }
        TeletextNetUtil.getAnswerNumBySurveyId(new AnswerNumRequest(questionId, mChatInfo.getVisitNumber()), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                String count = data.toString();
                // The count is compared as text: exactly "0" opens the questionnaire to fill,
                // while any other result, such as "3", goes to the answered survey.
                if ("0".equals(count)) {
                    // Builds an in-app route for WebViewActivity; questionName goes through
                    // PreConsultatioinActivity.enc while the other values are inserted as they
                    // are, and isView and visitType are fixed.
                    String extendUrl = String.format("/h5/preconsultation?groupId=%s&questionId=%s&questionName=%s&toAccount=%s&visitNumber=%s&isView=%s&templateId=%s&visitType=2",
                            mChatInfo.getId(), questionId, PreConsultatioinActivity.enc(questionName), mChatInfo.getPatientId(), mChatInfo.getVisitNumber(), "1", templateId);
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("router", extendUrl);
                    context.startActivity(intent);
                } else {
                    // The answered survey lives on a separate domain, so the token call's result
                    // map must supply fullGroupDomainName before the URL can be built.
                    TeletextNetUtil.getThcToken(new IBaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            String url = (String) ((Map) data).get("fullGroupDomainName");
                            // The domain is concatenated into the format string itself, so only
                            // questionId and the visit number are placeholders; the visit number
                            // is sent as the flag parameter.
                            String extendUrl = String.format(url + "/web/survey-mobile/mobile.html#/survey/%s?flag=%s",
                                    questionId, mChatInfo.getVisitNumber());
                            SimpleWebViewActivity.startActivity(context, extendUrl);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Errors from the answer count or the token call show the server's message in a
                // long toast on the tapped context.
                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
