/*
 * Contract for offering upload options for a long-pressed message image or video, shown in the
 * given context.
 */
package cn.elbefen.declare.view.dialog.service;

import android.content.Context;

import cn.elbefen.declare.module.MessageImage;

public interface OnUpLoadVideoServicce {

    /**
     * 长按图片或视频时弹出上传选项
     */
    void onUploadVideo(Context context, MessageImage mMessageImage);
}
