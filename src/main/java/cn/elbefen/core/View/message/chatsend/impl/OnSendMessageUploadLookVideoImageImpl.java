/*
 * Saves an image or a video from a MessageImage through PhotoUploadUtils.uploadPhoto, uploading a
 * local file first when needed. A payload without coverUrl is treated as an image. A payload with
 * coverUrl is treated as a video: its thumbnail is extracted, written to a file and uploaded. The
 * class is its own upload callback, so onSendMessage stores the context, the chat info, the
 * payload and the isVideo flag in fields. onSuccess reads them to decide which URL is the image
 * and which is the video path passed to saveVideo. A successful save ends with a toast.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.sso.utils.LoadingUtil;
import cn.elbefen.sso.utils.PhotoUploadUtils;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.File;

public class OnSendMessageUploadLookVideoImageImpl implements OnSendMessage, IBaseCallBack {
    /**
     * The loading view is created for each upload and dismissed by either callback.
     */
    private LoadingUtil mLoading;
    private Context context;
    private ChatInfo mChatInfo;
    private MessageImage mMessageImage;

    @Override
    public void onSendMessage(NotifyEvent event, ChatLayout mChatLayout, Context context, ChatInfo mChatInfo) {
            if (event!=null&&context!=null){
                mMessageImage = (MessageImage) event.getContext();
                if (mMessageImage!=null) {
                    if (CheckPermissionUtil.checkAlbumPermission((Activity) context)) {
                        this.context = context;
                        this.mChatInfo = mChatInfo;
                        // A payload without coverUrl is an image. A remote image is saved straight
                        // away with no image URL; a local one is uploaded and saved from
                        // onSuccess.
                        if (mMessageImage.coverUrl == null) {
                            isVideo = false;
                            if (mMessageImage.mediaUrl == null) {
                                // Without a media URL there is nothing to save, so the call stops
                                // here.
                                return;
                            }
                            if (mMessageImage.mediaUrl.contains("http")) {
                                // 保存视频
                                saveVideo(context,mMessageImage.videoLeng,null,mMessageImage.mediaUrl,mMessageImage,mMessageImage.sep);
                            } else {
                                filesPush(new File(mMessageImage.mediaUrl), context);
                            }
                        }
                        // This check is separate from the branch above, which leaves coverUrl
                        // unchanged, so at most one of the two branches runs per call.
                        if (mMessageImage.coverUrl != null) {
                            //视频
                            isVideo = true;
                            // The thumbnail is taken from mediaUrl; if none can be made, nothing
                            // is uploaded or saved.
                            Bitmap bitmap = CommonUtil.getVideoThumbnail(mMessageImage.mediaUrl);
                            if (bitmap != null) {
                                //保存到本地
                                File file = CommonUtil.saveImageToGallery(bitmap, mMessageImage.width, mMessageImage.height, mMessageImage.mediaUrl);
                                filesPush(file, context);
                            }
                        }
                    }
                }
            }
    }

    private void saveVideo(Context context, int duration, String iamgeUrl, String mVideoPath,MessageImage mMessageImage,int seq) {
        // The team, group and patient ids come from the payload. Only success is reported, as a
        // long toast on the application context.
        PhotoUploadUtils.uploadPhoto(mMessageImage.teamId, duration, iamgeUrl, mVideoPath, mMessageImage.groupId,mMessageImage.patientId,seq, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(ApplicationImpl.getAppContext(), "保存成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    /**
     * Set in onSendMessage before an upload starts and read in onSuccess; true means the uploaded
     * file was a video thumbnail.
     */
    private boolean isVideo = false;

    private void filesPush(File file, Context context) {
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
        String iamgeUrl = (String) data;
        // For a video, the uploaded URL is the cover image and mediaUrl stays the video path. For
        // an image, the uploaded URL itself is passed as the path and the image argument is null.
        if (isVideo) {
            saveVideo(context, mMessageImage.videoLeng, iamgeUrl, mMessageImage.mediaUrl,mMessageImage,mMessageImage.sep);
        } else {
            saveVideo(context, mMessageImage.videoLeng, null, iamgeUrl,mMessageImage,mMessageImage.sep);
        }
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        // A failed upload only closes the loading view; no save is attempted.
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }
}
