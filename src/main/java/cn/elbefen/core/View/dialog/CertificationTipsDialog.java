/*
 * A centered tips dialog on the shared two-button layout. onCreate reads the current certification
 * status from ApplicationImpl and, from it, chooses the message, the right button's text and
 * canCertify. canCertify then decides whether the cancel button is shown and whether onClick calls
 * back.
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
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;

/**
 * 未认证时的提示框，文字按认证状态（1 资料未完善 2 审核中 3 认证失败 4 认证已关闭）给出。
 * 医生可以自行认证时（allowLicensed），资料未完善和认证失败两种状态有去处理的按钮，点了回调onSuccess；
 * 否则只提示联系医院，按钮只关闭弹框。
 */
public class CertificationTipsDialog extends Dialog implements View.OnClickListener {

    /**
     * Set by the caller; only statuses 1 and 3 consult it.
     */
    private boolean allowLicensed;
    private IBaseCallBack mCallBack;
    /**
     * Whether the right button goes on to the certification screens (else it only closes).
     */
    private boolean canCertify;

    public CertificationTipsDialog(@NonNull Context context, boolean allowLicensed, IBaseCallBack callBack) {
        super(context, R.style.BottomShareDialog);
        this.allowLicensed = allowLicensed;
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

        String message;
        String sure = "我知道了";
        // The status is read once, when the dialog is created, so a later change is not reflected
        // in an instance that has already been built.
        int cerStatus = ApplicationImpl.getCerStatus();
        if (cerStatus == 1) {
            message = "您还未完成医师认证，认证通过后才能使用此功能";
            if (allowLicensed) {
                sure = "去认证";
                // This branch and the status 3 branch are the only places canCertify becomes true;
                // every other path leaves the single 我知道了 button.
                canCertify = true;
            } else {
                message = "您还未完成医师认证，请联系医院管理员完成认证";
            }
        } else if (cerStatus == 2) {
            message = "您的认证资料正在审核中，请耐心等待";
        } else if (cerStatus == 3) {
            message = "您的医师认证未通过，认证通过后才能使用此功能";
            if (allowLicensed) {
                sure = "查看原因";
                canCertify = true;
            } else {
                message = "您的医师认证未通过，请联系医院管理员";
            }
        } else {
            // Every status other than 1, 2 or 3, including 4 and any unexpected value, lands here.
            message = "您的医师认证已关闭，请联系医院管理员";
        }
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("医师认证");
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        TextView tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_sure = findViewById(R.id.tv_dialog_sure);
        tv_dialog_cancel.setText("取消");
        tv_dialog_sure.setText(sure);
        // With only one thing to do, the cancel button and its divider are hidden.
        if (!canCertify) {
            tv_dialog_cancel.setVisibility(View.GONE);
            findViewById(R.id.view_dialog_line).setVisibility(View.GONE);
        }
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The dialog is dismissed before the callback runs; cancel, and sure when canCertify is
        // false, only close.
        if (v.getId() == R.id.tv_dialog_sure && canCertify && mCallBack != null) {
            mCallBack.onSuccess(null);
        }
    }
}
