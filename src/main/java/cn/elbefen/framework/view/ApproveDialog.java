/*
 * Shows a bottom-anchored, full-width dialog with three choices. Clicking any of them first
 * dismisses the dialog and then reports the choice to the listener registered through
 * setOnDeleteListener. Because back-press and outside taps are disabled, the buttons are the only
 * way out.
 */
package cn.elbefen.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.elbefen.framework.R;

/**
 * 选择人脸认证方式：微信、支付宝或取消，选后关闭
 */
public class ApproveDialog extends Dialog implements View.OnClickListener {

    /**
     * Looked up in onCreate, so these stay null until the dialog is first shown.
     */
    private TextView tv_approve_wechat, tv_approve_alipay, tv_approve_cancle;

    /**
     * May be null; clicks then only dismiss the dialog.
     */
    private OnButtomSureDeleteListener mOnSureDeleteListener;

    public ApproveDialog(@NonNull Context context) {
        super(context, R.style.BottomShareDialog);
    }

    public void setOnDeleteListener(OnButtomSureDeleteListener mOnSureDeleteListener) {
        this.mOnSureDeleteListener = mOnSureDeleteListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_approve);
        // Window attributes are changed after setContentView so the dialog sits on the bottom edge
        // at full screen width; the style passed to the constructor supplies the rest of its look.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // 只能通过按钮关闭，保证页面一定收到结果
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tv_approve_wechat = (TextView) findViewById(R.id.tv_approve_wechat);
        tv_approve_alipay = (TextView) findViewById(R.id.tv_approve_alipay);
        tv_approve_cancle = (TextView) findViewById(R.id.tv_approve_cancle);
        tv_approve_wechat.setOnClickListener(this);
        tv_approve_alipay.setOnClickListener(this);
        tv_approve_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs first, so the dialog closes even when no listener is set or the clicked id
        // matches none of the three buttons.
        dismiss();
        if (mOnSureDeleteListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_approve_wechat) {
            mOnSureDeleteListener.onSuccessWeiChat();
        } else if (v.getId() == R.id.tv_approve_alipay) {
            mOnSureDeleteListener.onSuccessAlipay();
        } else if (v.getId() == R.id.tv_approve_cancle) {
            mOnSureDeleteListener.onCancle();
        }
    }

    /**
     * At most one of these three methods is called per click, chosen by the id of the clicked
     * view.
     */
    public interface OnButtomSureDeleteListener {
        void onSuccessWeiChat();

        void onSuccessAlipay();

        void onCancle();
    }
}
