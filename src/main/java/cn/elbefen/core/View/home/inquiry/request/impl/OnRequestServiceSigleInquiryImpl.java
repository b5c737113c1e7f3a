/*
 * Builds a paged inquiry query for the logged-in doctor from the given video type and appointment
 * states, with page 0 and size 10. It hands the query to mOnCallbackRequest unchanged. Both views
 * are ignored and no appointment state is inspected.
 */
package cn.elbefen.core.View.home.inquiry.request.impl;

import android.view.View;

import cn.elbefen.core.Module.inquiry.InquiryRequest;
import cn.elbefen.core.View.home.inquiry.request.sercice.OnRequestService;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

public class OnRequestServiceSigleInquiryImpl extends OnRequestService {

    private int page = 0;

    @Override
    public void onRequest(int videoType, int[] appointmentStates, View firstView, View secondView) {
        UserInfo infoServer = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        request = new InquiryRequest(videoType, infoServer.doctorId, page, 10, appointmentStates);
        if (mOnCallbackRequest != null) {
            mOnCallbackRequest.onSuccess(request);
        }
    }
}
