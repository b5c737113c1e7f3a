/*
 * Inflates a data-bound conversion layout and backs it with a VideoConvertModel that also receives
 * the hosting Activity. The model is created and bound in initWidget and exposed through
 * getVideoConvertModel. Callers operate on that one shared instance to change what the layout
 * shows.
 */
package cn.elbefen.core.View.home.video.editvideo;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Module.home.video.VideoConvertModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.VideoConvertBinding;
import cn.elbefen.uikit.BaseFrameLayout;

public class UploadConverLayout extends BaseFrameLayout {
    private VideoConvertModel mVideoConvertModel;
    public UploadConverLayout(@NonNull Context context) {
        super(context);
    }

    public UploadConverLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadConverLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // attachToRoot is true, so the inflated view is placed inside this frame.
        VideoConvertBinding mVideoConvertBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_upload_convert,this,true);
        mVideoConvertModel = new VideoConvertModel();
        mVideoConvertBinding.setMVideoConvertModel(mVideoConvertModel);

        // The cast only succeeds when this view's context is an Activity. Any other context throws
        // ClassCastException here.
        mVideoConvertModel.setmActivity((Activity) getContext());
    }

    /**
     * Returns the instance the binding holds, or null before initWidget has run.
     */
    public VideoConvertModel getVideoConvertModel() {
        return mVideoConvertModel;
    }
}
