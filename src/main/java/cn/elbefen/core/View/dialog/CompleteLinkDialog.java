/*
 * A centered confirmation for ending the current conversation, on the shared tips layout. Both
 * buttons dismiss first and then call onComplete or onCancle on an optional listener.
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
 * 结束本次沟通的确认框：确定后会话在5分钟后关闭
 */
public class CompleteLinkDialog extends Dialog implements View.OnClickListener {

    private OnCompleteListener mOnCompleteListener;

    /**
     * Called after the dialog has closed, with one method per button.
     */
    public interface OnCompleteListener {
        void onCancle();

        void onComplete();
    }

    /**
     * Stores the listener that onClick reads at click time; passing null turns both buttons into
     * plain close buttons.
     */
    public void setOnDeleteListener(OnCompleteListener onCompleteListener) {
        this.mOnCompleteListener = onCompleteListener;
    }

    public CompleteLinkDialog(@NonNull Context context) {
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

        ((TextView) findViewById(R.id.tv_dialog_title)).setText("结束沟通");
        ((TextView) findViewById(R.id.tv_dialog_message)).setText("结束沟通后，会话将在5分钟后关闭，确定要结束本次沟通吗？");
        TextView tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_sure = findViewById(R.id.tv_dialog_sure);
        tv_dialog_cancel.setText("取消");
        tv_dialog_sure.setText("结束沟通");
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // A back press or outside touch cancels the dialog without reaching onClick, so the
        // listener hears nothing in that case.
        if (mOnCompleteListener == null) {
            return;
        }
        // The confirm id is checked first; any other view only dismisses.
        if (v.getId() == R.id.tv_dialog_sure) {
            mOnCompleteListener.onComplete();
        } else if (v.getId() == R.id.tv_dialog_cancel) {
            mOnCompleteListener.onCancle();
        }
    }
}
