/*
 * Builds the paged inquiry query for an order-management list and hands it to the registered
 * callback. When secondView is an OnLIneWaitLayout, onRequest keeps it and fills the inherited
 * request field with page 0, size 10 and all seven listed chat types. It then turns on
 * queryDoctorInfo and makes the layout visible. Last, it passes the request to
 * mOnCallbackRequest.onSuccess. The caller's appointmentStates go in as given.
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

public class OnRequestOrderManageServiceImpl extends OnRequestService {

    /**
     * Set from the last call that passed the type check, and made visible before the callback
     * runs.
     */
    private OnLIneWaitLayout online_wait_layout;
    private SearchDoctorPatttientLayout online_search_manage;

    /**
     * Page index given to InquiryRequest. Nothing here changes it, so every request built by this
     * class passes 0.
     */
    private int page = 0;

    @Override
    public void onRequest(int videoType, int[] appointmentStates, View firstView, View secondView) {
        // Nothing happens, not even the callback, unless secondView is an OnLIneWaitLayout; firstView is
        // ignored.
        if (secondView != null && secondView instanceof OnLIneWaitLayout) {
            online_wait_layout = (OnLIneWaitLayout) secondView;
            UserInfo infoServer = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            int[] visitTypes = new int[]{InquiryTypeEnun.IMAGE_INQUIRY.getChatType(), InquiryTypeEnun.VIDEO_INQUIRY.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType(),
                    InquiryTypeEnun.FAST_CONSULTATION.getChatType(), InquiryTypeEnun.ONLINE_SONSULT.getChatType(), InquiryTypeEnun.CONSULT_VIDEO.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULT.getChatType()
            };
            // Asks for pages of 10 starting at page; appointmentStates goes into the request unchanged.
            request = new InquiryRequest(visitTypes, page, 10, appointmentStates, "");
            // Written again after construction, so the field holds this seven-type array whatever
            // the constructor stored.
            request.visitTypes = visitTypes;
            // Set on every request built here. The quick and single inquiry services never set it.
            request.queryDoctorInfo = true;
            online_wait_layout.setVisibility(View.VISIBLE);
            // The layout is already visible at this point. With no callback set, the request stays
            // only in the inherited field.
            if (mOnCallbackRequest != null) {
                mOnCallbackRequest.onSuccess(request);
            }
        }
    }
}
