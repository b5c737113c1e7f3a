/*
 * Requests the file storage path, forwards it to the callback, then saves it as the global file
 * path through ApplicationImpl.setGlobalFilePath. Only success updates the global value. On
 * failure the previous path stays and just the message is forwarded.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Net.appcorrelation.AppCorrelationFetcher;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 获取图片存储路径
 */
public class OnNetWorkServiceFileUrlImpl extends OnNetWorkService {
    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);

        AppCorrelationFetcher appCorrelationFetcher = new AppCorrelationFetcher();
        // The observer is typed for String, so the Object handed to onSuccess is cast to String
        // before it is stored.
        appCorrelationFetcher.getFileUrl().subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(Object data) {
                if (mOnNetCallback != null) {
                    mOnNetCallback.onSuccess(data);
                }
                //保存全局文件路径
                ApplicationImpl.setGlobalFilePath( (String)data);
            }

            @Override
            protected void onFail(String message) {
                if (mOnNetCallback != null) {
                    mOnNetCallback.onFail(message);
                }
            }
        });

    }
}
