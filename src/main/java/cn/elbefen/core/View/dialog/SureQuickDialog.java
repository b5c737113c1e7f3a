/*
 * Centered confirmation dialog that shows a message with two buttons and reports the choice to an
 * OnButtomSureDeleteListener. The two-argument constructor keeps the layout's button labels. The
 * four-argument one replaces a label only when Textviews.isNull returns false for the given text.
 * Any button tap dismisses the dialog; sure calls onSure after dismissing, and cancel calls
 * onCancle.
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
import cn.elbefen.declare.util.Textviews;

public class SureQuickDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tv_delete_buttom_sure;
    private TextView tv_delete_buttom_cancle;
    private OnButtomSureDeleteListener mOnSureDeleteListener;
    private TextView tv_dialog_des;
    private String name;
    private String cancle;
    private String sure;

    public interface OnButtomSureDeleteListener {
        public void onSure();

        public void onCancle();
    }

    public void setOnDeleteListener(OnButtomSureDeleteListener mOnSureDeleteListener) {
        this.mOnSureDeleteListener = mOnSureDeleteListener;
    }

    public SureQuickDialog(@NonNull Context context, String name) {
        super(context, R.style.BottomShareDialog);
        mContext = context;
        this.name = name;
    }

    public SureQuickDialog(@NonNull Context context, String name, String cancle, String sure) {
        super(context, R.style.BottomShareDialog);
        mContext = context;
        this.name = name;
        this.cancle = cancle;
        this.sure = sure;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sure_quick_cancle);
        // Keeps a 10-pixel bottom padding on the decor view, while CENTER gravity places the
        // dialog mid-screen.
        getWindow().getDecorView().setPadding(0, 0, 0, 10);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        setCancelable(true);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        initView();
    }

    private void initView() {
        tv_delete_buttom_sure = findViewById(R.id.tv_delete_buttom_sure);
        tv_delete_buttom_cancle = findViewById(R.id.tv_delete_buttom_cancle);
        tv_dialog_des = findViewById(R.id.tv_dialog_des);

        tv_delete_buttom_sure.setOnClickListener(this);
        tv_delete_buttom_cancle.setOnClickListener(this);

        // The constructor's name argument is the whole message text, e.g. the quick inquiry flow
        // passes a full question built from the patient name.
        tv_dialog_des.setText(name);

        // Only texts that Textviews.isNull rejects as empty replace the layout's labels, so the
        // two-argument constructor keeps the defaults.
        if (!Textviews.isNull(sure)) {
            tv_delete_buttom_sure.setText(sure);
        }

        if (!Textviews.isNull(cancle)) {
            tv_delete_buttom_cancle.setText(cancle);
        }

    }


    @Override
    public void onClick(View view) {
        // Dismisses before calling onSure, so the listener can show another dialog without this
        // one still on screen.
        if (view.getId() == R.id.tv_delete_buttom_sure) {
            dismiss();
            if (mOnSureDeleteListener != null) {
                mOnSureDeleteListener.onSure();
            }

        }
        if (view.getId() == R.id.tv_delete_buttom_cancle) {
            if (mOnSureDeleteListener != null) {
                mOnSureDeleteListener.onCancle();
            }
        }

        // Shared close for both buttons; the cancel path relies on it because it has no dismiss of
        // its own.
        dismiss();
    }
}
