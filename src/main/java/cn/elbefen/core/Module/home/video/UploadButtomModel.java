/*
 * Drives the publish button of the video edit-and-publish screen as a binding model. A click first
 * validates the text, the video path and both covers, then uploads the horizontal cover if it
 * changed. Next it asks the server for a signature through uploadBefore and sends the video and
 * vertical cover through the Tencent cloud publisher while reporting progress. Finally it calls
 * uploadBefore again with the returned ids and moves to the video list. Button colour,
 * clickability and progress text are bindable fields that each step updates. setmActivity must be
 * called with a VideoEditAndPublishActivity first, because every step reads that activity's
 * layouts and uses the publisher it creates.
 */
package cn.elbefen.core.Module.home.video;

import android.app.Activity;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.elbefen.core.Activity.MyVideoListActivity;
import cn.elbefen.core.Activity.VideoEditAndPublishActivity;
import cn.elbefen.core.BR;
import cn.elbefen.core.Module.Video.VideoUploadBeforeInfo;
import cn.elbefen.core.Module.mall.RecommendMallInfo;
import cn.elbefen.core.Net.Request.VideoUploadBeforeRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.VideoNetUtil;
import cn.elbefen.core.View.home.video.editvideo.EditAndPushSwitchLayout;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.sso.utils.PhotoUploadUtils;

import com.elbefen.beauty.VideoDeviceUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;
import com.tencent.qcloud.ugckit.utils.AlbumSaver;
import com.tencent.rtmp.TXLog;

import java.io.File;

public class UploadButtomModel extends BaseObservable {
    public static String TAG = "UploadButtomModel";

    private boolean checkSave;
    private long uploadBytes;
    private long totalBytes;
    private String titleUpload;
    private boolean clickButtom;
    private String normalColor;
    /**
     * Created in setmActivity and reused for each publish; its listener is replaced on every
     * publishVideo call.
     */
    private TXUGCPublish mVideoPublish;
    private Activity mActivity;

    private VideoEditAndPublishActivity mVideoEditAndPublishActivity;

    /**
     * Remote address of the last horizontal cover that was sent. A later retry can skip the cover
     * upload because the model's cover field then already holds this same address.
     */
    private String uploadedAcrossCover;

