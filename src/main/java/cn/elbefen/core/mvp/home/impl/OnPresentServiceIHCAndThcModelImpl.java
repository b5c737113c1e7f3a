/*
 * Decides whether the view runs in IHC or THC mode for the logged-in user's tenant. When the
 * callback is an OnPreSenterThcOrIhcService and a user is logged in, onApply builds an
 * IhcCoreFetcherRequest from the tenantId. It then gets the HOME_TTHC_AND_IHC service from
 * OnHomeFacory, attaches a callback and sends the request. A response string of exactly "1"
 * selects onIHC and any other string selects onTHC. A failed request also falls back to onTHC, so
 * every completed request ends in exactly one of the two calls while the field is set.
 */
package cn.elbefen.core.mvp.home.impl;

import cn.elbefen.core.Net.Ihc.IhcCoreFetcherRequest;
import cn.elbefen.core.mvp.home.service.OnPreSenterThcOrIhcService;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnPresentServiceIHCAndThcModelImpl extends OnPresentService {
    private OnPreSenterThcOrIhcService mOnPreSenterThcOrIhcService;

    @Override
    public void onApply(Object mObject) {
        if (mOnPreCallback != null && mOnPreCallback instanceof OnPreSenterThcOrIhcService) {
            mOnPreSenterThcOrIhcService = (OnPreSenterThcOrIhcService) mOnPreCallback;
            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            if (userInfo != null) {
                // Only the tenant id goes into the request; the mObject argument is ignored.
                IhcCoreFetcherRequest request = new IhcCoreFetcherRequest(userInfo.tenantId);
                OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_TTHC_AND_IHC.getNameType());
                if (mOnNetWorkService != null) {
                    mOnNetWorkService.setOnNetCallback(new OnNetCallback() {

                        @Override
                        public void onSuccess(Object data) {
                            String ihcOrThcValue = (String) data;
                            if (mOnPreSenterThcOrIhcService != null) {
                                // The two checks are complementary, so exactly one runs: "1" calls
                                // onIHC, while "0", "2" or any other text calls onTHC.
                                if (ihcOrThcValue.equals("1")) {
                                    mOnPreSenterThcOrIhcService.onIHC();
                                }
                                if (!ihcOrThcValue.equals("1")) {
                                    mOnPreSenterThcOrIhcService.onTHC();
                                }
                            }
                        }

                        /**
                         * 请求失败时按 THC 处理
                         */
                        @Override
                        public void onFail(String message) {
                            if (mOnPreSenterThcOrIhcService != null) {
                                mOnPreSenterThcOrIhcService.onTHC();
                            }
                        }
                    });
                    // The request object is sent with onRequest, unlike the plain id that the
                    // navigation presenter sends with onRequestGet.
                    mOnNetWorkService.onRequest(request);
                }
            }
        }
    }
}
