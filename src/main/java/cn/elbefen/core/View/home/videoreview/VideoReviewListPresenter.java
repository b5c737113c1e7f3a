/*
 * Serializes the request to JSON with Gson and sends it through TitanDoctorFetcher. It passes the
 * PageCardList to the attached view and passes null on failure. attachView sets mView and
 * detachView clears it, and both callbacks check it first, so a result that arrives after
 * detaching is dropped.
 */
package cn.elbefen.core.View.home.videoreview;

import cn.elbefen.core.Module.PageCardList;
import cn.elbefen.core.Net.Request.UnVisitPatienRequest;
import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求未就诊患者列表，把结果交给页面；页面已移除时丢弃结果
 */
public class VideoReviewListPresenter implements VideoReviewListContract.Presenter {

    private VideoReviewListContract.View mView;

    @Override
    public void attachView(VideoReviewListContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getUnVisitPatientList(UnVisitPatienRequest request) {
        // The body is the Gson JSON of the whole request, sent as UTF-8 application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        // A new fetcher is built for each call.
        TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        fetcher.getUnVisitPatientList(body).subscribe(new BaseObserver<PageCardList>() {
            @Override
            protected void onSuccess(Object data) {
                if (mView != null) {
                    mView.onConsultationList((PageCardList) data);
                }
            }

            @Override
            protected void onFail(String msg) {
                // null 让页面停止刷新动画
                if (mView != null) {
                    mView.onConsultationList(null);
                }
            }
        });
    }
}
