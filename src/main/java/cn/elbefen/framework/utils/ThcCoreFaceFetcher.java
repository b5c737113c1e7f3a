/*
 * Drives face verification through ThcCoreFaceService against NetConst.getBaseThcIHApiUrl, a
 * different base URL from the other fetchers. getFace posts the request body and returns a Face,
 * and getFaceStatus sends the given bizId as a query parameter. Both calls run on the IO
 * scheduler, deliver on the main thread and pass errors to HttpResponseFunc.
 */
package cn.elbefen.framework.utils;

import cn.elbefen.declare.data.FetcherFaceResponse;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.framework.entity.Face;
import cn.elbefen.framework.entity.FaceSucdess;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class ThcCoreFaceFetcher extends FetcherBase {

    public ThcCoreFaceFetcher() {
        super(ThcCoreFaceService.class);
    }

    /**
     * 发起人脸认证（FaceTime或FaceTimeW的JSON）
     * @param requestBody
     * @return
     */
    public Observable<FetcherResponse<Face>> getFace(RequestBody requestBody) {
        return ((ThcCoreFaceService) createService())
                .getFace(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc());
    }

    /**
     * 查询人脸认证结果
     * @param bizId getFace返回的认证编号
     * @return
     */
    public Observable<FetcherFaceResponse<FaceSucdess>> getFaceStatus(String bizId) {
        // The status reply is wrapped in FetcherFaceResponse rather than FetcherResponse, so
        // subscribers read it through that type.
        return ((ThcCoreFaceService) createService())
                .getFaceStatus(bizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc());
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseThcIHApiUrl();
    }
}