    @Bindable
    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
        notifyPropertyChanged(BR.mActivity);
        // The cast below throws for any other activity type, so this model works only with the
        // publish screen.
        mVideoPublish = new TXUGCPublish(mActivity.getApplicationContext());
        mVideoEditAndPublishActivity = (VideoEditAndPublishActivity) mActivity;
    }

    @Bindable
    public boolean isClickButtom() {
        return clickButtom;
    }

    public void setClickButtom(boolean clickButtom) {
        this.clickButtom = clickButtom;
        notifyPropertyChanged(BR.clickButtom);
    }

    @Bindable
    public String getTitleUpload() {
        return titleUpload;
    }

    public void setTitleUpload(String titleUpload) {
        this.titleUpload = titleUpload;
        notifyPropertyChanged(BR.titleUpload);
    }

    @Bindable
    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        notifyPropertyChanged(BR.totalBytes);
    }

    @Bindable
    public long getUploadBytes() {
        return uploadBytes;
    }

    public void setUploadBytes(long uploadBytes) {
        this.uploadBytes = uploadBytes;
        notifyPropertyChanged(BR.uploadBytes);
    }

    @Bindable
    public String getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
        notifyPropertyChanged(BR.normalColor);
    }


    @Bindable
    public boolean isCheckSave() {
        return checkSave;
    }

    public void setCheckSave(boolean checkSave) {
        this.checkSave = checkSave;
        notifyPropertyChanged(BR.checkSave);
    }

    /**
     * 发布按钮
     */
    public void onClickSubmit(View mView) {

        // Validation also sets the button's colour and clickability, so it runs even when nothing
        // gets uploaded.
        boolean isNeed = buttonUploadCall();

        if (isNeed) {
            setDefaultImage();
            NeedUploadAcross();
        }

    }

    public void setDefaultImage() {
        VideoConvertModel mVideoConvertModel = mVideoEditAndPublishActivity.mUploadConverLayout.getVideoConvertModel();
        if (Textviews.isNull(mVideoConvertModel.getVideoAcrossConverrtt())) {

        }
        if (Textviews.isNull(mVideoConvertModel.getVideoVerticalConvert())) {

        }
    }


    /**
     * 发布按钮的判断点击
     *
     * @return 是否所有的逻辑判断都通过了
     */
    private boolean buttonUploadCall() {
        boolean isNeed = false;
        VideoEditAndPublishActivity mVideoEditAndPublishActivity = (VideoEditAndPublishActivity) mActivity;
        VideoEditTextModel mVideoEditTextModel = mVideoEditAndPublishActivity.mEditTextVideoLayout.getVideoEditTextModel();
        VideoConvertModel mVideoConvertModel = mVideoEditAndPublishActivity.mUploadConverLayout.getVideoConvertModel();

        // The checks run in order and stop at the first missing item, so each click shows only one
        // toast. Every failure greys the button but keeps it clickable, so the user can fix the
        // input and tap again.
        if (Textviews.isNull(mVideoEditTextModel.getVdieoEditText())) {
            setNormalColor("#999999");
            setClickButtom(true);
            ToastUtil.toastLongMessage(mActivity.getString(R.string.txt_video_publish_content_isempty));
        } else if (TextUtils.isEmpty(mVideoConvertModel.getVideoPath())) {
            setNormalColor("#999999");
            setClickButtom(true);
            ToastUtil.toastLongMessage(mActivity.getString(R.string.txt_video_publish_no_path));
        } else if (TextUtils.isEmpty(mVideoConvertModel.getVideoVerticalConvert())) {
            setNormalColor("#999999");
            setClickButtom(true);
            ToastUtil.toastLongMessage(mActivity.getString(R.string.txt_video_publish_no_cover_image));
        } else if (TextUtils.isEmpty(mVideoConvertModel.getVideoAcrossConverrtt())) {
            setNormalColor("#999999");
            setClickButtom(true);
            ToastUtil.toastLongMessage(mActivity.getString(R.string.txt_video_publish_no_cover_across_image));
        } else {
            // With all inputs present, the button turns blue and is disabled, so a second tap
            // cannot start a parallel chain while this one runs.
            setNormalColor("#1C7BEF");
            setClickButtom(false);
            isNeed = true;
        }
        return isNeed;
    }

    /**
     * 需要的话进行上传图片
     */
    public void NeedUploadAcross() {
        VideoEditAndPublishActivity mVideoEditAndPublishActivity = (VideoEditAndPublishActivity) mActivity;
        final VideoConvertModel mVideoConvertModel = mVideoEditAndPublishActivity.mUploadConverLayout.getVideoConvertModel();
        // Proceeds only when both covers are set.
        if (!Textviews.isNull(mVideoConvertModel.getVideoAcrossConverrtt()) && !Textviews.isNull(mVideoConvertModel.getVideoVerticalConvert())) {
            // The horizontal cover already holds the uploaded address, for example on a retry
            // after the signature request failed, so the video step starts directly.
            if (mVideoConvertModel.getVideoAcrossConverrtt().equals(uploadedAcrossCover)) {
                uploadVideo();
                return;
            }
            File newFile = new File(mVideoConvertModel.getVideoAcrossConverrtt());
            PhotoUploadUtils.pushFile(newFile, new IBaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // The returned id is joined to the global file path. The model is then updated
                    // so later requests carry the remote address instead of the local file path.
                    String uploadFileId = ApplicationImpl.getGlobalFilePath() + (String) result;
                    mVideoConvertModel.setVideoAcrossConverrtt(uploadFileId);
                    uploadedAcrossCover = uploadFileId;
                    uploadVideo();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    uploadFailed();
                }
            });
        }

    }


    /**
     * 开始进行视频上传
     */
    public void uploadVideo() {
        VideoEditAndPublishActivity mVideoEditAndPublishActivity = (VideoEditAndPublishActivity) mActivity;
        // Without a network nothing is sent; the button is re-enabled and an error toast appears.
        if (VideoDeviceUtil.isNetworkAvailable(mVideoEditAndPublishActivity)) {
            VideoConvertModel mVideoConvertModel = mVideoEditAndPublishActivity.mUploadConverLayout.getVideoConvertModel();
            VideoEditTextModel mVideoEditTextModel = mVideoEditAndPublishActivity.mEditTextVideoLayout.getVideoEditTextModel();
            EditAndPushSwitchLayout mEditAndPushSwitchLayout = mVideoEditAndPublishActivity.mEditAndPushSwitchLayout;
            RecommendMallInfo mRecommendMallInfo = mVideoEditAndPublishActivity.mRecommendMallInfo;
            // Saving to the album happens before the network call, so with the box checked the
            // video is stored even if the upload later fails.
            saveVideoLocal();
            setNormalColor("#999999");
            // The button is greyed and disabled for the whole request chain; uploadFailed or a
            // publish error re-enables it.
            setClickButtom(false);
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

            VideoUploadBeforeRequest mUploadBeforeRequestt = new VideoUploadBeforeRequest();
            mUploadBeforeRequestt.classId = ApplicationImpl.UGC_CLASS_ID;
            mUploadBeforeRequestt.uploader = mUserInfo.doctorId;
            mUploadBeforeRequestt.uploadFace = mUserInfo.photo;
            // The vertical cover goes as the main cover and the horizontal one is set separately.
            // The goods fields are filled only when a product was picked, and link reuses the
            // product id.
            mUploadBeforeRequestt.coverUrl = mVideoConvertModel.getVideoVerticalConvert();
            mUploadBeforeRequestt.mark = mVideoEditTextModel.getVdieoEditText();
            mUploadBeforeRequestt.tenantId = NetConst.getTenantId();
            //横版
            mUploadBeforeRequestt.setHorizontalCover(mVideoConvertModel.getVideoAcrossConverrtt());
            //方向
            mUploadBeforeRequestt.setDirection(mEditAndPushSwitchLayout.getModel());
            //关联商品
            if (mRecommendMallInfo != null) {
                mUploadBeforeRequestt.goodsId = mRecommendMallInfo.id;
                mUploadBeforeRequestt.link = mRecommendMallInfo.id;
                mUploadBeforeRequestt.goodsDesc = mRecommendMallInfo.name;
                mUploadBeforeRequestt.photoUrl = mRecommendMallInfo.picture;
                mUploadBeforeRequestt.goodsPrice = String.valueOf(mRecommendMallInfo.price);
                mUploadBeforeRequestt.shopId = mRecommendMallInfo.shop;
            }
            Log.d("当前的请求参数是", mUploadBeforeRequestt.toString());
            // This first request carries no video ids; its reply supplies the signature and record
            // id that publishVideo uses.
            VideoNetUtil.uploadBefore(mActivity, mUploadBeforeRequestt, new IBaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    VideoUploadBeforeInfo info = (VideoUploadBeforeInfo) result;
                    publishVideo(info);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    uploadFailed();
                }
            });

        } else {
            uploadFailed();
        }
    }

    /** A failed step: the button turns blue and clickable again for a retry, with the upload error. */
    private void uploadFailed() {
        setNormalColor("#1C7BEF");
        setClickButtom(true);
        ToastUtil.toastLongMessage(mActivity.getResources().getString(R.string.txt_video_button_upload_error));
    }

    /**
     * 勾选保存时把视频保存到本地相册
     */
    public void saveVideoLocal() {
        if (isCheckSave()) {
            VideoEditAndPublishActivity mVideoEditAndPublishActivity = (VideoEditAndPublishActivity) mActivity;
            VideoConvertModel mVideoConvertModel = mVideoEditAndPublishActivity.mUploadConverLayout.getVideoConvertModel();
            if (!Textviews.isNull(mVideoConvertModel.getVideoPath()) && new File(mVideoConvertModel.getVideoPath()).exists()) {
                long duration = VideoEditerSDK.getInstance().getVideoDuration();
                AlbumSaver.getInstance(UGCKit.getAppContext()).setOutputProfile(mVideoConvertModel.getVideoPath(), duration, mVideoConvertModel.getVideoVerticalConvert());
                AlbumSaver.getInstance(UGCKit.getAppContext()).saveVideoToDCIM();
            }
        }
    }


    /**
     * 进行视频上传腾讯云
     */
    private void publishVideo(final VideoUploadBeforeInfo info) {
        // The listener is set before publishing starts, so no progress or completion event is
        // missed.
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                TXLog.d(TAG, "onPublishProgress [" + uploadBytes + "/" + totalBytes + "]");
                // These updates feed the progress binding adapter, which turns the byte counts
                // into a percentage on the button.
                setTotalBytes(totalBytes);
                setUploadBytes(uploadBytes);
                setTitleUpload(mActivity.getResources().getString(R.string.txt_video_button_uploading));
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                TXLog.d(TAG, "onPublishComplete [" + result.retCode + "/" + (result.retCode == 0 ? result.coverURL + "+===" + result.videoId : result.descMsg) + result + "]");
                // A zero return code means success. The cloud cover URL, the record id from the
                // first request, and the cloud video id and URL are then sent to the server.
                if (result.retCode == 0) {

                    submitVideoInfo(result.coverURL, info.id, result.videoId, result.videoURL);

                } else {
                    setTitleUpload(mActivity.getResources().getString(R.string.txt_video_button_upload));
                    setNormalColor("#1C7BEF");
                    setClickButtom(true);
                    // Connection errors are recognised by the exception name in the message and
                    // get a network toast; any other error shows the raw code and message.
                    if (result.descMsg.contains("java.net.UnknownHostException") || result.descMsg.contains("java.net.ConnectException")) {
                        Toast.makeText(mActivity, "网络连接断开，视频上传失败" + result.descMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "发布失败，errCode = " + result.retCode + ", msg = " + result.descMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        VideoConvertModel mVideoConvertModel = mVideoEditAndPublishActivity.mUploadConverLayout.getVideoConvertModel();

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = info.signature;
        param.videoPath = mVideoConvertModel.getVideoPath();
        param.coverPath = mVideoConvertModel.getVideoVerticalConvert();
        // A non-zero return means publishing could not start, so the button is reset for a retry.
        int errCode = mVideoPublish.publishVideo(param);
        if (errCode != 0) {
            uploadFailed();
        }
    }

    /**
     * 视频上传完成后提交视频信息
     */
    public void submitVideoInfo(String imageUrl, String id, String fileId, String url) {

        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

        VideoConvertModel mVideoConvertModel = mVideoEditAndPublishActivity.mUploadConverLayout.getVideoConvertModel();
        VideoEditTextModel mVideoEditTextModel = mVideoEditAndPublishActivity.mEditTextVideoLayout.getVideoEditTextModel();
        EditAndPushSwitchLayout mEditAndPushSwitchLayout = mVideoEditAndPublishActivity.mEditAndPushSwitchLayout;
        RecommendMallInfo mRecommendMallInfo = mVideoEditAndPublishActivity.mRecommendMallInfo;

        // Second call to the same endpoint, this time also carrying the record id, cloud file id
        // and video URL, with the cloud cover replacing the local one; the other fields repeat
        // those of uploadVideo.
        VideoUploadBeforeRequest mUploadBeforeRequestt = new VideoUploadBeforeRequest();
        mUploadBeforeRequestt.classId = ApplicationImpl.UGC_CLASS_ID;
        mUploadBeforeRequestt.uploader = mUserInfo.doctorId;
        mUploadBeforeRequestt.uploadFace = mUserInfo.photo;
        mUploadBeforeRequestt.coverUrl = imageUrl;
        mUploadBeforeRequestt.mark = mVideoEditTextModel.getVdieoEditText();
        mUploadBeforeRequestt.id = id;
        mUploadBeforeRequestt.tenantId = NetConst.getTenantId();
        mUploadBeforeRequestt.fileId = fileId;
        mUploadBeforeRequestt.url = url;
        //横版
        mUploadBeforeRequestt.setHorizontalCover(mVideoConvertModel.getVideoAcrossConverrtt());
        //方向
        mUploadBeforeRequestt.setDirection(mEditAndPushSwitchLayout.getModel());
        //关联商品
        if (mRecommendMallInfo != null) {
            mUploadBeforeRequestt.goodsId = mRecommendMallInfo.id;
            mUploadBeforeRequestt.link = mRecommendMallInfo.id;
            mUploadBeforeRequestt.goodsDesc = mRecommendMallInfo.name;
            mUploadBeforeRequestt.photoUrl = mRecommendMallInfo.picture;
            mUploadBeforeRequestt.goodsPrice = String.valueOf(mRecommendMallInfo.price);
            mUploadBeforeRequestt.shopId = mRecommendMallInfo.shop;
        }

        Log.d("当前的请求参数是1", mUploadBeforeRequestt.toString());
        VideoNetUtil.uploadBefore(mActivity, mUploadBeforeRequestt, new IBaseCallBack() {
            @Override
            public void onSuccess(Object result) {
                setTotalBytes(totalBytes);
                setUploadBytes(uploadBytes);
                setTitleUpload(mActivity.getResources().getString(R.string.txt_video_button_uploading));

                // On success the publish screen closes and the user's video list opens.
                mVideoEditAndPublishActivity.finish();
                Intent mIntent = new Intent(mVideoEditAndPublishActivity, MyVideoListActivity.class);
                mVideoEditAndPublishActivity.startActivity(mIntent);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Restores the idle button label before the shared failure handling runs.
                setTitleUpload(mActivity.getResources().getString(R.string.txt_video_button_upload));
                uploadFailed();
            }
        });
    }
}
