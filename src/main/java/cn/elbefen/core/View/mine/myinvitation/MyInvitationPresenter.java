/*
 * Keeps the attached view between attachView and detachView. Detaching clears the reference so the
 * page is no longer held.
 */
package cn.elbefen.core.View.mine.myinvitation;

/**
 * 我的邀请的 Presenter：只持有显示中的页面
 */
public class MyInvitationPresenter implements MyInvitationContract.Presenter {

    private MyInvitationContract.View mView;

    @Override
    public void attachView(MyInvitationContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
