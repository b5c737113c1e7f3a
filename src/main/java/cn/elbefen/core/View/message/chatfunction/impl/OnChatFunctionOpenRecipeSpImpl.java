/*
 * Moves the doctor into an image-inquiry group chat so that a prescription can be written there.
 * The chat info is stored on the instance, then getBindGroup asks for a group already bound to
 * this chat; if one exists, gotoChat opens it at once. If not, getImageStatus checks the patient
 * against the logged-in doctor. On success it calls bindImage, which creates the binding and shows
 * a confirm dialog that leads to gotoChat; on failure it shows a dialog saying an unfinished image
 * inquiry already exists. Every step reads mChatInfo, so onChatFunction must set it before any
 * other method runs.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.Module.message.OpenRecipeSp;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.View.dialog.OpenRecipeDialog;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.core.netmodel.message.request.BindImageRequest;
import cn.elbefen.core.netmodel.message.request.ImageStatusRequest;
import cn.elbefen.core.netmodel.message.request.OpenRecipeSpBindRequest;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.sso.utils.LoadingUtil;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;

//开处方SP
public class OnChatFunctionOpenRecipeSpImpl implements OnChatFunction {
    /**
     * Holds the chat the flow started from; every later step reads it, and bindImage renames it on
     * success.
     */
    public ChatInfo mChatInfo;

    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        if (context == null) return;
        // The chat info is stored before the request because the callbacks run later and read it
        // from the field; the order argument is not kept.
        this.mChatInfo = mChatInfo;
        getBindGroup(context);

    }

    public void getBindGroup(final Context context) {
        OpenRecipeSpBindRequest mOpenRecipeSpBindRequest = new OpenRecipeSpBindRequest();
        mOpenRecipeSpBindRequest.ihcGroup = mChatInfo.getId();
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_OPEN_RECIPE_SP.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    OpenRecipeSp mOpenRecipeSp = (OpenRecipeSp) data;
                    gotoChat(context, mOpenRecipeSp);
                }

                @Override
                public void onFail(String message) {
                    // A failure here is treated as meaning no group is bound yet, and the flow
                    // falls through to the image-status check.
                    getImageStatus(context);
                }
            });
            mOnNetWorkService.onRequest(mOpenRecipeSpBindRequest);
        }
    }

    public void getImageStatus(final Context context) {
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        ImageStatusRequest mImageStatusRequest = new ImageStatusRequest();
        mImageStatusRequest.patientId = mChatInfo.getPatientId();
        // The query pairs the chat's patient with the logged-in doctor's id.
        mImageStatusRequest.resourceId = mUserInfo.doctorId;

        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_IAMGE_INQUIRY.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Success means a new image inquiry may be started, so the group is bound
                    // next; failure means one is already open.
                    bindImage(context);
                }
                @Override
                public void onFail(String message) {
                    showDialog(context);
                }
            });
            mOnNetWorkService.onRequest(mImageStatusRequest);
        }
    }

    public void bindImage(final Context context) {
        // The loading indicator is shown before the bind request and dismissed in both callbacks.
        final LoadingUtil mLoadingUtil = new LoadingUtil(context);
        mLoadingUtil.show();
        BindImageRequest mBindImageRequest = new BindImageRequest();
        mBindImageRequest.ihcGroupId = mChatInfo.getId();
        mBindImageRequest.patientId = mChatInfo.getPatientId();
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_IAMGE_BIND.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    OpenRecipeSp mOpenRecipeSp = (OpenRecipeSp) data;
                    // The shared chat info takes the patient name from the response before the
                    // dialog is shown.
                    mChatInfo.setChatName(mOpenRecipeSp.patientName);
                    showDialog(context, mOpenRecipeSp);
                    if(mLoadingUtil != null){
                        mLoadingUtil.dismiss();
                    }
                }
                @Override
                public void onFail(String message) {
                    if(mLoadingUtil != null){
                        mLoadingUtil.dismiss();
                    }
                    // A null or empty failure message shows no toast.
                    if(message != null && message.length() != 0){
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }
            });
            mOnNetWorkService.onRequest(mBindImageRequest);
        }
    }

    /**
     * Shown when the image-status check fails: the patient already has an unfinished image inquiry
     * with this doctor, and it must end before a new one starts.
     */
    private void showDialog(Context context) {
        String message = "该患者已经通过其他途径挂到您的图文问诊，且未结束，请结束该问诊之后再启动新的问诊。";
        OpenRecipeDialog mOpenRecipeDialog = new OpenRecipeDialog(context, message);
        if(mOpenRecipeDialog != null && !mOpenRecipeDialog.isShowing()) {
            mOpenRecipeDialog.show();
        }
    }

    /**
     * Tells the doctor that prescriptions must be written in an image inquiry, which has now been
     * started; only the confirm button continues to gotoChat.
     */
    private void showDialog(final Context context, final OpenRecipeSp mOpenRecipeSp) {
        String message = "由于监管要求，开处方必须在图文问诊中。我们已经为您和患者启动了图文问诊，点击确认，进入该问诊。";
        OpenRecipeDialog mOpenRecipeDialog = new OpenRecipeDialog(context, message);
        mOpenRecipeDialog.setText(message);
        mOpenRecipeDialog.setOnOpenRecipeListener(new OpenRecipeDialog.OnOpenRecipeListener() {
            @Override
            public void onSure() {
                gotoChat(context, mOpenRecipeSp);
            }
        });
        if(mOpenRecipeDialog != null && !mOpenRecipeDialog.isShowing()) {
            mOpenRecipeDialog.show();
        }
    }

    public void gotoChat(Context context, OpenRecipeSp mOpenRecipeSp){
        // Posts the finish event and finishes the current activity before launching, so the
        // context must be an Activity. The new ChatInfo points at the bound visit group and keeps
        // the original chat's patient id.
        EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_ACTIVITY_FINISH", ""));
        ((Activity) context).finish();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.Group);
        chatInfo.setId(mOpenRecipeSp.visitGroup);
        chatInfo.setChatName(mOpenRecipeSp.patientName);
        chatInfo.setPatientId(mChatInfo.getPatientId());
        Intent intent = new Intent();
        intent.setClass(context, ChatRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChatInfo", chatInfo);
        bundle.putBoolean("OPEN_RECIPE_NEED", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
