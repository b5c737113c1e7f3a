/*
 * Static helpers for dialogs that fill the screen width at the bottom. showDialogFull creates and
 * shows an AlertDialog in FullScreenDialogStyle, then sets its window size, gravity and content.
 * dlgTips uses it to build a picker for one of six complaint types. The selection is kept in a
 * one-element array, and on confirmation the chosen option's text goes to OnClickCallBack. The
 * static mSelectDlg holds the picker that is open, so a new call first closes the previous one,
 * and onUIDestroy closes it when the screen goes away.
 */
package cn.elbefen.sso.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.sso.R;

/**
 * 自定义底部弹出dlg
 */
public class BottomDlg {

    /**
     * Holds the single open tips dialog, so a new dlgTips call can close the previous one. It is
     * cleared by the buttons or by onUIDestroy when the owning screen is destroyed.
     */
    private static Dialog mSelectDlg;

    /**
     * 自定义dlg 在屏幕底部全宽显示
     *
     * @param context    上下文
     * @param root       dlg自定义的view
     * @param canCancel  是否可点击屏幕取消dlg
     */
    public static Dialog showDialogFull(Context context, View root, boolean canCancel) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.FullScreenDialogStyle).create();
        Window window = dialog.getWindow();
        // When the dialog has no window, the caller gets null and nothing is shown.
        if (window == null) return null;
        // The dialog is shown before its window is changed. The width, gravity and content set
        // below are applied after show, so the dialog's own layout on show does not replace them.
        dialog.show();
        // ColorDrawable(0) is fully transparent, so only the root view's own background is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Setting the content after show replaces the AlertDialog's default body with root.
        dialog.setContentView(root);
        dialog.setCancelable(canCancel);
        return dialog;
    }

    public static void dlgTips(Context context, final OnClickCallBack onClickCallBack) {
        if (context == null) return;
        if (mSelectDlg != null && mSelectDlg.isShowing()) {
            mSelectDlg.dismiss();
            mSelectDlg = null;
        }
        View view = View.inflate(context, R.layout.dlg_bottom_tips, null);
        // Passing false for canCancel means back or an outside tap does not close the picker; only
        // its buttons or onUIDestroy do.
        mSelectDlg = showDialogFull(context, view, false);

        //初始化投诉类型
        final TextView tv_complaint_type1 = (TextView) view.findViewById(R.id.tv_complaint_type1);
        final TextView tv_complaint_type2 = (TextView) view.findViewById(R.id.tv_complaint_type2);
        final TextView tv_complaint_type3 = (TextView) view.findViewById(R.id.tv_complaint_type3);
        final TextView tv_complaint_type4 = (TextView) view.findViewById(R.id.tv_complaint_type4);
        final TextView tv_complaint_type5 = (TextView) view.findViewById(R.id.tv_complaint_type5);
        final TextView tv_complaint_type6 = (TextView) view.findViewById(R.id.tv_complaint_type6);

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);


        // The option texts are read once from the inflated layout, and onSureClick gets them
        // exactly as shown.
        final String type1Str = tv_complaint_type1.getText().toString();
        final String type2Str = tv_complaint_type2.getText().toString();
        final String type3Str = tv_complaint_type3.getText().toString();
        final String type4Str = tv_complaint_type4.getText().toString();
        final String type5Str = tv_complaint_type5.getText().toString();
        final String type6Str = tv_complaint_type6.getText().toString();
        // A one-element array is used because the anonymous listeners can only capture effectively
        // final locals. Here 0 means nothing is chosen, and 1 to 6 is the option tapped last.
        final int[] clickType = {0};
        // Each option's listener stores its own number, shades its own view translucent grey and
        // resets the other five to white, so only one option appears selected at a time.
        tv_complaint_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType[0] = 1;
                tv_complaint_type1.setBackgroundColor(Color.parseColor("#66c2c2c2"));
                tv_complaint_type2.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type3.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type4.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type5.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type6.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        tv_complaint_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType[0] = 2;
                tv_complaint_type2.setBackgroundColor(Color.parseColor("#66c2c2c2"));
                tv_complaint_type1.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type3.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type4.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type5.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type6.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        tv_complaint_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType[0] = 3;
                tv_complaint_type3.setBackgroundColor(Color.parseColor("#66c2c2c2"));
                tv_complaint_type2.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type1.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type4.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type5.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type6.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        tv_complaint_type4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType[0] = 4;
                tv_complaint_type4.setBackgroundColor(Color.parseColor("#66c2c2c2"));
                tv_complaint_type2.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type3.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type1.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type5.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type6.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        tv_complaint_type5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType[0] = 5;
                tv_complaint_type5.setBackgroundColor(Color.parseColor("#66c2c2c2"));
                tv_complaint_type2.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type3.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type4.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type1.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type6.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        tv_complaint_type6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType[0] = 6;
                tv_complaint_type6.setBackgroundColor(Color.parseColor("#66c2c2c2"));
                tv_complaint_type2.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type3.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type4.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type5.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_complaint_type1.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before onCancelClick runs, so the callback may open a new
                // picker.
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
                // For example, after tapping the third option clickType[0] is 3, and onSureClick
                // receives type3Str.
                if (clickType[0] == 1) {
                    onClickCallBack.onSureClick(type1Str);
                } else if (clickType[0] == 2) {
                    onClickCallBack.onSureClick(type2Str);
                } else if (clickType[0] == 3) {
                    onClickCallBack.onSureClick(type3Str);
                } else if (clickType[0] == 4) {
                    onClickCallBack.onSureClick(type4Str);
                } else if (clickType[0] == 5) {
                    onClickCallBack.onSureClick(type5Str);
                } else if (clickType[0] == 6) {
                    onClickCallBack.onSureClick(type6Str);
                } else {
                    // With no option chosen, a toast asks for a complaint type and the dialog
                    // stays open.
                    Toast.makeText(context, "请选择投诉类型", Toast.LENGTH_LONG).show();
                }
                // The dialog closes only after a valid selection, and only after onSureClick has
                // returned.
                if (mSelectDlg != null && clickType[0] >= 1 && clickType[0] <= 6) {
                    mSelectDlg.dismiss();
                    mSelectDlg = null;
                }
            }
        });
    }

    /**
     * dlg的回调接口
     */

    public static void onUIDestroy() {
        // Call from the screen's teardown so an open dialog does not outlive its context.
        if (mSelectDlg != null) {
            mSelectDlg.dismiss();
            mSelectDlg = null;
        }
    }

    /**
     * onSureClick receives the displayed text of the chosen option, not its number.
     */
    public interface OnClickCallBack {

        /**
         * 取消按钮
         */
        void onCancelClick();

        /**
         * 确定按钮
         */
        void onSureClick(String content);

    }

}
