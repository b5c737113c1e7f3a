/*
 * On a tap, derives a visit type from markers in the chat id, requests the consultation detail
 * through TeletextNetUtil.counselDetail with this object as callback, and on success opens
 * WebViewActivity at the summary page with fromType 2. The fields carry state from OnMessageItem
 * to the asynchronous onSuccess, so a later tap on the same instance overwrites visitType and
 * context, which a still pending reply then reads.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.home.InquiryTypeEnun;
import cn.elbefen.core.View.message.ChatTypeEnum;
import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class OnChatItemFunctionInquiryComleteImpl implements OnChatItemFunction, IBaseCallBack {



    public String groupId;
    public String VisitNumber;
    /**
     * Image inquiry is the type used when no chat id marker matches.
     */
    public int visitType = InquiryTypeEnun.IMAGE_INQUIRY.getChatType();
    public Context context;


    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        // Only context is guarded; mChatInfo must be non-null because getId is called on it
        // without a check.
        if(context == null)
        {
            return;
        }


        groupId = mChatInfo.getId();
        VisitNumber = mChatInfo.getVisitNumber();
        this.context = context;
        // The marker checks run in order and each match overwrites visitType, so the last match
        // wins; an id containing both the video marker and the telephone consult marker ends with
        // TELEPHONE_CONSULT.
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

        UserInfo mUserInfo =  (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

        // A user subType of 8 overrides any marker-derived type with the value 8.
        if(mUserInfo.subType == 8)
        {
            visitType = 8;
        }

        // The reply arrives later on onSuccess or onError, using the fields set above.
        TeletextNetUtil.counselDetail(context,mChatInfo.getId(),this);


    }

    @Override
    public void onSuccess(Object data) {
        TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
        if(mTeletextOrderInfo != null && mTeletextOrderInfo.info != null)
        {
            // The visit number comes from the reply, not from the chat; with visitNumber V1,
            // visitType 8 and orgId O1 this gives
            // /h5/imsummary?visitNumber=V1&visitType=8&orgId=O1&fromType=2.
            String extendUrl = String.format("/h5/imsummary?visitNumber=%s&visitType=%d&orgId=%s&fromType=%d",mTeletextOrderInfo.visitNumber,visitType,mTeletextOrderInfo.info.orgId,2);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("router", extendUrl);
            context.startActivity(intent);
            return;
        }
    }

    /**
     * Errors are ignored, so a failed request opens nothing and shows no message.
     */
    @Override
    public void onError(String module, int errCode, String errMsg) {

    }
}
