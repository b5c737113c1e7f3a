/*
 * Holds the text typed on the video publish screen as a bindable property; each text change stores
 * the new text and asks the host activity to recheck whether upload is allowed.
 */
package cn.elbefen.core.Module.home.video;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.elbefen.core.Activity.VideoEditAndPublishActivity;
import cn.elbefen.core.BR;

public class VideoEditTextModel extends BaseObservable {

    private Activity mActivity;

    private String vdieoEditText;

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Bindable
    public String getVdieoEditText() {
        return vdieoEditText;
    }

    public void setVdieoEditText(String vdieoEditText) {
        this.vdieoEditText = vdieoEditText;
        this.notifyPropertyChanged(BR.vdieoEditText);
    }

    /**
     * Matches the TextWatcher onTextChanged signature and uses only s; mActivity must already be
     * set to a VideoEditAndPublishActivity or the cast fails.
     */
    public void onTextPasswordChanged(CharSequence s, int start, int before, int count) {
        setVdieoEditText(s.toString());
        VideoEditAndPublishActivity mVideoEditAndPublishActivity = (VideoEditAndPublishActivity) mActivity;
        mVideoEditAndPublishActivity.checkButtonUploadState();
    }
}
