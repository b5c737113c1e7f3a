/*
 * On a tap, derives a visit type from markers in the chat id and requests the consultation detail
 * with this object as callback. When the reply's status equals STATUS_FINISH, it opens the summary
 * page with fromType 1. Otherwise it hands the order, context and chat to the WRITE_CASE handler
 * from OnChatFunctionFactory. Fields carry state to the asynchronous reply, so a second tap before
 * the reply overwrites them.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.home.InquiryTypeEnun;
import cn.elbefen.core.View.message.ChatFunctionEnum;
import cn.elbefen.core.View.message.ChatTypeEnum;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionCompleteSeeDoctorImpl;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunctionFactory;
import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class OnChatItemFunctionLookCaseImpl implements OnChatItemFunction, IBaseCallBack {

    public String groupId;
    public String VisitNumber;
    public int visitType = InquiryTypeEnun.IMAGE_INQUIRY.getChatType();
    public Context context;
    /**
     * Kept so that onSuccess, which runs after the request returns, can pass the chat on to the
     * write-case handler.
     */
    private ChatInfo mChatInfo;

    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        // Only context is guarded; mChatInfo must be non-null because getId is called on it
        // directly.
        if(context == null)
        {
            return;
        }
        groupId = mChatInfo.getId();
        VisitNumber = mChatInfo.getVisitNumber();
        this.context = context;
        this.mChatInfo = mChatInfo;

        // Each matching marker overwrites visitType, so the last match wins; unlike the
        // completed-inquiry handler, no user subType override follows here.
        if(mChatInfo.getId().contains(ChatTypeEnum.INQUIRY_VIDEO_TEXT.getChatType()))
        {
            visitType = InquiryTypeEnun.VIDEO_INQUIRY.getChatType();
        }


        if(mChatInfo.getId().contains(ChatTypeEnum.INQUIRY_IMAGE_TEXT.getChatType()))
        {
            visitType = InquiryTypeEnun.IMAGE_INQUIRY.getChatType();
        }


        if(mChatInfo.getId().contains(ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType()))
        {
            visitType = InquiryTypeEnun.ONLINE_SONSULT.getChatType();
        }


        if(mChatInfo.getId().contains(ChatTypeEnum.TELEPHONE_INQUIRY.getChatType()))
        {
            visitType =  InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType();
        }

        if(mChatInfo.getId().contains(ChatTypeEnum.TELEPHONE_CONSULT.getChatType()))
        {
            visitType =  InquiryTypeEnun.TELEPHONE_CONSULT.getChatType();
        }


        // The result is delivered to onSuccess or onError below.
        TeletextNetUtil.counselDetail(context,mChatInfo.getId(),this);

    }

    @Override
    public void onSuccess(Object data) {

        TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
        if(mTeletextOrderInfo != null && mTeletextOrderInfo.info != null)
        {
            // The return inside this branch keeps a finished order from also reaching the
            // write-case handler.
            if(mTeletextOrderInfo.status == OnChatFunctionCompleteSeeDoctorImpl.STATUS_FINISH)
            {
                // With visitNumber V1, a visitType value and orgId O1, the route reads
                // /h5/imsummary?visitNumber=V1&visitType=<visitType>&orgId=O1&fromType=1.
                String extendUrl = String.format("/h5/imsummary?visitNumber=%s&visitType=%d&orgId=%s&fromType=%d",mTeletextOrderInfo.visitNumber,visitType,mTeletextOrderInfo.info.orgId,1);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("router", extendUrl);
                context.startActivity(intent);
                return;
            }

            //问诊写病历
            OnChatFunction mOnChatFunction =  OnChatFunctionFactory.getChatService (ChatFunctionEnum.WRITE_CASE.getNameType());
            // The factory may return null for this name, in which case the tap does nothing.
            if(mOnChatFunction != null)
            {
                mOnChatFunction.onChatFunction (mTeletextOrderInfo,context,mChatInfo);
            }


        }

    }

    /**
     * Errors are ignored, so a failed detail request opens nothing.
     */
    @Override
    public void onError(String module, int errCode, String errMsg) {

    }
}
