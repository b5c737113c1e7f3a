/*
 * Turns a local video into a custom chat message in asynchronous steps, each started from the
 * previous step's callback. saveVideoImage has Glide load the video path as a Bitmap, and
 * saveImageToGallery writes it as a low-quality JPEG cover file. sendVideo then fetches an upload
 * signature, uploads video and cover through PushVideoUtils, and wraps the returned URLs into a
 * MessageInfo handed to the caller's OnSendSuccessListener. A failure at any step ends the chain
 * without calling the listener, and the layout keeps no state of its own.
 */
package cn.elbefen.core.View.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.sso.model.VideoUploadBeforeInfo;
import cn.elbefen.sso.utils.SsoNetUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.info.MessageCumtomContent;
import com.tencent.qcloud.tim.uikit.modules.info.MessageCustomVideo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.PushVideoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves only as a Context holder: no children are added, and the methods use getContext() for
 * Glide and the media-scanner broadcast.
 */
public class VideoSendLayout extends FrameLayout {

    public VideoSendLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public VideoSendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public VideoSendLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Empty, so constructing this view sets up nothing beyond FrameLayout itself.
     */
    private void initWidget(Context context){



    }

    /**
     * Entry point of the send chain. With no Context nothing happens and the listener is never
     * called. Glide delivers the bitmap to its target on the main thread, so the JPEG write in
     * saveImageToGallery runs there too.
     */
    public void saveVideoImage(final String VideoPath, final OnSendSuccessListener mOnSendSuccessListener){
        if(getContext() != null){
            Glide.with(getContext()).asBitmap().load(VideoPath).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap mBitmap, @Nullable Transition<? super Bitmap> transition) {
                    // The 2 or -1 returned by saveImageToGallery is dropped here, so the listener
                    // is the caller's only sign of success.
                    if(mBitmap != null){
                        saveImageToGallery(mBitmap,VideoPath,mOnSendSuccessListener);
                    }
                }
            });
        }
    }

    /**
     * Runs two network stages, signature then upload, and builds the message on success. Both
     * failure callbacks are empty, so an error in either stage stops the chain silently and the
     * listener never fires.
     */
    private void sendVideo(final String mCoverImagePath, final String VideoPath, final OnSendSuccessListener mOnSendSuccessListener){
        Log.d("当前的图片是",mCoverImagePath+"===="+VideoPath);
        // A null listener skips the whole upload, not just the final notification.
        if(mOnSendSuccessListener != null){
            SsoNetUtil.getVideoSignature(ApplicationImpl.getAppContext(), new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    VideoUploadBeforeInfo mVideoUploadBeforeInfo = (VideoUploadBeforeInfo) data;
                    // A missing response or a null signature also ends the chain with no callback.
                    if(mVideoUploadBeforeInfo != null && mVideoUploadBeforeInfo.signature != null){
                        PushVideoUtils mPushVideoUtils = new PushVideoUtils();
                        // Local cover and video paths go in; the success callback receives remote
                        // URLs, and those URLs, not the local paths, are what the message carries.
                        mPushVideoUtils.pushVideo(ApplicationImpl.getAppContext(), mVideoUploadBeforeInfo.signature,VideoPath, mCoverImagePath, new PushVideoUtils.OnPushVideoListener() {
                            @Override
                            public void onPushVideoSuccess(String coverURL, String videoURL) {
                                MessageCustomVideo mMessageCustomVideo = new MessageCustomVideo();
                                mMessageCustomVideo.VideoPath = videoURL;
                                mMessageCustomVideo.convertPath = coverURL;
                                mMessageCustomVideo.status = 2;

                                MessageCumtomContent mMessageCumtomContent = new MessageCumtomContent();
                                mMessageCumtomContent.content = mMessageCustomVideo;

                                MessageInfo info = new MessageInfo();
                                TIMMessage TIMMsg = new TIMMessage();
                                TIMCustomElem ele = new TIMCustomElem();

                                // The same Gson JSON of the wrapper is used twice, as the custom
                                // element's bytes (getBytes() uses the platform default charset)
                                // and as the MessageInfo extra, so both hold identical content.
                                ele.setData(new Gson().toJson(mMessageCumtomContent).getBytes());
                                TIMMsg.addElement(ele);
                                info.setSelf(true);
                                info.setTIMMessage(TIMMsg);
                                info.setMsgTime(System.currentTimeMillis());
                                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                                info.setSelf(true);
                                // The sender is the currently logged-in IM user. This method makes
                                // no IM send call itself; the built message is only passed to the
                                // listener.
                                info.setFromUser(TIMManager.getInstance().getLoginUser());
                                info.setExtra(new Gson().toJson(mMessageCumtomContent));
                                mOnSendSuccessListener.onSendSuccess(info);
                            }

                            @Override
                            public void onPushVideoFail() {

                            }
                        });
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });

        }
    }

    /**
     * Writes the cover JPEG under chatImage in external storage, then starts the upload. Returns 2
     * when the file was written and -1 after an I/O exception. Only when the file was written does
     * sendVideo run from finally, after the stream is closed and before the caller sees the result.
     */
    public int saveImageToGallery(Bitmap bmp,final String VideoPath, final OnSendSuccessListener mOnSendSuccessListener){
       // The cover goes to <external storage>/chatImage. The result of mkdirs is not checked, so a
       // directory that cannot be created shows up as the FileNotFoundException below, and the
       // method returns -1.
       String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            String dirName = "chatImage";
            File appDir = new File(root, dirName);
            //文件夹不存在，要创建它
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            long timeStamp = System.currentTimeMillis();
            // Names have millisecond resolution (17 digits plus .jpg), so covers saved within the
            // same second get separate files.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String sd = sdf.format(new Date(timeStamp));

            String fileName =sd+ ".jpg";
            File file = new File(appDir, fileName);

            FileOutputStream fos = null;
            boolean saved = false;
            try {
                fos = new FileOutputStream(file);
                // Quality 10 out of 100 keeps the cover file small. compress writes into fos,
                // which is closed in finally on every path.
                bmp.compress(Bitmap.CompressFormat.JPEG, 10, fos);

                fos.flush();
                saved = true;
                // Tells the media scanner to index the new JPEG so it appears in the gallery.
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(file.getPath()))));

                return 2;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // If close throws, the catch below skips sendVideo even though saved is true,
                // while the method still returns 2 from the try block.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    // Placed in finally so the upload starts after the stream is closed, and only
                    // when the cover was written.
                    if (saved) {
                        sendVideo(file.getPath(), VideoPath,mOnSendSuccessListener);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return -1;
    }


    /**
     * The caller implements this to receive the finished MessageInfo. It is invoked from the
     * upload success callback, only after both network stages have succeeded.
     */
    public interface OnSendSuccessListener {
         void onSendSuccess(MessageInfo info);
    }
}
