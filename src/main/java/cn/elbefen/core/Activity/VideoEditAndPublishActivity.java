/*
 * Builds the video publish screen from five section layouts, seeds the cover model with the video
 * path passed in the intent, and asks for album and camera permissions on start. Results from the
 * mall list and the image picker are written into the section models. Each cover choice rechecks
 * whether the upload button may be enabled, which needs both the horizontal and the vertical cover
 * set.
 */
package cn.elbefen.core.Activity;

import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.Module.home.video.RecommendMallInfoModel;
import cn.elbefen.core.Module.home.video.VideoConvertModel;
import cn.elbefen.core.Module.mall.RecommendMallInfo;
import cn.elbefen.core.R;
import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.core.View.home.video.editvideo.EditAndPushSwitchLayout;
import cn.elbefen.core.View.home.video.editvideo.EditTextVideoLayout;
import cn.elbefen.core.View.home.video.editvideo.ShopRecommendLayout;
import cn.elbefen.core.View.home.video.editvideo.UploadButtomLayout;
import cn.elbefen.core.View.home.video.editvideo.UploadConverLayout;
import cn.elbefen.declare.data.BaseConfigureInfo;
import cn.elbefen.declare.module.VideoEditAndPublishInfo;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.uikit.BaseActivity;

import com.zhihu.matisse.Matisse;

import java.util.List;

public class VideoEditAndPublishActivity extends BaseActivity {
    /**
     * Intent extra key for a serializable VideoEditAndPublishInfo that carries the video path.
     */
    public static String VIDEO_OPEN_PUBLISH_INFO = "VIDEO_OPEN_PUBLISH_INFO";

    public UploadConverLayout mUploadConverLayout;
    public EditAndPushSwitchLayout mEditAndPushSwitchLayout;
    public ShopRecommendLayout mShopRecommendLayout;
    public EditTextVideoLayout mEditTextVideoLayout;
    public UploadButtomLayout mUploadButtomLayout;
    public RecommendMallInfo mRecommendMallInfo;
    /**
     * Stays empty when the activity starts without the publish info extra.
     */
    private String mVideoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_and_publish);
        mUploadConverLayout = findViewById(R.id.mUploadConverLayout);
        mEditAndPushSwitchLayout = findViewById(R.id.mEditAndPushSwitchLayout);
        mShopRecommendLayout = findViewById(R.id.mShopRecommendLayout);
        mEditTextVideoLayout = findViewById(R.id.mEditTextVideoLayout);
        mUploadButtomLayout = findViewById(R.id.mUploadButtomLayout);
        VideoEditAndPublishInfo mVideoEditAndPublishInfo = (VideoEditAndPublishInfo) getIntent().getSerializableExtra(VIDEO_OPEN_PUBLISH_INFO);
        if (mVideoEditAndPublishInfo != null) {
            // The path is stored in the model owned by the cover layout, not only in this
            // activity.
            VideoConvertModel mVideoConvertModel = mUploadConverLayout.getVideoConvertModel();
            mVideoPath = mVideoEditAndPublishInfo.videoPath;
            mVideoConvertModel.setVideoPath(mVideoPath);
        }
        CheckPermissionUtil.checkAlbumPermission(this);
        CheckPermissionUtil.checkCameraPermission(this);
    }

    /**
     * 验证是否可以按钮
     */
    public boolean checkButtonUploadState() {
        // Both cover paths must pass Textviews.isNull as not null; then the button turns blue and
        // enabled and true is returned, otherwise it turns grey and disabled and false is
        // returned.
        VideoConvertModel mVideoConvertModel = mUploadConverLayout.getVideoConvertModel();
        if (!Textviews.isNull(mVideoConvertModel.getVideoAcrossConverrtt()) && !Textviews.isNull(mVideoConvertModel.getVideoVerticalConvert())) {
            mUploadButtomLayout.setButtonStyle("#1C7BEF", true);
        } else {
            mUploadButtomLayout.setButtonStyle("#999999", false);
            return false;
        }
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The mall choice is recognised by result code alone, whatever the request code, and is
        // checked before the cover branches.
        if (resultCode == MallListActivity.RESULT_CHOSE_MALL_INFO) {
            mRecommendMallInfo = (RecommendMallInfo) data.getSerializableExtra(MallListActivity.CHOSE_MALL_INFO);
            // Copies the chosen shop's fields into the recommend layout's model and marks the
            // selected shop as shown.
            RecommendMallInfoModel mRecommendMallInfoModel = mShopRecommendLayout.getmRecommendMallInfoModel();
            mRecommendMallInfoModel.setIsUpper(mRecommendMallInfo.isUpper);
            mRecommendMallInfoModel.setMinimumPrice(mRecommendMallInfo.minimumPrice);
            mRecommendMallInfoModel.setName(mRecommendMallInfo.name);
            mRecommendMallInfoModel.setShowSelctShop(true);
            mRecommendMallInfoModel.setPicture(mRecommendMallInfo.picture);
        } else if (requestCode == BaseConfigureInfo.CHOSE_VIDEO_COVER && resultCode == RESULT_OK) {
            // Only the first picked path is used, as the vertical cover, and the button state is
            // rechecked after each cover change.
            List<String> uriList = Matisse.obtainPathResult(data);
            String mCoverImagePath = uriList.get(0);
            mUploadConverLayout.getVideoConvertModel().setVideoVerticalConvert(mCoverImagePath);
            checkButtonUploadState();
        } else if (requestCode == BaseConfigureInfo.CHOSE_VIDEO_ACROSS_COVER && resultCode == RESULT_OK) {
            // The across cover comes from a separate request code, so the two cover pickers fill
            // different model fields.
            List<String> uriList = Matisse.obtainPathResult(data);
            String mCoverImagePath = uriList.get(0);
            mUploadConverLayout.getVideoConvertModel().setVideoAcrossConverrtt(mCoverImagePath);
            checkButtonUploadState();
        }
    }
}
