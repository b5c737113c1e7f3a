/*
 * A general two-button confirmation. Its title, message and button texts are given at construction
 * and applied in onCreate to the shared tips layout. Only the confirm button reaches the
 * IBaseCallBack, which is called with null.
 */
package cn.elbefen.core.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.declare.base.IBaseCallBack;

/**
 * 问诊操作的确认框：标题为空时不显示标题。点确定按钮回调onSuccess，点取消只关闭。
 */
public class TeletextTipsDialog extends Dialog implements View.OnClickListener {

    /**
     * A null or empty value hides the title view rather than leaving an empty line.
     */
    private String title;
    private String message;
    private String cancel;
    private String ok;
    private IBaseCallBack mCallBack;

    public TeletextTipsDialog(@NonNull Context context, String title, String message, String cancel, String ok, IBaseCallBack callBack) {
        super(context, R.style.BottomShareDialog);
        this.title = title;
        this.message = message;
        this.cancel = cancel;
        this.ok = ok;
        this.mCallBack = callBack;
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

        TextView tv_dialog_title = findViewById(R.id.tv_dialog_title);
        if (TextUtils.isEmpty(title)) {
            tv_dialog_title.setVisibility(View.GONE);
        } else {
            tv_dialog_title.setText(title);
        }
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        TextView tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_sure = findViewById(R.id.tv_dialog_sure);
        // Texts are used exactly as given; TextView shows a null text as empty.
        tv_dialog_cancel.setText(cancel);
        tv_dialog_sure.setText(ok);
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The dialog closes before the callback, and a null callback makes confirm a plain close;
        // onSuccess carries no data.
        if (v.getId() == R.id.tv_dialog_sure && mCallBack != null) {
            mCallBack.onSuccess(null);
        }
    }
}
