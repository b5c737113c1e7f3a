/*
 * Requests a list through MineRetroFetcher.getDoctorAcceptList, passing the string form of the
 * request object, and forwards the returned data or failure message to mOnNetCallback.
 */
package cn.elbefen.core.netmodel.my.impl;

import cn.elbefen.core.Module.mine.WorkSetttingModel;
import cn.elbefen.core.Net.Mine.MineRetroFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.List;

/*
* 查询坐诊接口
*
* */
public class OnNetWorkServiceSearchWrokImpl extends OnNetWorkService {

    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);

        MineRetroFetcher mMineRetroFetcher = new MineRetroFetcher();
        // mObject must be non-null, because its toString() supplies the argument; a null mObject
        // throws NullPointerException here, after the base handler has run but before any request
        // is sent. The observer is typed List<WorkSetttingModel>, yet onSuccess forwards a plain
        // Object, so callers must cast it.
        mMineRetroFetcher.getDoctorAcceptList(mObject.toString()).subscribe(new BaseObserver<List<WorkSetttingModel>>() {
            @Override
            protected void onSuccess(Object data) {
                // A missing callback means the result is dropped.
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
