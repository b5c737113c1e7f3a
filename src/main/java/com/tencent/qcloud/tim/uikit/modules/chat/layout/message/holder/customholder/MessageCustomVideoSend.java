/*
 * Binds a chat row that shows a sent or received video as a rounded cover with a play button and a
 * duration, and starts the upload from the bind itself while an entry is still uploading.
 * layoutVariableViews parses the message's extra JSON and picks the avatar side. performVideo then
 * sizes the image, loads the cover and sets the status indicators for status 1, 2 or 3. At status
 * 1 a thumbnail is cut from the local video, written as a JPEG by saveImageToGallery and handed to
 * uploadVideo. Every upload outcome goes through handOn, which rewrites the extra and the TIM
 * message and notifies the list's listener. Tapping a finished video opens the player through
 * play.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sso.model.VideoUploadBeforeInfo;
import cn.elbefen.sso.utils.SsoNetUtil;

import com.baidu.cloud.videoplayer.demo.AdvancedPlayActivity;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.info.MessageCumtomContent;
import com.tencent.qcloud.tim.uikit.modules.info.MessageCustomVideo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;
import com.tencent.qcloud.tim.uikit.utils.PushVideoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * *描述：视频消息发送
 */
public class MessageCustomVideoSend extends MessageCustomHolder {
    private ImageView contentImage;
    private ImageView videoPlayBtn;
    private TextView videoDurationText;
    /**
     * Parsed anew on each bind and read later by the click listener and by play, so it holds the
     * content of the message this holder last bound.
     */
    private MessageCumtomContent mMessageCumtomContent;
    private static final int DEFAULT_MAX_SIZE = 360;
    private static final int DEFAULT_RADIUS = 5;


    public MessageCustomVideoSend(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_image;
    }

    @Override
    public void initVariableViews() {
        contentImage = rootView.findViewById(R.id.content_image_iv);
        videoPlayBtn = rootView.findViewById(R.id.video_play_btn);
        videoDurationText = rootView.findViewById(R.id.video_duration_tv);
    }


    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        //msg.isSelf() 是否是自己消息

