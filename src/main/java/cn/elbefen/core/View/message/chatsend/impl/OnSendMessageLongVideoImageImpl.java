/*
 * Handles a save request for media from a chat message: a remote URL is downloaded, and an
 * existing local file is announced to the gallery.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.elbefen.core.Utils.Net.VideoDownUtils;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.MessageImage;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.File;

public class OnSendMessageLongVideoImageImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent mNotifyEvent, ChatLayout mChatLayout, Context mContext, ChatInfo mChatInfo) {
        if (mContext != null && mNotifyEvent != null) {
            MessageImage mMessageImage = (MessageImage) mNotifyEvent.getContext();
            if (mMessageImage != null) {
                // Any mediaUrl containing http anywhere in the string is treated as remote and
                // handed to VideoDownUtils.
                if (mMessageImage.mediaUrl.contains("http")) {
                    VideoDownUtils.downVideo(mContext, mMessageImage.mediaUrl);
                }
                // This check runs whether or not a download was started; only a path naming an
                // existing file reaches the gallery step.
                if (new File(mMessageImage.mediaUrl).exists()) {
                    saveImageToGallery(mContext, new File(mMessageImage.mediaUrl));
                }
            }
        }
    }
    /**
     * The context must be an Activity, since the success toast is posted through runOnUiThread;
     * the media scanner broadcast asks the system to add the file to the gallery.
     */
    public void saveImageToGallery(final Context context, File picFile) {
        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(picFile.getPath()))));
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "保存本地相册成功", Toast.LENGTH_LONG).show();
            }
        });
    }

}
