/*
 * Shows a centred confirmation dialog with a description and two buttons, and reports which button
 * was pressed to a listener set through setOnDeleteListener. The texts passed to a constructor
 * replace the layout's defaults in initView, which onCreate runs after setting the content view so
 * the views exist. Creating the dialog also sets isAllowVideoLine to false on the login service's
 * user info and stores it back, so that flag changes as soon as the dialog is built, whatever
 * button is pressed later.
 */
package cn.elbefen.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.framework.R;

public class VideoGeoupDialog extends Dialog implements View.OnClickListener {
    private String name;
    private String cancle;
    private String sure;

    private Context mContext;

    private TextView tv_delete_buttom_sure, tv_delete_buttom_cancle;
    private TextView tv_dialog_des;

    private OnButtomSureDeleteListener mOnSureDeleteListener;


    /**
     * Leaves both button labels null, so the layout's own button texts stay.
     */
    public VideoGeoupDialog(@NonNull Context context, String name) {
        super(context, R.style.BottomShareDialog);
        this.mContext = context;
        this.name = name;
    }


    public VideoGeoupDialog(@NonNull Context context, String name, String cancle, String sure) {
        super(context, R.style.BottomShareDialog);
        this.mContext = context;
        this.name = name;
        this.cancle = cancle;
        this.sure = sure;
    }


    public void setOnDeleteListener(OnButtomSureDeleteListener mOnSureDeleteListener) {
        this.mOnSureDeleteListener = mOnSureDeleteListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_graoup);
        getWindow().getDecorView().setPadding(0, 0, 0, 10);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);

        // With both calls off, the back key and outside taps cannot close the dialog; only the
        // cancel button dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        initView();

        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        mUserInfo.isAllowVideoLine = false;
        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
    }


    private void initView() {
        tv_delete_buttom_sure = (TextView) findViewById(R.id.tv_delete_buttom_sure);

        tv_delete_buttom_cancle = (TextView) findViewById(R.id.tv_delete_buttom_cancle);

        tv_dialog_des = (TextView) findViewById(R.id.tv_dialog_des);

        tv_delete_buttom_sure.setOnClickListener(this);

        tv_delete_buttom_cancle.setOnClickListener(this);

        // Each text is applied only when Textviews.isNull reports it as set; otherwise the text
        // from the layout remains.
        if (!Textviews.isNull(name))
            tv_dialog_des.setText(name);

        if (!Textviews.isNull(sure))
            tv_delete_buttom_sure.setText(sure);

        if (!Textviews.isNull(cancle))
            tv_delete_buttom_cancle.setText(cancle);
    }

    @Override
    public void onClick(View v) {

        // The confirm button leaves the dialog open, so the listener has to dismiss it if that is
        // wanted; without a listener the tap does nothing.
        if (v.getId() == R.id.tv_delete_buttom_sure) {
            if (mOnSureDeleteListener != null) {
                mOnSureDeleteListener.onSure();
            }
        }
        // Cancel always dismisses the dialog, after notifying the listener if one is set.
        if (v.getId() == R.id.tv_delete_buttom_cancle) {
            if (mOnSureDeleteListener != null) {
                mOnSureDeleteListener.onCancle();
            }
            dismiss();
        }
    }


    public interface OnButtomSureDeleteListener {

        void onSure();

        void onCancle();

    }
}
