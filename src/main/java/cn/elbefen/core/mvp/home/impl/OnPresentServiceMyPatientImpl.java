/*
 * Loads a page of the doctor's patient card list and drives the list view's loading states.
 * onApply acts only when the callback is an OnPresentMyPatientListService. If the global
 * certification status is not 5, it reports onFail at once and sends no request. Otherwise it
 * fills the TeletextCardListRequest it was given with the logged-in doctorId and a status filter,
 * gets the HOME_MYPATIENT_LIST service, attaches a callback and sends the request. On success it
 * compares the view's current list size with the server's totalCount to choose between onLoadEnd
 * and onComplete, and it raises onNoList when both are zero.
 */
package cn.elbefen.core.mvp.home.impl;

import cn.elbefen.core.Module.teletext.TeletextCardInfoList;
import cn.elbefen.core.Net.Request.TeletextCardListRequest;
import cn.elbefen.core.mvp.home.service.OnPresentMyPatientListService;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.ArrayList;

public class OnPresentServiceMyPatientImpl extends OnPresentService {

    /**
     * Typed view of mOnPreCallback, reassigned on each onApply and read by the success callback.
     */
    private OnPresentMyPatientListService mOnPresentMyPatientListService;

    @Override
    public void onApply(Object mObject) {
        if (mOnPreCallback != null && mOnPreCallback instanceof OnPresentMyPatientListService) {
            mOnPresentMyPatientListService = (OnPresentMyPatientListService) mOnPreCallback;
            // Any certification status other than 5 ends here with onFail alone, with no toast and
            // no network call.
            if (5 != ApplicationImpl.getCerStatus()) {
                mOnPresentMyPatientListService.onFail();
            } else {
                // A null or wrongly typed argument makes onApply return without notifying the
                // view.
                if (mObject != null && mObject instanceof TeletextCardListRequest) {
                    // The status filter always holds the single value 5.
                    ArrayList<Integer> status = new ArrayList<>();
                    status.add(5);
                    String doctorId = ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).doctorId;
                    // Declared final so the anonymous callback can read this request's page when
                    // deciding which block to run.
                    final TeletextCardListRequest mTeletextCardListRequest = (TeletextCardListRequest) mObject;
                    // The caller's request is changed in place: its doctorId and status are
                    // overwritten on every call, whatever they held before.
                    mTeletextCardListRequest.doctorId = doctorId;
                    mTeletextCardListRequest.status = status;

                    OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_MYPATIENT_LIST.getNameType());
                    if (mOnNetWorkService != null) {
                        mOnNetWorkService.setOnNetCallback(new OnNetCallback() {

                            @Override
                            public void onSuccess(Object data) {
                                TeletextCardInfoList list = (TeletextCardInfoList) data;
                                // totalCount is the server's total for the query, not the size of
                                // this page. getListSize is called again in each check below, so a
                                // size change made in onSuccess affects the later checks.
                                int mTotalItem = list.totalCount;
                                if (mOnPresentMyPatientListService != null) {

                                    // These checks are exclusive, so at most one block runs. For
                                    // example, with a total of 20, a view holding 20 takes the
                                    // onLoadEnd path and a view holding 10 takes the onComplete
                                    // path. Page "1" reaches the onComplete block unless the first
                                    // block ran.
                                    if (mOnPresentMyPatientListService.getListSize() == mTotalItem) {
                                        mOnPresentMyPatientListService.onSuccess(data);
                                        mOnPresentMyPatientListService.onLoadEnd();
                                        mOnPresentMyPatientListService.onList();
                                    } else if (mOnPresentMyPatientListService.getListSize() < mTotalItem || mTeletextCardListRequest.page.equals("1")) {
                                        mOnPresentMyPatientListService.onSuccess(data);
                                        mOnPresentMyPatientListService.onComplete();
                                        mOnPresentMyPatientListService.onList();
                                    }
                                    // An empty result with an empty view shows the no-list state.
                                    // This runs after the blocks above, so the view first gets
                                    // onSuccess and onList.
                                    if (mOnPresentMyPatientListService.getListSize() == 0 && mTotalItem == 0) {
                                        mOnPresentMyPatientListService.onNoList();
                                    }
                                }
                            }

                            @Override
                            public void onFail(String message) {
                                // Failures go through the untyped mOnPreCallback: the toast comes
                                // first, then onFail.
                                if (mOnPreCallback != null) {
                                    mOnPreCallback.onToastMessage(message);
                                    mOnPreCallback.onFail();
                                }

                            }
                        });

                        // The same request object that was filled in above is sent.
                        mOnNetWorkService.onRequest(mTeletextCardListRequest);
                    }
                }
            }
        }
    }
}
