/*
 * Dialog that shows a message with one button. Tapping the button calls
 * OnOpenRecipeListener.onSure when a listener is set, then closes the dialog.
 */
package cn.elbefen.core.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.elbefen.core.R;

public class OpenRecipeDialog extends Dialog implements View.OnClickListener {
    private TextView tv_open_rcipe_desc, tv_delete_buttom_cancle;
    private Context context;
    private String message;
    private OnOpenRecipeListener mOnOpenRecipeListener;

    public OpenRecipeDialog(@NonNull Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    public void setOnOpenRecipeListener(OnOpenRecipeListener onOpenRecipeListener) {
        mOnOpenRecipeListener = onOpenRecipeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_recipe);
        setCancelable(true);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        initView();
    }

    private void initView() {
        tv_open_rcipe_desc = findViewById(R.id.tv_open_rcipe_desc);
        tv_delete_buttom_cancle = findViewById(R.id.tv_delete_buttom_cancle);
        tv_delete_buttom_cancle.setOnClickListener(this);
        // The constructor message is applied here, once the view exists.
        tv_open_rcipe_desc.setText(message);
    }

    /**
     * Takes effect only after onCreate has found the text view. Before that the call is ignored
     * and the constructor message is shown.
     */
    public void setText(String messasge) {
        if (tv_open_rcipe_desc != null) {
            tv_open_rcipe_desc.setText(messasge);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_delete_buttom_cancle) {
            if (mOnOpenRecipeListener != null) {
                mOnOpenRecipeListener.onSure();
            }
        }
        dismiss();
    }

    public interface OnOpenRecipeListener {
        void onSure();
    }
}
