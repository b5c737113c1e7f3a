/*
 * Saves an image described by a MessageImage as a report through the report-save web page. The
 * class is its own upload callback. onSendMessage therefore keeps the payload and the context in
 * fields, and onSuccess reads them later to build the route. A remote URL opens the page at once
 * after trimming; a local path is uploaded first.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sso.utils.LoadingUtil;
import cn.elbefen.sso.utils.PhotoUploadUtils;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.File;

public class OnSendMessageUploadLookImageReportImpl implements OnSendMessage,IBaseCallBack {
    /**
     * The loading view is created for each upload and dismissed by either callback.
     */
    private LoadingUtil mLoadingUtil;
    /**
     * Holds the payload of the latest call; onSuccess reads its patientId.
     */
    private MessageImage mMessageImage;
    /**
     * Holds the context of the latest call, which starts the page after the upload.
     */
    private Context context;
    @Override
    public void onSendMessage(NotifyEvent event, ChatLayout mChatLayout, Context context, ChatInfo mChatInfo) {
        if (event!=null&&context!=null&& CheckPermissionUtil.checkAlbumPermission((Activity) context)){
            mMessageImage = (MessageImage) event.getContext();
            if(mMessageImage!=null){
                this.context = context;
                if (mMessageImage.mediaUrl.contains("http")) {
                    // The last 25 characters are cut off, so a 60-character URL keeps its first
                    // 35. A URL shorter than 25 characters makes substring throw.
                    String iamegurl = mMessageImage.mediaUrl.substring(0,mMessageImage.mediaUrl.length()-25);
                    // On this branch the patient id comes from ChatInfo; after an upload it comes
                    // from the MessageImage instead.
                    String extendUrl = String.format("/reportInfo/save?fileId=%s&patientId=%s", iamegurl, mChatInfo.getPatientId());
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("router", extendUrl);
                    context.startActivity(intent);
                } else {
                    filesPush(new File(mMessageImage.mediaUrl), context,mMessageImage,mMessageImage.sep);
                }
            }

        }
    }

    private void filesPush(File file, Context context,MessageImage mMessageImage,int seq) {
        if (file.exists()) {
            mLoadingUtil = new LoadingUtil(context);
            mLoadingUtil.show();
            PhotoUploadUtils.pushFile(file, this);
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (mLoadingUtil != null) {
            mLoadingUtil.dismiss();
        }
        String iamgeUrl = (String) data;
        String extendUrl = String.format("/reportInfo/save?fileId=%s&patientId=%s", iamgeUrl, mMessageImage.patientId);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("router", extendUrl);
        context.startActivity(intent);
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        // On failure the loading view is closed and nothing else is shown.
        if (mLoadingUtil != null) {
            mLoadingUtil.dismiss();
        }
    }
}
