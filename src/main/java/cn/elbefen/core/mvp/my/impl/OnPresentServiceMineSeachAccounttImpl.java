/*
 * Refreshes the logged-in user's account and certification data over the network and turns the
 * certification status into a status string for the caller. onApply needs mOnPreCallback to be an
 * OnPreCallbackMineStatusService. It builds a request from the stored UserInfo and sends it
 * through the FIRST_REGISTER_STATUS network service. On reply it stores cerStatus in
 * ApplicationImpl, updates and saves the UserInfo, may replace NetConst.TENANT_POOL_DOMAIN_NAME,
 * and ends with onSetStatus.
 */
package cn.elbefen.core.mvp.my.impl;

import android.text.TextUtils;

import cn.elbefen.core.Module.TitanDoctor.DocAccountTenantsInfo;
import cn.elbefen.core.Net.Request.SearchDocAccountTenantsRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.mvp.my.service.OnPreCallbackMineStatusService;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnPresentServiceMineSeachAccounttImpl extends OnPresentService {
	/**
	 * Typed view of mOnPreCallback, set on each onApply call and read later by the network
	 * callback.
	 */
	private OnPreCallbackMineStatusService mOnPreCallbackMineStatusService;
	@Override
	public void onApply(Object mObject) {
		// Without a callback of this type, the request is never sent.
		if(mOnPreCallback == null || !(mOnPreCallback instanceof OnPreCallbackMineStatusService)){
			return;
		}
		mOnPreCallbackMineStatusService = (OnPreCallbackMineStatusService)mOnPreCallback;
		// The network callback captures this same UserInfo object, changes its ids, and saves it
		// back.
		UserInfo userInfo = (UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo();
		SearchDocAccountTenantsRequest mSearchDocAccountTenantsRequest = new SearchDocAccountTenantsRequest();
		mSearchDocAccountTenantsRequest.docAccountId= userInfo.docAccountId;
		mSearchDocAccountTenantsRequest.tenantId= userInfo.tenantId;
		OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.FIRST_REGISTER_STATUS.getNameType());
		if (mOnNetWorkService != null) {
			mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
				@Override
				public void onSuccess(Object data) {
					DocAccountTenantsInfo info = (DocAccountTenantsInfo)data;
					if(info!= null){
						// The status is written and then read back, so the branches below use
						// whatever ApplicationImpl returns after setCerStatus.
						ApplicationImpl.setCerStatus(info.cerStatus);
						int cerStatus = ApplicationImpl.getCerStatus();
						userInfo.docAccountId = info.docAccountId;
						userInfo.doctorId = info.doctorId;
						userInfo.tenantId = info.tenantId;
						ApplicationImpl.getIApplication().getLoginService().setUserInfo(userInfo);
						// A null or empty domain keeps the current pool domain.
						if(!TextUtils.isEmpty(info.fullGroupDomainName)){
							NetConst.TENANT_POOL_DOMAIN_NAME = info.fullGroupDomainName;
						}
						String mLoginStatus;
						// Statuses 5 and 4 each map to one string. All other statuses join two
						// parts with "===". For example, status 2 with getIsAllowLicensedHospital
						// true gives its literal, then "===", then nothing, because only status 1
						// fills certified.
						if (5 == cerStatus) {
							mLoginStatus = ApplicationImpl.getAppContext().getString(R.string.mine_is_certified);
						} else if (4 == cerStatus) {
							mLoginStatus = ApplicationImpl.getAppContext().getString(R.string.mine_is_certified_close);
						} else {
							String certified = "";
							String cerStatusInfo = "";
							// Only status 1 with licensed hospitals allowed gets a non-empty
							// second part; a status outside 1 to 5 yields just "===".
							if (1 == cerStatus) {
								if(ApplicationImpl.getIsAllowLicensedHospital()){
									cerStatusInfo = ApplicationImpl.getAppContext().getString(R.string.mine_data_not_set);
									certified = ApplicationImpl.getAppContext().getString(R.string.mine_go_certified);
								}else{
									cerStatusInfo = ApplicationImpl.getAppContext().getString(R.string.mine_data_not_set);
									certified="";
								}
							} else if (2 == cerStatus) {
								if(ApplicationImpl.getIsAllowLicensedHospital()){
									cerStatusInfo = "审核中";
								}else{
									cerStatusInfo = "资料未设置";
								}
							} else if (3 == cerStatus) {
								if(ApplicationImpl.getIsAllowLicensedHospital()){
									cerStatusInfo = "认证失败";
								}else{
									cerStatusInfo = "资料未设置";
								}

							}
							mLoginStatus = cerStatusInfo + "===" + certified;
						}
						if(mOnPreCallbackMineStatusService != null){
							mOnPreCallbackMineStatusService.onSetStatus(mLoginStatus);
						}
					}
				}

				// Network failures are dropped, and onSetStatus is not called.
				@Override
				public void onFail(String message) {
				}
			});
			mOnNetWorkService.onRequest(mSearchDocAccountTenantsRequest);
		}
	}
}
