/*
 * Opens the action dialog for a message image and turns the chosen action into an event. Upload
 * image, upload report and save each post a NotifyEvent on the default EventBus. Each event is
 * tagged with a type string and carries the image stored when the dialog was opened. OCR instead
 * goes through the package info's openORC. The single field is overwritten on every onUploadVideo
 * call, so with two dialogs open, both send the latest image.
 */
package cn.elbefen.declare.view.dialog.impl;

import android.content.Context;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.declare.view.LongVideoImageDialog;
import cn.elbefen.declare.view.dialog.service.OnUpLoadVideoServicce;

import org.greenrobot.eventbus.EventBus;

public class OnUpLoadImageServicceDialogImpl implements OnUpLoadVideoServicce,LongVideoImageDialog.OnUploadCallBack {

    private MessageImage mMessageImage;

    @Override
    public void onUploadVideo(Context context, MessageImage mMessageImage) {
        // A null context or null image opens no dialog and leaves the stored image unchanged.
        if (context == null || mMessageImage == null){
            return;
        }
        this.mMessageImage = mMessageImage;
        LongVideoImageDialog mLongVideoImageDialog = null;
        mLongVideoImageDialog = new LongVideoImageDialog(context);
        mLongVideoImageDialog.setOnUploadCallBack(this);
        if (!mLongVideoImageDialog.isShowing()){
            mLongVideoImageDialog.show();
        }
    }

    @Override
    public void onUploadVideoImage() {
        EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_UPLOAD_LOOK_VIDEO_IMAGE", mMessageImage));
    }

    @Override
    public void onUploadReport() {
        EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_UPLOAD_LOOK_REPORT_IMAGE", mMessageImage));
    }

    @Override
    public void onSavePhotoVideo() {
        EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_LONG_PRESS_UPLOAD", mMessageImage));
    }

    @Override
    public void onORC() {
        iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
        // Without package info, choosing OCR does nothing.
        if (miAppPackageInfo != null){
            // Passes the application context rather than the dialog's context, along with the
            // event tag and a matching event.
            miAppPackageInfo.openORC(ApplicationImpl.getAppContext(), "MSG_TYPE_ORC_LOOK_IMAGE", new NotifyEvent("MSG_TYPE_ORC_LOOK_IMAGE", mMessageImage));
        }

    }
}
