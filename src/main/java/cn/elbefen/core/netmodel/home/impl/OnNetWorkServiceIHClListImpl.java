/*
 * Searches tasks with the inherited body and passes the resulting task list, or the failure
 * message, to the callback.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.home.ThcList;
import cn.elbefen.core.Net.Ihc.IhcListhomeFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 获取当前医生IHC和TCH-list
 */
public class OnNetWorkServiceIHClListImpl extends OnNetWorkService {

    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        IhcListhomeFetcher fetcher = new IhcListhomeFetcher();
        // The observer is typed for ThcList, but onSuccess receives Object, so the callback has to
        // cast the data itself.
        fetcher.searchTask(body).subscribe(new BaseObserver<ThcList>() {
            @Override
            protected void onSuccess(Object data) {
                if (mOnNetCallback != null) {
                    mOnNetCallback.onSuccess(data);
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
