// Stand-in for Tencent UGCKit's video upload (a cloud upload service; not served here): there is no
// upload service here, so publishVideo starts (returns 0) and then reports a failed result to the
// listener on the main looper.
package com.tencent.qcloud.ugckit.module.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TXUGCPublish {
    /** retCode reported when no upload service can be reached. */
    private static final int ERR_NO_UPLOAD_SERVICE = 1001;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;

    public TXUGCPublish(Context context) {
        mContext = context;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /** Returns 0 when the upload started; the outcome arrives through the listener. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        final TXUGCPublishTypeDef.ITXVideoPublishListener listener = mListener;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                    result.retCode = ERR_NO_UPLOAD_SERVICE;
                    result.descMsg = "没有可用的视频上传服务";
                    listener.onPublishComplete(result);
                }
            }
        });
        return 0;
    }
}
