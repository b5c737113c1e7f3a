/*
 * Searches the current plan's valid members page by page. onApply needs a SearchPatientRequest and
 * a callback that implements OnPresentMemberIhcService. Each response becomes either onNoList, or
 * onList followed by onSuccess with the whole detail. The callback's own getListSize decides
 * whether an empty page means there is no data at all.
 */
package cn.elbefen.core.mvp.message.impl;

import cn.elbefen.core.Module.mine.MineIhcListDetail;
import cn.elbefen.core.Module.mine.MineIhcListItem;
import cn.elbefen.core.mvp.message.service.OnPresentMemberIhcService;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.core.netmodel.message.request.SearchPatientRequest;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.List;

/**
 * 查询本计划当前有效会员列表
 */
public class OnPresentServiceSearchPatientPlanImpl extends OnPresentService {

    private OnPresentMemberIhcService mOnPresentMemberIhcService;

    @Override
    public void onApply(Object mObject) {
        if (mObject == null) {
            return;
        }
        // A payload of any other type is ignored, and no callback fires.
        if (!(mObject instanceof SearchPatientRequest)) {
            return;
        }
        SearchPatientRequest mSearchPatientRequest = (SearchPatientRequest) mObject;
        if (mOnPreCallback != null && mOnPreCallback instanceof OnPresentMemberIhcService) {
            // The cast callback is kept in a field, so the response handlers use the callback that
            // was current at the latest onApply.
            mOnPresentMemberIhcService = (OnPresentMemberIhcService) mOnPreCallback;
            OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_SEARCH_PLAN.getNameType());
            if (mOnNetWorkService != null) {
                mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        MineIhcListDetail mMineIhcListDetail = (MineIhcListDetail) data;
                        if (mOnPresentMemberIhcService != null) {
                            // A null detail always reports an empty list.
                            if (mMineIhcListDetail == null) {
                                mOnPresentMemberIhcService.onNoList();
                            } else {
                                List<MineIhcListItem> patientList =
                                        mMineIhcListDetail.patients;
                                // An empty page reports onNoList only when the callback holds no
                                // rows yet. For example, if getListSize returns 10, an empty next
                                // page fires neither callback, which keeps the rows already shown.
                                if (patientList.size() == 0 && mOnPresentMemberIhcService.getListSize() == 0) {
                                    mOnPresentMemberIhcService.onNoList();
                                }
                                if (patientList.size() > 0) {
                                    // onList runs before onSuccess receives the full detail, not
                                    // just the patients list.
                                    mOnPresentMemberIhcService.onList();
                                    mOnPresentMemberIhcService.onSuccess(mMineIhcListDetail);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (mOnPresentMemberIhcService != null) {
                            // A failure only sends a toast; this presenter never calls onFail.
                            mOnPresentMemberIhcService.onToastMessage(message);
                        }
                    }
                });
                mOnNetWorkService.onRequest(mSearchPatientRequest);
            }
        }
    }
}
