/*
 * onRequest first runs the base method, then passes body, a field from OnNetWorkService, to a new
 * TitanMemberFetcher and subscribes. Success data and failure text are relayed to mOnNetCallback
 * unchanged.
 */
package cn.elbefen.core.netmodel.search.impl;

import cn.elbefen.core.Module.search.SearchDataList;
import cn.elbefen.core.Net.message.TitanMemberFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 按关键字分页搜索会员，请求体是 SearchDataRequest，结果 SearchDataList 原样交给回调
 */
public class OnNetWorkServiceSearchMemberIhcImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        // A new fetcher for each request; nothing is kept between calls.
        TitanMemberFetcher fetcher = new TitanMemberFetcher();
        fetcher.searchMemberList(body).subscribe(new BaseObserver<SearchDataList>() {
            @Override
            protected void onSuccess(Object data) {
                // With no callback set, the result is dropped without an error.
                if (mOnNetCallback != null) {
                    mOnNetCallback.onSuccess(data);
                }
            }

            @Override
            protected void onFail(String msg) {
                if (mOnNetCallback != null) {
                    mOnNetCallback.onFail(msg);
                }
            }
        });
    }
}
