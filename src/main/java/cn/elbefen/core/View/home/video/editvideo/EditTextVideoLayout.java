/*
 * Inflates a data-bound editing layout, creates a VideoEditTextModel for it and gives that model
 * the hosting Activity. Callers reach the model through getVideoEditTextModel to read or change
 * the state the layout shows. Each initWidget call creates a fresh model and binds it.
 */
package cn.elbefen.core.View.home.video.editvideo;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Module.home.video.VideoEditTextModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.VideoEditTTextBinding;
import cn.elbefen.uikit.BaseFrameLayout;

public class EditTextVideoLayout extends BaseFrameLayout {
    private VideoEditTextModel mVideoEditTextModel;
    public EditTextVideoLayout(@NonNull Context context) {
        super(context);
    }

    public EditTextVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        VideoEditTTextBinding mVideoEditTTextBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_edit_video,this,true);
        mVideoEditTextModel = new VideoEditTextModel();
        // The binding and the getter share this one instance, so there is a single source of state
        // for the layout.
        mVideoEditTTextBinding.setMVideoEditTextModel(mVideoEditTextModel);

        // getContext() is cast to Activity, so this view must be created with an Activity context.
        // Any other context type throws ClassCastException here.
        mVideoEditTextModel.setmActivity((Activity) getContext());
    }

    /**
     * Returns the same instance the binding holds. It is null if initWidget has not run.
     */
    public VideoEditTextModel getVideoEditTextModel() {
        return mVideoEditTextModel;
    }
}