        super.layoutViewsEX(msg, position);
        //视频消息不显示气泡
        msgContentFrame.setBackground(null);
        Log.d("当前地址是2",msg+"====="+position);
        try {
            //getExtra 获取消息发送中会有一个延迟那个自定义的消息json
            mMessageCumtomContent = new MessageCumtomContent();
            // A null extra or JSON that does not parse throws here, and the catch below only logs
            // it, so none of the video views are set for this bind.
            mMessageCumtomContent = GsonUtil.GsonToBean(
                    msg.getExtra().toString(), MessageCumtomContent.class);
            if (mMessageCumtomContent != null && mMessageCumtomContent.content != null) {

                // Own messages show only the right avatar and hide the sender name; other senders
                // show the left avatar and the name.
                if (msg.isSelf()) {
                    //渲染的消息是自己发的
                    //用户的头像隐藏
                    leftUserIcon.setVisibility(View.GONE);
                    //用户的头像显示
                    rightUserIcon.setVisibility(View.VISIBLE);

                    //头像上面的用户名称
                    usernameText.setVisibility(View.GONE);

                } else {
                    //渲染的消息是对方发的
                    //用户的头像显示
                    leftUserIcon.setVisibility(View.VISIBLE);
                    //用户的头像隐藏
                    rightUserIcon.setVisibility(View.GONE);

                    //头像上面的用户名称 按正常的显示
                    usernameText.setVisibility(View.VISIBLE);

                }


                //获取到消息中的视频信息
                final MessageCustomVideo mMessageCustomVideo = mMessageCumtomContent.content;
                //执行视频的加载
                performVideo(mMessageCustomVideo, msg);
            }
        } catch (Exception e) {
            Log.d("当前地址是1",e.toString() +"=====");
        }
    }

    /**
     * Sizes the preview from the screen, not from the video's pixels: only which of width and
     * height is larger is used. On a 1080x1920 screen a landscape video gets width 576 (1920*0.3)
     * and height 324 (1080*0.3); a portrait one gets height 576 and width 324. Equal sides leave
     * params as the layout gave them. The same params object is changed and returned.
     */
    private ViewGroup.LayoutParams getImageParams( ViewGroup.LayoutParams params, MessageCustomVideo mMessageCustomVideo) {

        // 屏幕比例
        WindowManager wm = (WindowManager) ApplicationImpl.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;


        if (mMessageCustomVideo.width > mMessageCustomVideo.height) {
            params.width = (int) (height * 0.3);
            params.height = (int) (width * 0.3);
        }
        if (mMessageCustomVideo.width < mMessageCustomVideo.height) {
            params.height = (int) (height * 0.3);
            params.width = (int) (width * 0.3);
        }
        return params;
    }

    /**
     * Casts the image's grandparent to FrameLayout, so the layout must nest the image that way or
     * this throws ClassCastException; the padding values are in pixels.
     */
    private void resetParentLayout() {
        // 获取父view
        FrameLayout parentView = (FrameLayout)contentImage.getParent().getParent();

        // 纠正图片和父 view 的 padding，防止因圆角而出现的间隙值
        parentView.setPadding(17,0,13,0);
    }


    /**
     * Reads the params from contentImage, adjusts them and sets them back, so the view is laid out
     * again at the new size.
     */
    private void performVideo(final MessageCustomVideo mMessageCustomVideo, final MessageInfo msg) {

        //拿到的原始图片控件的宽度高度参数
        final ViewGroup.LayoutParams params = contentImage.getLayoutParams();



        //修改图片控件的宽度高度参数
        contentImage.setLayoutParams(getImageParams(params,mMessageCustomVideo));
        // 图片结构重置
        resetParentLayout();

        //按钮显示出来
        videoPlayBtn.setVisibility(View.VISIBLE);
        //显示时常
        videoDurationText.setVisibility(View.VISIBLE);


        // Loads the cover from convertPath with corners of DEFAULT_RADIUS; while status is 1, the
        // thumbnail set below is also put on the view.
        GlideEngine.loadCornerImage(contentImage, mMessageCustomVideo.convertPath, null, DEFAULT_RADIUS);

        //正在上传中
        if (mMessageCustomVideo.status == 1) {
            statusImage.setVisibility(View.GONE);
            sendingProgress.setVisibility(View.VISIBLE);

            // Without an app context the method ends here, before the duration text and the click
            // listener are set.
            if (ApplicationImpl.getAppContext() == null) {
                return;
            }
            Bitmap bmp =  ThumbnailUtils.createVideoThumbnail(mMessageCustomVideo.VideoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            contentImage.setImageBitmap(bmp);
            saveImageToGallery(bmp, mMessageCustomVideo, msg);

        }
        // Any status other than 1, 2 or 3 leaves statusImage and sendingProgress as they were.
        if (mMessageCustomVideo.status == 2) {
            //上传完成
            statusImage.setVisibility(View.GONE);
            sendingProgress.setVisibility(View.GONE);
        }

        if (mMessageCustomVideo.status == 3) {
            //上传失败
            statusImage.setVisibility(View.VISIBLE);
            sendingProgress.setVisibility(View.GONE);
        }

        // Pads single-digit seconds: videoLeng 7 gives "00:07", and 42 gives "00:42".
        String s = "00:" + mMessageCustomVideo.videoLeng;
        if (mMessageCustomVideo.videoLeng < 10) {
            s = "00:0" + mMessageCustomVideo.videoLeng;
        }
        videoDurationText.setText(s);

       
       
      
        // Playback only starts at status 2. Landscape or square launches mode 0, portrait mode 1.
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断多个地方进行来进行判断然后再让他跳转页面。
                //把视频的横竖尺寸和视频地址传到播放页面也就是下面的play()
                if (mMessageCustomVideo.status != 1 && mMessageCustomVideo.status != 3) {
                    // The content is checked again because play reads the video and cover paths
                    // from mMessageCumtomContent, not from mMessageCustomVideo.
                    if (mMessageCumtomContent != null && mMessageCumtomContent.content != null
                            && mMessageCustomVideo.status == 2) {
                            Log.d("需要播放的视频是", msg +"====");
                        if (mMessageCustomVideo.width >= mMessageCustomVideo.height) {
                            play(mMessageCustomVideo.VideoPath,0, msg);
                        }

                        if (mMessageCustomVideo.width < mMessageCustomVideo.height) {
                            play(mMessageCustomVideo.VideoPath,1, msg);
                        }

                    }


                }

            }
        });


    }


    //当前为放大播放
    private void play(String VideoPath,int mLiveModel, MessageInfo msg) {
        // Needs a logged-in UserInfo and a non-null onItemClickListener; if either is missing,
        // this throws inside the click handler.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        ChatInfo mChatInfo = onItemClickListener.getChatInfo();
        final MessageImage mMessageImage = new MessageImage();
        mMessageImage.sep = (int) msg.getTIMMessage().getSeq();
        mMessageImage.mediaType = 1;//视频
        mMessageImage.mediaUrl = mMessageCumtomContent.content.VideoPath;
        mMessageImage.coverUrl = mMessageCumtomContent.content.convertPath;
        mMessageImage.tenantId = mUserInfo.tenantId;
        mMessageImage.doctorId = mUserInfo.doctorId;
        mMessageImage.groupId = mChatInfo.getId();
        mMessageImage.patientId = mChatInfo.getPatientId();
        mMessageImage.creatorId = mUserInfo.doctorId;
        mMessageImage.teamId = mChatInfo.getTeamId();
        mMessageImage.videoLeng = mMessageCumtomContent.content.videoLeng;


        statusImage.setVisibility(View.GONE);
        sendingProgress.setVisibility(View.GONE);

        // An empty path returns only after the indicators are hidden, so the MessageImage built
        // above is dropped and no player opens.
        if (VideoPath == null || VideoPath.equals("") || VideoPath.length() == 0) {
            return;
        }
        // Launches the player with the application context, passing the path, the mode (0 or 1)
        // and the metadata record.
        new AdvancedPlayActivity.Builder(TUIKit.getAppContext()).launch(VideoPath,mLiveModel, mMessageImage);


    }


    /**
     * Writes the thumbnail to the chatImage folder on external storage, under the video's base
     * name with a .jpg ending: VideoPath "/sdcard/DCIM/a.mp4" gives chatImage/a.jpg. It returns 2
     * whenever the stream opens and flushes, even if no bitmap was written. The return value is
     * decided before the finally block starts the upload or posts the failure.
     */
    public int saveImageToGallery(Bitmap bmp,MessageCustomVideo mMessageCustomVideo, MessageInfo msg) {
        // 首先保存图片
        String root = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String dirName = "chatImage";
        File appDir = new File(root, dirName);
        if (!appDir.exists()) {
            // If the folder cannot be made, opening the stream below throws FileNotFoundException,
            // so the method returns -1 and the finally block marks the upload failed.
            appDir.mkdirs();
        }

        String[] fileimg = mMessageCustomVideo.VideoPath.split("/");


        String fileName1 = fileimg[fileimg.length - 1];

        // A file name without a dot makes substring throw before the try, so neither the upload
        // nor the failure runs; the exception reaches the catch in layoutVariableViews.
        String fileName = fileName1.substring(0,fileName1.lastIndexOf("."))+".jpg";


        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        boolean saved = false;
        try {
            fos = new FileOutputStream(file);
            // A null bitmap skips compress and leaves saved false; JPEG quality 50 of 100 trades
            // detail for size.
            saved = bmp != null && bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);

            fos.flush();
            return 2;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                // The upload only starts once the JPEG was written; else the message is marked
                // failed, after the list has finished this bind.
                if (saved) {
                    this.uploadVideo(mMessageCustomVideo, file.getPath(), msg);
                } else {
                    itemView.post(() -> uploadFailed(mMessageCustomVideo, file.getPath(), msg));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }


    /**
     * Needs a non-null cover path and an existing local video file. It fetches an upload
     * signature, then pushes the video and cover together. An error fetching the signature marks
     * the message failed.
     */
    public void uploadVideo(final MessageCustomVideo mMessageCustomVideo1, final  String convertPath, final MessageInfo msg){

        // These early returns call neither handOn nor uploadFailed, so the message keeps status 1.
        if (mMessageCustomVideo1.VideoPath == null || convertPath == null) {
            return;
        }

        File mFile = new File(mMessageCustomVideo1.VideoPath);
        if (!mFile.exists()) {
            return;
        }

        Log.d("当前的视频和图片",convertPath + "====" + mMessageCustomVideo1.VideoPath);
        SsoNetUtil.getVideoSignature(ApplicationImpl.getAppContext(),new IBaseCallBack() {

            @Override
            public void onSuccess(Object data) {
                VideoUploadBeforeInfo mVideoUploadBeforeInfo = (VideoUploadBeforeInfo) data;
                // A missing info object or signature is treated like a failed signature request.
                if(mVideoUploadBeforeInfo == null || mVideoUploadBeforeInfo.signature == null){
                    uploadFailed(mMessageCustomVideo1, convertPath, msg);
                    return;
                }

                PushVideoUtils mPushVideoUtils = new PushVideoUtils();
                mPushVideoUtils.pushVideo(ApplicationImpl.getAppContext(),mVideoUploadBeforeInfo.signature,mMessageCustomVideo1.VideoPath,convertPath, new PushVideoUtils.OnPushVideoListener() {
                    @Override
                    public void onPushVideoSuccess(String coverURL, String videoURL) {


                        // The status is set to normal before handOn, so the listener sees the sent
                        // state together with the remote URLs.
                        msg.setStatus(MessageInfo.MSG_STATUS_NORMAL);
                        // From here on, the video and cover point at the returned remote URLs
                        // instead of the local files.
                        handOn(mMessageCustomVideo1, videoURL, coverURL, 2, msg);
                    }

                    @Override
                    public void onPushVideoFail() {
                        uploadFailed(mMessageCustomVideo1, convertPath, msg);
                    }
                });


            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                uploadFailed(mMessageCustomVideo1, convertPath, msg);
            }
        });
    }

    /**
     * Marks the message failed (status 3): the local paths, length and dimensions are kept.
     */
    private void uploadFailed(MessageCustomVideo mMessageCustomVideo1, String convertPath, MessageInfo msg) {
        handOn(mMessageCustomVideo1, mMessageCustomVideo1.VideoPath, convertPath, 3, msg);
    }

    /**
     * Writes the video's content, with these paths and status and the length and dimensions of
     * mMessageCustomVideo1, into the message and hands it to the list's listener.
     */
    private void handOn(MessageCustomVideo mMessageCustomVideo1, String videoPath, String convertPath, int status, MessageInfo msg) {
        // A fresh object is built, so the bound video object is left unchanged; only the five
        // copied fields and the status go into the new JSON.
        MessageCustomVideo mMessageCustomVideo = new MessageCustomVideo();

        mMessageCustomVideo.videoLeng = mMessageCustomVideo1.videoLeng;
        mMessageCustomVideo.VideoPath = videoPath;
        mMessageCustomVideo.convertPath = convertPath;
        mMessageCustomVideo.width= mMessageCustomVideo1.width;
        mMessageCustomVideo.height= mMessageCustomVideo1.height;

        mMessageCustomVideo.status = status;
        final MessageCumtomContent mMessageCumtomContent = new MessageCumtomContent();
        mMessageCumtomContent.content = mMessageCustomVideo;
        // The extra holds the same JSON that layoutVariableViews parses on the next bind, so the
        // row redraws with the new status and paths.
        msg.setExtra(new Gson().toJson(mMessageCumtomContent));
        // The message gets a new TIMMessage whose single custom element carries that JSON as bytes
        // in the platform default charset.
        TIMMessage TIMMsg = new TIMMessage();
        TIMCustomElem ele = new TIMCustomElem();
        ele.setData(new Gson().toJson(mMessageCumtomContent).getBytes());
        TIMMsg.addElement(ele);
        msg.setTIMMessage(TIMMsg);
        // Without a listener, the message is still updated but no one is notified of it.
        if (onItemClickListener != null) {
            onItemClickListener.onVideoUploaded(msg);
        }
    }


}
