/*
 * Loads the home-page navigation menu for the logged-in doctor and forwards the list of
 * HomeNavigationItem to the callback.
 */
package cn.elbefen.core.Utils.Net;

import cn.elbefen.core.Module.home.HomeNavigationItem;
import cn.elbefen.core.Net.Home.HomePageNavigationFetcher;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomePageNavigationUtils {

    public static void getMenu(final IBaseCallBack mIBaseCallBack){
        // Nothing is requested, and the callback is never invoked, when the callback is null or no
        // user is logged in.
        if (mIBaseCallBack != null){
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            if (mUserInfo != null){
                HomePageNavigationFetcher fetcher=new HomePageNavigationFetcher();
                // The menu is requested by the stored doctorId.
                fetcher.getMenu(mUserInfo.doctorId).subscribe(new Observer<FetcherResponse<List<HomeNavigationItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FetcherResponse<List<HomeNavigationItem>> result) {
                        if (result != null && result.code == 0 && result.data != null) {
                            mIBaseCallBack.onSuccess(result.data);
                        } else {

                            // Server rejections and stream errors both report -1 with an empty
                            // message, so a caller cannot tell them apart or show a server reason.
                            mIBaseCallBack.onError("" , -1 , "");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIBaseCallBack.onError("" , -1 , "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }
}
