/*
 * Wraps one Dialog that shows only a spinner. The constructor builds it once, and show and dismiss
 * toggle it. Back presses and outside touches cannot close it, so every show needs a matching
 * dismiss from the caller.
 */
package cn.elbefen.sso.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中弹窗: 一个不可取消的转圈对话框
 */
public class LoadingUtil {

    private Dialog mDialog;

    public LoadingUtil(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(new ProgressBar(context));
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the ProgressBar visible, with no dialog
            // frame around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show() {
        // Checking isShowing first makes repeated show calls harmless; dismiss is guarded the same
        // way.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
