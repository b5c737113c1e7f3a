/*
 * Centered dialog for editing a name in an EditText, with a checkbox; it returns the entered text
 * and the checkbox state through OnButtomSureDeleteListener.onSure. The constructor's name
 * pre-fills the field, and the checkbox listener mirrors its state into isCheck. The sure button
 * refuses empty input with a toast and keeps the dialog open. Otherwise it dismisses and reports
 * the text together with 1 or 0 for the checkbox.
 */
package cn.elbefen.core.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.declare.util.Textviews;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class UpdateGroupMyselfNameDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tv_delete_buttom_sure;
    private TextView tv_delete_buttom_cancle;
    private OnButtomSureDeleteListener mOnSureDeleteListener;
    private EditText tv_dialog_des;
    private CheckBox checkbox;
    private String name;
    private String cancle;
    private String sure;
    /**
     * Mirrors the checkbox, false until it is toggled, and is sent to onSure as 1 when checked and
     * 0 otherwise.
     */
    private boolean isCheck = false;

    public interface OnButtomSureDeleteListener {
        public void onSure(String name, int status);

        public void onCancle();
    }

    public void setOnDeleteListener(OnButtomSureDeleteListener mOnSureDeleteListener) {
        this.mOnSureDeleteListener = mOnSureDeleteListener;
    }

    public UpdateGroupMyselfNameDialog(@NonNull Context context, String name) {
        super(context, R.style.BottomShareDialog);
        mContext = context;
        this.name = name;
    }

    public UpdateGroupMyselfNameDialog(@NonNull Context context, String name, String cancle, String sure) {
        super(context, R.style.BottomShareDialog);
        mContext = context;
        this.name = name;
        this.cancle = cancle;
        this.sure = sure;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_update_group_self_name);
        // Same layout rules as a centered confirmation: a 10-pixel bottom padding, CENTER gravity
        // and cancelable.
        getWindow().getDecorView().setPadding(0, 0, 0, 10);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        setCancelable(true);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        initView();
    }

    private void initView() {
        checkbox = findViewById(R.id.checkbox);
        tv_delete_buttom_sure = findViewById(R.id.tv_delete_buttom_sure);
        tv_delete_buttom_cancle = findViewById(R.id.tv_delete_buttom_cancle);
        tv_dialog_des = findViewById(R.id.tv_dialog_des);

        // Pre-fills the editable field with the given name so the user edits the current value.
        tv_dialog_des.setText(name);

        tv_delete_buttom_sure.setOnClickListener(this);
        tv_delete_buttom_cancle.setOnClickListener(this);

        // Keeps isCheck in step with every toggle, so onClick reads the state without querying the
        // view.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UpdateGroupMyselfNameDialog.this.isCheck = isChecked;
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_delete_buttom_sure) {
            // Reads the edited text, which shadows the name field that only pre-filled the input.
            String name = tv_dialog_des.getText().toString();
            // When Textviews.isNull flags the input, a toast asks for an alias or nickname and the
            // early return skips both dismiss calls, so the dialog stays open for correction.
            if (Textviews.isNull(name)) {
                ToastUtil.toastLongMessage("请输入别名或者昵称");
                return;
            }
            dismiss();
            if (mOnSureDeleteListener != null) {
                // For example, text "Li" with the box checked calls onSure("Li", 1).
                mOnSureDeleteListener.onSure(name, isCheck ? 1 : 0);
            }

        }
        if (view.getId() == R.id.tv_delete_buttom_cancle) {
            if (mOnSureDeleteListener != null) {
                mOnSureDeleteListener.onCancle();
            }
        }

        // Closes the dialog for cancel and for an accepted sure; only the rejected-input path
        // returns before this.
        dismiss();
    }
}
