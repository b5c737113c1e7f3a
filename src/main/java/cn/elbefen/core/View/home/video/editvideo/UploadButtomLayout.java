/*
 * Wraps a data-bound upload bar whose state sits in an UploadButtomModel created in initWidget.
 * The model also receives the hosting Activity. setProgress and setButtonStyle are the only ways
 * callers change that state. Each one forwards its arguments to the model's setters, so the
 * binding, not this class, decides how they appear.
 */
package cn.elbefen.core.View.home.video.editvideo;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Module.home.video.UploadButtomModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.VideoUploadButtomBinding;
import cn.elbefen.uikit.BaseFrameLayout;

public class UploadButtomLayout extends BaseFrameLayout {
    private UploadButtomModel mUploadButtomModel;
    public UploadButtomLayout(@NonNull Context context) {
        super(context);
    }

    public UploadButtomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadButtomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        VideoUploadButtomBinding mVideoUploadButtomBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.layout_upload_buttom,this,true);
        mUploadButtomModel = new UploadButtomModel();
        mVideoUploadButtomBinding.setMUploadButtomModel(mUploadButtomModel);

        // Needs an Activity context. Otherwise the cast throws ClassCastException.
        mUploadButtomModel.setmActivity((Activity) getContext());
    }

    /**
     * Stores the raw counts as given, with no ratio or range check here. For example, 512 of 2048
     * bytes reaches the model as two separate numbers. Must be called after initWidget, or the
     * model field is still null.
     */
    public void setProgress(long uploadBytes,long totalBytes,String titleUpload ) {
        mUploadButtomModel.setTotalBytes(totalBytes);
        mUploadButtomModel.setUploadBytes(uploadBytes);
        mUploadButtomModel.setTitleUpload(titleUpload);
    }

    /**
     * normalColor is passed through as an unparsed string, and isClick goes to setClickButtom
     * unchanged. Any color validation happens inside the model, if at all.
     */
    public void setButtonStyle(String normalColor,boolean isClick) {
        mUploadButtomModel.setNormalColor(normalColor);
        mUploadButtomModel.setClickButtom(isClick);
    }
}
