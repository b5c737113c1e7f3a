/*
 * Reads the supervise order setting with the inherited body and forwards the returned list, or the
 * failure message, to the callback.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.home.ordermanage.OrderMange;
import cn.elbefen.core.Net.message.SearchDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.List;

/**
 * 查看超时
 */
public class OnNetWorkServiceOrderMangeSetingSearchImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        SearchDoctorFetcher mSearchDoctorFetcher = new SearchDoctorFetcher();
        // It uses the same SearchDoctorFetcher and result type as the create-or-update request, so
        // the setting that is read back has the same shape as the one that is saved.
        mSearchDoctorFetcher.getSuperviseOrder(body).subscribe(new BaseObserver<List<OrderMange>>() {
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
