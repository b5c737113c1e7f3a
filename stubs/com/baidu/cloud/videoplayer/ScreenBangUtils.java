// Stand-in for Baidu's cloud video player helper com.baidu.cloud.videoplayer.ScreenBangUtils (not served):
// lets a full-screen window lay out into the display cutout ("bang" / notch) area, or not.
package com.baidu.cloud.videoplayer;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class ScreenBangUtils {

    public static void fullScreen(Activity activity, boolean isFull) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = isFull
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            activity.getWindow().setAttributes(params);
        }
    }
}
