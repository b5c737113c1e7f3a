/*
 * Builds and shows small confirm dialogs with cancel and OK buttons, tracking the current one in a
 * single static field. Because of that field, a new dialog can dismiss the previous one and a
 * screen can close it when it is torn down. showDialogFull creates a centered AlertDialog with a
 * transparent background around a given view. dlgContentTips and dlgTips inflate their layouts
 * into it and wire both buttons to dismiss the tracked dialog and then call OnClickCallBack.
 * onUIDestroy dismisses and clears whatever dialog is still tracked.
 */
package cn.elbefen.sso.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.elbefen.sso.R;

public class CommonDlg {

    private static final String TAG = CommonDlg.class.getSimpleName();

    /**
     * Shared by dlgContentTips, dlgTips and onUIDestroy, so only one dialog is tracked at a time;
     * a second call replaces the reference to the first.
     */
    private static Dialog mSelectDlg;

    /**
     * 创建Dialog
     *
     * @param ctx
     * @param view
     * @param cancelable
     * @return
     */
    public static Dialog showDialogFull(final Context ctx, View view, boolean cancelable) {

        final Dialog dlg = new AlertDialog.Builder(ctx).create();

        final Window window = dlg.getWindow();
        // With no window the method returns null and nothing is shown; the tips methods store that
        // null into mSelectDlg and still wire listeners on the unattached view.
        if (window == null) {
            return null;
        }
        // The dialog is shown first and only then configured. ColorDrawable(0) is fully
        // transparent, which removes the default dialog frame. The size wraps the content, and the
        // custom view is set as content last.
        dlg.show();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.setContentView(view);
        dlg.setCancelable(cancelable);

        return dlg;
    }


    /**
     * 内容显示
     *
     * @param context
     * @param content
     * @param onClickCallBack
     */
    public static void dlgContentTips(final Context context, String content, final OnClickCallBack onClickCallBack) {
        // Nothing is shown for a null context or for null or empty text.
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        // An already visible dialog is closed so only one is open; a tracked dialog that is no
        // longer showing is simply overwritten.
        if (mSelectDlg != null && mSelectDlg.isShowing()) {
            mSelectDlg.dismiss();
            mSelectDlg = null;
        }
        View view = View.inflate(context, R.layout.dlg_common_tips2, null);
        mSelectDlg = showDialogFull(context, view, false);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
        tv_info.setText(content);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers the field having been cleared by onUIDestroy or by a newer
                // tips call. The callback runs either way, so onClickCallBack must be non-null by
                // the time a button is tapped.
                if (mSelectDlg != null) {
                    mSelectDlg.dismiss();
                    mSelectDlg = null;
                }

                onClickCallBack.onCancelClick();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSelectDlg != null) {
                    mSelectDlg.dismiss();
                    mSelectDlg = null;
                }
                onClickCallBack.onSureClick();
            }
        });
    }

    /**
     * 当前对话框
     *
     * @param context         上下文
     * @param onClickCallBack 点击回调
     */
    public static void dlgTips(final Context context, final OnClickCallBack onClickCallBack) {

        if (context == null) {
            return;
        }
        // Unlike dlgContentTips, the field is not nulled here or in the click handlers. It keeps
        // pointing at the dismissed dialog until the next call or onUIDestroy.
        if (mSelectDlg != null && mSelectDlg.isShowing()) {
            mSelectDlg.dismiss();
        }
        View view = View.inflate(context, R.layout.dlg_common_tips, null);
        mSelectDlg = showDialogFull(context, view, false);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectDlg != null) {
                    mSelectDlg.dismiss();
                }

                onClickCallBack.onCancelClick();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSelectDlg != null) {
                    mSelectDlg.dismiss();
                }
                onClickCallBack.onSureClick();
            }
        });
    }


    /**
     * Supplied by the caller; one of the two methods runs per button tap, after the dialog has
     * been dismissed.
     */
    public interface OnClickCallBack {
        /**
         * 取消点击操作
         */
        void onCancelClick();

        /**
         * 确定点击信息
         */
        void onSureClick();
    }

    /**
     * UI界面销毁
     */
    public static void onUIDestroy() {
        // Call when the hosting screen goes away so the static field no longer references its
        // dialog.
        if (mSelectDlg != null) {
            mSelectDlg.dismiss();
            mSelectDlg = null;
        }
    }
}
