/*
 * Fetches the video class list, hands it unchanged to the registered callback, then scans it for
 * the entry whose className equals the logged-in user's tenantId and stores that entry's classId
 * in the static ApplicationImpl.UGC_CLASS_ID. A failure only forwards its message. The callback is
 * called directly before the scan, so a listener that reads UGC_CLASS_ID inside its onSuccess
 * still sees the previous value.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.Video.ClassIDInfo;
import cn.elbefen.core.Module.Video.ClassIDInfoList;
import cn.elbefen.core.Net.Video.VideoNetFetcher;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 网络请求
 */
public class OnNetWorkServiceClassIdImpl extends OnNetWorkService {

    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);

        VideoNetFetcher fetcher = new VideoNetFetcher();
        fetcher.getClassList()
                .subscribe(new BaseObserver<ClassIDInfoList>() {
                    @Override
                    protected void onSuccess(Object data) {
                        if (mOnNetCallback != null) {
                            mOnNetCallback.onSuccess(data);
                        }

                        // The user is read from the login service when the response arrives, not
                        // when the request was started.
                        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                        //获取分类
                        ClassIDInfoList list = (ClassIDInfoList) data;
                        // The first match wins. If no className equals tenantId, UGC_CLASS_ID
                        // keeps whatever value it held before.
                        for (ClassIDInfo idInfo : list) {
                            if (idInfo.className.equals(userInfo.tenantId)) {
                                ApplicationImpl.UGC_CLASS_ID = idInfo.classId;
                                break;
                            }
                        }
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
