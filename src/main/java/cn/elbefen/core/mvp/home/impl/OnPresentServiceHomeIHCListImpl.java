/*
 * Requests the IHC list page described by an IhcListFetcherRequest and tells the list callback
 * whether there is anything to show. The check counts both the items already held locally and the
 * newly fetched page. The argument must be an IhcListFetcherRequest and the callback an
 * OnPreHomeIHCListService; otherwise onApply returns without sending a request.
 */
package cn.elbefen.core.mvp.home.impl;

import cn.elbefen.core.Module.home.ThcItem;
import cn.elbefen.core.Module.home.ThcList;
import cn.elbefen.core.Net.Ihc.IhcListFetcherRequest;
import cn.elbefen.core.mvp.home.service.OnPreHomeIHCListService;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.List;

public class OnPresentServiceHomeIHCListImpl extends OnPresentService {
    private OnPreHomeIHCListService mOnPreHomeIHCListService;

    @Override
    public void onApply(Object mObject) {
        if (mObject == null || !(mObject instanceof IhcListFetcherRequest)) return;
        IhcListFetcherRequest request = (IhcListFetcherRequest) mObject;

        if (mOnPreCallback != null && mOnPreCallback instanceof OnPreHomeIHCListService) {
            mOnPreHomeIHCListService = (OnPreHomeIHCListService) mOnPreCallback;
            OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_IHC_LIST.getNameType());
            if (mOnNetWorkService != null) {
                mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        ThcList mThcList = (ThcList) object;
                        if (mThcList != null) {
                            List<ThcItem> resultList = mThcList.resultList;
                            // A null result list or a null local list ends handling with no
                            // callback.
                            if (mOnPreHomeIHCListService != null && resultList != null && mOnPreHomeIHCListService.getLocalList() != null) {
                                // The two checks below cover every case between them. When both
                                // lists are empty, onNoIHCList is called; otherwise onIHCList is
                                // called, then onSuccess with the whole ThcList. For example, an
                                // empty page with 3 local items still counts as a list to show.
                                if (resultList.size() == 0 && mOnPreHomeIHCListService.getLocalList().size() == 0) {
                                    mOnPreHomeIHCListService.onNoIHCList();
                                }
                                if (resultList.size() > 0 || mOnPreHomeIHCListService.getLocalList().size() > 0) {
                                    mOnPreHomeIHCListService.onIHCList();
                                    mOnPreHomeIHCListService.onSuccess(object);
                                }
                            }

                        }

                    }

                    @Override
                    public void onFail(String message) {
                        // A failed request is reported as an empty list, with no toast or message.
                        if (mOnPreHomeIHCListService != null) {
                            mOnPreHomeIHCListService.onNoIHCList();
                        }
                    }

                });
                mOnNetWorkService.onRequest(request);
            }
        }
    }
}
