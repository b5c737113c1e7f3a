/*
 * Saves a chat image as a report by opening the report-save web page, with the image address as
 * fileId and the chat's patient id. Only image messages are handled, and only after the album
 * permission check passes. A remote image goes straight to the page. A local image is first
 * uploaded by filesPush, and the page opens from the upload callback with the returned URL.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sso.utils.LoadingUtil;
import cn.elbefen.sso.utils.PhotoUploadUtils;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.File;

public class OnSendMessageUploadImageReportImpl implements OnSendMessage {

    @Override
    public void onSendMessage(NotifyEvent event, ChatLayout mChatLayout, Context context, ChatInfo mChatInfo) {
        // The permission check runs last, so it is reached only when event, layout and context are
        // non-null. The cast throws if the context is not an Activity.
        if (event!=null&&mChatLayout!=null&&context!=null&& CheckPermissionUtil.checkAlbumPermission((Activity) context)){
            MessageInfo msg  = (MessageInfo) event.getContext();
            // 32: 图片消息
            if (msg!=null&&msg.getMsgType()==MessageInfo.MSG_TYPE_IMAGE){
                if (msg.getDataPath().contains("http")) {
                    // The data path goes into the query as it stands, without URL encoding.
                    String extendUrl = String.format("/reportInfo/save?fileId=%s&patientId=%s", msg.getDataPath(), mChatInfo.getPatientId());
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("router", extendUrl);
                    context.startActivity(intent);
                } else {
                    // The message sequence number is narrowed from long to int for this call.
                    filesPush(new File(msg.getDataPath()), context,mChatInfo,(int) msg.getTIMMessage().getSeq());
                }
            }

        }
    }

    private void filesPush(File file,Context context,ChatInfo mChatInfo,int seq) {
        // If the file does not exist, the flow ends silently, with no loading view and no message.
        if (file.exists()) {
            LoadingUtil loading = new LoadingUtil(context);
            // The loading view stays up until one of the two callbacks dismisses it.
            loading.show();
            PhotoUploadUtils.pushFile(file, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (loading != null) {
                        loading.dismiss();
                    }
                    // The upload returns the stored file's URL as a String, and that URL becomes
                    // fileId.
                    String iamgeUrl = (String) data;
                    String extendUrl = String.format("/reportInfo/save?fileId=%s&patientId=%s", iamgeUrl, mChatInfo.getPatientId());
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("router", extendUrl);
                    context.startActivity(intent);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    if (loading != null) {
                        loading.dismiss();
                    }
                    // A failure shows the upload's error text as a short toast and opens no page.
                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
