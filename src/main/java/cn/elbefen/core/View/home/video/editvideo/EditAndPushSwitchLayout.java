/*
 * Hosts a data-bound layout whose state lives in a VideoSelectModel created here, and exposes that
 * model's direction as an int. The model is built and handed to the binding inside initWidget, so
 * getModel relies on initWidget having run first.
 */
package cn.elbefen.core.View.home.video.editvideo;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Module.home.video.VideoSelectModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.VideoSelectBinding;
import cn.elbefen.uikit.BaseFrameLayout;

public class EditAndPushSwitchLayout extends BaseFrameLayout {
    private VideoSelectModel mVideoSelectModel;

    public EditAndPushSwitchLayout(@NonNull Context context) {
        super(context);
    }

    public EditAndPushSwitchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EditAndPushSwitchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // attachToRoot is true, so the inflated layout becomes a child of this frame and the
        // binding refers to it.
        VideoSelectBinding mVideoSelectBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_edit_video_push,this,true);
        mVideoSelectModel = new VideoSelectModel();
        mVideoSelectBinding.setMVideoSelectModel(mVideoSelectModel);
    }

    /**
     * Returns whatever direction the bound model holds at the time of the call. The field stays
     * null until initWidget assigns it.
     */
    public int getModel(){
        return mVideoSelectModel.getDirection();
    }
}
