/*
 * A confirmation for ending a live stream, on the shared tips layout with the title hidden. The
 * window style comes from the caller, and the width depends on liveModel. Clicks dismiss first,
 * then call onSure or onCancle on an optional listener.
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
 * 结束直播的确认框。liveModel为0时直播是横屏，弹框只占屏幕宽度的一半；其他为竖屏，占五分之四。
 */
public class SureDialog extends Dialog implements View.OnClickListener {

    /**
     * 0 selects the half-width window; any other value, negatives included, selects four fifths.
     */
    private int liveModel;
    private OnButtomSureDeleteListener mOnSureDeleteListener;

    public interface OnButtomSureDeleteListener {
        void onCancle();

        void onSure();
    }

    /**
     * The listener is read at click time, so it can be set after show; null makes both buttons
     * plain close buttons.
     */
    public void setOnDeleteListener(OnButtomSureDeleteListener mOnSureDeleteListener) {
        this.mOnSureDeleteListener = mOnSureDeleteListener;
    }

    public SureDialog(@NonNull Context context, int style, int liveModel) {
        super(context, style);
        this.liveModel = liveModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips_common);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        // For example, with a screen width of 1920 px, liveModel 0 gives 960 px and any other
        // value gives 1536 px.
        attributes.width = liveModel == 0 ? screenWidth / 2 : screenWidth * 4 / 5;
        // The caller's style only sets animations, so the window would otherwise fill the screen.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        setCancelable(true);

        // With the title hidden, the message alone carries the question.
        findViewById(R.id.tv_dialog_title).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText("确定要结束直播吗？");
        TextView tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_sure = findViewById(R.id.tv_dialog_sure);
        tv_dialog_cancel.setText("取消");
        tv_dialog_sure.setText("结束直播");
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_sure.setOnClickListener(this);
    }

    /**
     * Both buttons close the dialog before the listener runs.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        // Closing with back or an outside touch bypasses onClick, so the listener is not told in
        // that case.
        if (mOnSureDeleteListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_dialog_sure) {
            mOnSureDeleteListener.onSure();
        } else if (v.getId() == R.id.tv_dialog_cancel) {
            mOnSureDeleteListener.onCancle();
        }
    }
}
