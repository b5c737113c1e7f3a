/*
 * Holds the state behind the video cover screen: the video path and the vertical and horizontal
 * cover strings. Each is a bindable property that notifies the layout when it is set. Setting the
 * activity fills both cover slots with default images. Upload clicks open a single-image picker
 * whose result returns to the activity under a request code. Delete clicks clear a slot and ask
 * the activity to recheck its upload button. The activity must be set before any action, because
 * every action uses it.
 */
package cn.elbefen.core.Module.home.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.elbefen.core.Activity.VideoEditAndPublishActivity;
import cn.elbefen.core.BR;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.BaseConfigureInfo;
import cn.elbefen.declare.util.BitmapUttils;
import cn.elbefen.framework.Glide.GlideLoadEngine;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

public class VideoConvertModel extends BaseObservable {

    /**
     * Host screen that every picker launch and delete click goes through; the delete handlers cast
     * it to VideoEditAndPublishActivity, so any other activity type throws there.
     */
    private Activity mActivity;
    private String videoPath;
    private String videoVerticalConvert;
    private String videoAcrossConverrtt;

    @Bindable
    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        notifyPropertyChanged(BR.videoPath);
    }

    @Bindable
    public String getVideoAcrossConverrtt() {
        return videoAcrossConverrtt;
    }

    public void setVideoAcrossConverrtt(String videoAcrossConverrtt) {
        this.videoAcrossConverrtt = videoAcrossConverrtt;
        notifyPropertyChanged(BR.videoAcrossConverrtt);
    }

    @Bindable
    public String getVideoVerticalConvert() {
        return videoVerticalConvert;
    }

    public void setVideoVerticalConvert(String videoVerticalConvert) {
        this.videoVerticalConvert = videoVerticalConvert;
        notifyPropertyChanged(BR.videoVerticalConvert);
    }

    public Activity getmActivity() {
        return mActivity;
    }

    /**
     * Setting the activity also resets both cover values to the defaults, so calling this again
     * overwrites any cover the user picked.
     */
    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
        setImageDefault();
    }

    public void setImageDefault() {
        // The decode and save run on the UI thread, at once if already there and otherwise posted,
        // so the cover values may be set only after this method returns.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap mVertBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.video_verttical);
                // The string returned by saveImageToGallery for this name becomes the vertical
                // cover value; the horizontal cover goes through the same steps.
                setVideoVerticalConvert(BitmapUttils.saveImageToGallery(mVertBitmap, "videoverttical"));
                Bitmap mAcrossBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.video_across);
                setVideoAcrossConverrtt(BitmapUttils.saveImageToGallery(mAcrossBitmap, "videoacross"));
            }
        });
    }

    /**
     * 上传竖版封面
     * @param view
     */
    public void onUploadVertical(View view) {
        onChoseCoverFileFromPhone(BaseConfigureInfo.CHOSE_VIDEO_COVER);
    }

    /**
     * 上传横版封面
     * @param view
     */
    public void onUUploadAcross(View view) {
        onChoseCoverFileFromPhone(BaseConfigureInfo.CHOSE_VIDEO_ACROSS_COVER);
    }

    /**
     * 点击删除竖版的图片
     * @param view
     */
    public void onDeleteVertical(View view) {
        // An empty string marks the slot as cleared before the activity rechecks whether upload is
        // allowed.
        setVideoVerticalConvert("");
        VideoEditAndPublishActivity mVideoEditAndPublishActivity = (VideoEditAndPublishActivity) mActivity;
        mVideoEditAndPublishActivity.checkButtonUploadState();
    }

    /**
     * 点击删除横版的图片
     * @param view
     */
    public void onDeleteAcross(View view) {
        setVideoAcrossConverrtt("");
        VideoEditAndPublishActivity mVideoEditAndPublishActivity = (VideoEditAndPublishActivity) mActivity;
        mVideoEditAndPublishActivity.checkButtonUploadState();
    }

    /**
     * 从手机上选择图片
     * @param requestCode
     */
    private void onChoseCoverFileFromPhone(int requestCode) {
        // Opens the Matisse picker for images only, one at a time, in portrait, with thumbnails
        // loaded through Glide; the choice comes back to the activity's result handling tagged
        // with requestCode, which tells vertical from horizontal.
        Matisse.from(mActivity)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(1)
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return new HashSet<MimeType>() {{
                            add(MimeType.JPEG);
                            add(MimeType.PNG);
                            add(MimeType.GIF);
                        }};
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        // No item is refused by this filter; it only declares JPEG, PNG and GIF as
                        // the types it applies to.
                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(requestCode);
    }

    /**
     * True for null, an empty string or the literal text null; for example "null" returns true and
     * " " returns false.
     */
    public boolean isNull(String str) {
        return null == str || str.equals("") || str.length() == 0 || str.equals("null");
    }
}
