/*
 * Binding adapters that show the publish model's state on the progress button: one turns byte
 * counts into a percentage label, and the other applies the colour and enabled state.
 */
package cn.elbefen.core.Module.home.video;

import android.databinding.BindingAdapter;
import android.graphics.Color;

import cn.elbefen.declare.util.Textviews;

import com.tencent.qcloud.ugckit.component.progressbutton.SampleProgressButton;

public class UploadButttom {


    @BindingAdapter({"uploadBytes", "totalBytes", "titleUpload"})
    public static void uploading(SampleProgressButton mSampleProgressButton, long uploadBytes, long totalBytes, String titleUpload) {
        if (mSampleProgressButton != null && totalBytes != 0) {
            // Percentage from bytes: 512 of 2048 gives 25 and the label becomes the title plus
            // "25%". A total of zero is skipped above to avoid dividing by zero, and the value is
            // capped at 99, so this adapter never shows 100.
            int progress = (int) (100 * uploadBytes / totalBytes);
            if (progress > 99) {
                progress = 99;
            }
            mSampleProgressButton.setText(titleUpload + String.valueOf(progress) + "%");
            mSampleProgressButton.setState(2);
            mSampleProgressButton.setProgress(progress);
        }
    }


    @BindingAdapter({"normalColor", "isClick"})
    public static void uploadComplete(SampleProgressButton mSampleProgressButton, String normalColor, boolean isClick) {
        // A null colour string is skipped, so neither the colour nor the enabled state changes
        // until the model sets a colour.
        if (mSampleProgressButton != null && !Textviews.isNull(normalColor)) {
            mSampleProgressButton.setNormalColor(Color.parseColor(normalColor));
            mSampleProgressButton.setEnabled(isClick);
        }
    }
}
