/*
 * Shows a bottom-anchored, full-width action sheet for an image, with OCR, upload image, upload
 * report, save and cancel entries. When a callback has been set, each action button calls the
 * matching OnUploadCallBack method and then dismisses the dialog. Views are bound in onCreate, so
 * any method that looks them up needs the content view to exist first. The OCR entry is hidden
 * when the logged-in user's isShowOrc flag is false.
 */
package cn.elbefen.declare.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.elbefen.declare.R;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.ScaleUtils;

public class LongVideoImageDialog extends Dialog {

    public LongVideoImageDialog(Context context) {
        super(context,R.style.LongVideoImage);
    }

    /**
     * Receives every action choice; while it is null, the action buttons do nothing and the dialog
     * stays open.
     */
    private OnUploadCallBack mOnUploadCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_long_video_image);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Takes the display width in pixels at creation time, later used as the dialog window
        // width.
        int width = wm.getDefaultDisplay().getWidth();
        // Adds 50dp of bottom padding to the decor view, so the sheet sits that far above the
        // screen's bottom edge.
        getWindow().getDecorView().setPadding(0, 0, 0, ScaleUtils.dip2px(getContext(),50));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;// 紧贴底部
        layoutParams.width = width;// 宽度持平
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
        getWindow().setWindowAnimations(R.style.Dialog_FS);
        initViews();
    }

    /**
     * Hides report, save and OCR, leaving only upload image and cancel. It needs onCreate to have
     * set the content view, so it must be called after show().
     */
    public void setVideoReport(){
        findViewById(R.id.tv_upload_report).setVisibility(View.GONE);
        findViewById(R.id.tv_save_video_image).setVisibility(View.GONE);
        findViewById(R.id.tv_upload_orc).setVisibility(View.GONE);
    }

    private void initViews(){
        findViewById(R.id.tv_upload_orc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed only after the callback returns, so the callback still
                // runs while the dialog is on screen.
                if (mOnUploadCallBack != null){
                    mOnUploadCallBack.onORC();
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_upload_video_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUploadCallBack != null){
                    mOnUploadCallBack.onUploadVideoImage();
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_upload_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUploadCallBack != null){
                    mOnUploadCallBack.onUploadReport();
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_save_video_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUploadCallBack != null){
                    mOnUploadCallBack.onSavePhotoVideo();
                    dismiss();
                }
            }
        });
        // Cancel dismisses without any null check, so it works even when no callback has been set.
        findViewById(R.id.tv_upload_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The cast expects the login service to return a UserInfo. The flag is read once at
        // creation, so later changes to it do not update an open dialog.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (!mUserInfo.isShowOrc){
            findViewById(R.id.tv_upload_orc).setVisibility(View.GONE);
        }
    }

    public void setOnUploadCallBack(OnUploadCallBack mOnUploadCallBack) {
        this.mOnUploadCallBack = mOnUploadCallBack;
    }

    /**
     * Has one method per action button; setVideoReport hides three of the buttons, and only
     * onUploadVideoImage stays reachable.
     */
    public interface OnUploadCallBack{
        void onORC();
        void onUploadVideoImage();
        void onUploadReport();
        void onSavePhotoVideo();
    }

}
