/*
 * Pairs the unvisited-patient list page with its presenter: the presenter fetches a page for a
 * request and reports it back through onConsultationList.
 */
package cn.elbefen.core.View.home.videoreview;

import cn.elbefen.core.Module.PageCardList;
import cn.elbefen.core.Net.Request.UnVisitPatienRequest;
import cn.elbefen.framework.mvp.MvpPresenter;

/**
 * 未就诊患者列表的页面和 Presenter
 */
public interface VideoReviewListContract {

    interface View {
        /**
         * 一页结果；请求失败时为 null
         */
        void onConsultationList(PageCardList consultationListData);
    }

    /**
     * The View is attached and detached through MvpPresenter.
     */
    interface Presenter extends MvpPresenter<View> {
        void getUnVisitPatientList(UnVisitPatienRequest request);
    }
}
