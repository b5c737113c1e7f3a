/*
 * Uploads the picture carried by a chat message event, or a thumbnail taken from a custom video
 * message, and then records the result through PhotoUploadUtils.uploadPhoto. onSendMessage stores
 * the context and chat info in fields and picks a branch. Local files go to filesPush, which shows
 * a loading dialog and passes this object as the upload callback. onSuccess then reads isVideo,
 * seq and mMessageCumtomContent, which onSendMessage set earlier, to build the save call. A second
 * event handled by the same instance before the upload returns would therefore replace them.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.sso.utils.LoadingUtil;
import cn.elbefen.sso.utils.PhotoUploadUtils;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.info.MessageCumtomContent;
import com.tencent.qcloud.tim.uikit.modules.info.MessageCustomVideo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

import java.io.File;

public class OnSendMessageUploadVideoImageImpl implements OnSendMessage, IBaseCallBack {

    private ChatInfo mChatInfo;
    private Context context;
    private LoadingUtil mLoading;
    private MessageCumtomContent mMessageCumtomContent;
    /**
     * Sequence number of the message being handled, cast to int and later sent with the save
     * request.
     */
    private int seq;
    /**
     * Tells onSuccess whether the uploaded URL is a video thumbnail (true) or the image itself
     * (false).
     */
    private boolean isVideo = false;

    @Override
    public void onSendMessage(NotifyEvent event, ChatLayout mChatLayout, final Context context, ChatInfo mChatInfo) {
        // mChatInfo is not checked here, yet saveVideo calls its getters, so callers must pass a
        // non-null one.
        if (event == null || mChatLayout == null || context == null) {
            return;
        }
        this.context = context;
        this.mChatInfo = mChatInfo;
        MessageInfo msg = (MessageInfo) event.getContext();
        if (msg != null) {
            // The context is cast to Activity, so it must be one; when the album permission check
            // fails, nothing is uploaded or saved.
            if(! CheckPermissionUtil.checkAlbumPermission((Activity) context)) {
                return;
            }
            // The image and custom-video checks are separate ifs, so a local image whose extra
            // also names CUSTOM_VIDEO enters both, and the later branch sets isVideo and seq
            // again.
            if (msg.getMsgType() == MessageInfo.MSG_TYPE_IMAGE) {
                isVideo = false;
                seq = (int) msg.getTIMMessage().getSeq();
                // A remote path is saved as it is, with no upload. The seq passed is the one of
                // this message, set just above.
                if (msg.getDataPath().contains("http")) { //远程地址直接保存，不再上传
                     // A duration of 0 and a null image URL mark a plain picture, and the remote
                     // path itself is sent as the path argument.
                     saveVideo(context, 0, null, msg.getDataPath(), mChatInfo, seq);
                     return;
                 }
                File file = new File(msg.getDataPath());
                filesPush(file, context);
            }

            if (msg.getExtra().toString().contains("CUSTOM_VIDEO")) {  //自定义视频消息，上传视频缩略图
                isVideo = true;
                mMessageCumtomContent = new MessageCumtomContent();
                // Parses the extra JSON; the result always replaces the object made on the
                // previous line.
                mMessageCumtomContent = GsonUtil.GsonToBean(msg.getExtra().toString(), MessageCumtomContent.class);
                if (mMessageCumtomContent != null) {
                    if (mMessageCumtomContent.content != null) {
                        MessageCustomVideo mMessageCustomVideo = mMessageCumtomContent.content;
                        if (mMessageCustomVideo.VideoPath != null) {
                            seq = (int) msg.getTIMMessage().getSeq();
                            // When no thumbnail can be made, bitmap is null, so no file is pushed
                            // and no loading dialog appears.
                            Bitmap bitmap = CommonUtil.getVideoThumbnail(mMessageCustomVideo.VideoPath);
                            if (bitmap != null) {
                                if (bitmap != null) {
                                    File file = CommonUtil.saveImageToGallery(bitmap,
                                            bitmap.getWidth(),
                                            bitmap.getHeight(),
                                            mMessageCustomVideo.VideoPath);
                                    filesPush(file, context);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the team id, duration, image URL, path, chat id, patient id and seq. A success shows a
     * long toast, and an error is ignored. For a video the values are videoLeng, the thumbnail URL
     * and VideoPath; for an image they are 0, null and the uploaded URL.
     */
    private void saveVideo(final Context context, int duration, String iamgeUrl, String mVideoPath, ChatInfo mChatInfo, int seq) {

        PhotoUploadUtils.uploadPhoto(mChatInfo.getTeamId(),
                duration, iamgeUrl, mVideoPath,mChatInfo.getId(), mChatInfo.getPatientId() , seq, new IBaseCallBack() {

                    @Override
                    public void onSuccess(Object data) {
                        Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }
                });
    }

    private void filesPush(File file, Context context) {
        // A missing file is skipped silently, with no dialog and no callback.
        if (file.exists()) {
            mLoading = new LoadingUtil(context);
            mLoading.show();
            PhotoUploadUtils.pushFile(file, this);
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (mLoading != null) {
            mLoading.dismiss();
        }
        // The upload result is taken to be the remote URL as a String; any other type throws
        // ClassCastException.
        String iamgeUrl = (String) data;
        if (isVideo) {
            saveVideo(context, mMessageCumtomContent.content.videoLeng, iamgeUrl, mMessageCumtomContent.content.VideoPath, mChatInfo, seq);
        } else {
            saveVideo(context, 0, null, iamgeUrl, mChatInfo, seq);
        }
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        // Only the dialog is closed: no save is made and the user sees no message.
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }
}
