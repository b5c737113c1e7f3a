/*
 * Runs a common search. A SearchDataRequest is passed unchanged to the SEARCCH_MEMBER_IHC network
 * service, and its reply or error goes back to mOnPreCallback.
 */
package cn.elbefen.core.mvp.search.impl;

import cn.elbefen.core.Module.search.SearchDataList;
import cn.elbefen.core.Net.Request.SearchDataRequest;
import cn.elbefen.core.netmodel.search.factory.OnSearchEnum;
import cn.elbefen.core.netmodel.search.factory.OnSearchFacory;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnPresentServiceSearchCommonImpl extends OnPresentService {
	@Override
	public void onApply(Object mObject) {
		// Any other argument type is ignored without a callback.
		if (mObject == null || !(mObject instanceof SearchDataRequest)) {
			return;
		}
		OnNetWorkService mOnNetWorkService = OnSearchFacory.getChatService(OnSearchEnum.SEARCCH_MEMBER_IHC.getNameType());
		if (mOnNetWorkService != null) {
			mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
				@Override
				public void onSuccess(Object data) {
					SearchDataList mSearchDataList = (SearchDataList)data;
					if(mOnPreCallback != null){
						// The raw reply object is passed on as received, not converted.
						mOnPreCallback.onSuccess(data);
					}
				}

				@Override
				public void onFail(String message) {
					if(mOnPreCallback != null){
						// On error the caller is told twice, first with the message to show and
						// then with the fail signal.
						mOnPreCallback.onToastMessage(message);
						mOnPreCallback.onFail();
					}
				}
			});
			mOnNetWorkService.onRequest(mObject);
		}
	}
}
