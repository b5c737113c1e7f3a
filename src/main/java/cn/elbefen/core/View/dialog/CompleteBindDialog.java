/*
 * A centered confirmation on the shared tips layout, with fixed texts. Both buttons dismiss the
 * dialog and then report to an optional OnCompleteListener: confirm calls onComplete and cancel
 * calls onCancle.
 */
package cn.elbefen.core.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.elbefen.core.R;

/**
 * 解除远程会诊账号绑定的确认框
 */
public class CompleteBindDialog extends Dialog implements View.OnClickListener {

    private OnCompleteListener mOnCompleteListener;

    /**
     * Receives the user's choice after the dialog has already closed.
     */
    public interface OnCompleteListener {
        void onCancle();

        void onComplete();
    }

    /**
     * onClick reads the field at click time, so the listener can be set before or after show;
     * without one, the buttons only close.
     */
    public void setOnDeleteListener(OnCompleteListener onCompleteListener) {
        this.mOnCompleteListener = onCompleteListener;
    }

    public CompleteBindDialog(@NonNull Context context) {
        super(context, R.style.BottomShareDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips_common);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setAttributes(attributes);
        setCancelable(true);

        ((TextView) findViewById(R.id.tv_dialog_title)).setText("解除绑定");
        ((TextView) findViewById(R.id.tv_dialog_message)).setText("解除绑定后将无法使用远程会诊，确定要解除绑定吗？");
        TextView tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_sure = findViewById(R.id.tv_dialog_sure);
        tv_dialog_cancel.setText("取消");
        tv_dialog_sure.setText("解除绑定");
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Closing with back or an outside touch, which setCancelable(true) allows, does not go
        // through onClick, so neither listener method runs then.
        if (mOnCompleteListener == null) {
            return;
        }
        // The ids are checked one by one after dismissing; a view matching neither button just
        // closes the dialog.
        if (v.getId() == R.id.tv_dialog_sure) {
            mOnCompleteListener.onComplete();
        } else if (v.getId() == R.id.tv_dialog_cancel) {
            mOnCompleteListener.onCancle();
        }
    }
}
