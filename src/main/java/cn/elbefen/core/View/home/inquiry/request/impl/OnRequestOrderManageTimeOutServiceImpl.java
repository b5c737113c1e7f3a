/*
 * Builds a paged inquiry query over all seven listed chat types for an order-management list. When
 * secondView is an OnLIneWaitLayout, onRequest keeps it, builds a request of size 10 and attaches
 * the chat types afterwards. It then sets queryDoctorInfo and makes the layout visible before
 * passing the request to mOnCallbackRequest.onSuccess. The videoType and firstView arguments are
 * not read.
 */
package cn.elbefen.core.View.home.inquiry.request.impl;

import android.view.View;

import cn.elbefen.core.Module.inquiry.InquiryRequest;
import cn.elbefen.core.View.home.InquiryTypeEnun;
import cn.elbefen.core.View.home.inquiry.OnLIneWaitLayout;
import cn.elbefen.core.View.home.inquiry.SearchDoctorPatttientLayout;
import cn.elbefen.core.View.home.inquiry.request.sercice.OnRequestService;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

public class OnRequestOrderManageTimeOutServiceImpl extends OnRequestService {

    /**
     * Set from the last call that passed the type check. It is shown on every such call.
     */
    private OnLIneWaitLayout online_wait_layout;
    private SearchDoctorPatttientLayout online_search_manage;

    /**
     * Never changed here, so each request gets 0 for both arguments that take page.
     */
    private int page = 0;

    @Override
    public void onRequest(int videoType, int[] appointmentStates, View firstView, View secondView) {
        // Skipped entirely, callback included, when secondView is not an OnLIneWaitLayout.
        if (secondView != null && secondView instanceof OnLIneWaitLayout) {
            online_wait_layout = (OnLIneWaitLayout) secondView;
            UserInfo infoServer = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            int[] visitTypes = new int[]{InquiryTypeEnun.IMAGE_INQUIRY.getChatType(), InquiryTypeEnun.VIDEO_INQUIRY.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType(),
                    InquiryTypeEnun.FAST_CONSULTATION.getChatType(), InquiryTypeEnun.ONLINE_SONSULT.getChatType(), InquiryTypeEnun.CONSULT_VIDEO.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULT.getChatType()
            };
            // This constructor takes no visit types or status, so visitTypes is set right after
            // and appointmentStates never reaches the request.
            request = new InquiryRequest(page, page, 10);
            request.visitTypes = visitTypes;
            // Every request built by this class asks for doctor information.
            request.queryDoctorInfo = true;
            // Made visible before the callback, so the list area shows even when no callback is
            // set.
            online_wait_layout.setVisibility(View.VISIBLE);
            if (mOnCallbackRequest != null) {
                mOnCallbackRequest.onSuccess(request);
            }
        }
    }
}
