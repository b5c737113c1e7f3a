/*
 * Creates or updates the supervise order setting with the inherited body and reports the returned
 * list, or the error message, to the callback.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.home.ordermanage.OrderMange;
import cn.elbefen.core.Net.message.SearchDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.List;

/**
 * 设置超时(没回复时间)
 */
public class OnNetWorkServiceOrderMangeSetingImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        SearchDoctorFetcher mSearchDoctorFetcher = new SearchDoctorFetcher();
        // This request writes the setting. The search class reads it with getSuperviseOrder on the
        // same fetcher and the same List<OrderMange> result type.
        mSearchDoctorFetcher.createOrUpdateSuperviseOrder(body).subscribe(new BaseObserver<List<OrderMange>>() {
            @Override
            protected void onSuccess(Object data) {
                if (mOnNetCallback!=null){
                    mOnNetCallback.onSuccess(data);
                }
            }

            @Override
            protected void onFail(String message) {
                if (mOnNetCallback!=null){
                    mOnNetCallback.onFail(message);
                }
            }
        });
    }
}
