/*
 * Declares empty View and Presenter types, joined through MvpPresenter's attach and detach.
 */
package cn.elbefen.core.View.mine.myinvitation;

import cn.elbefen.framework.mvp.MvpPresenter;

/**
 * 我的邀请页面和 Presenter；两个标签页的数据由各自的 Fragment 加载
 */
public interface MyInvitationContract {

    interface View {
    }

    interface Presenter extends MvpPresenter<View> {
    }
}
