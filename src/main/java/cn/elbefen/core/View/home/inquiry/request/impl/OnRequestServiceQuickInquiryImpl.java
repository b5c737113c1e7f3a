/*
 * Builds the query for a quick inquiry list from the video type, the logged-in doctor's id and the
 * appointment states, with page 0 and size 10. For state 2 it drops the resource id, sets the
 * department and lists six chat types in visitTypeSeconds. Any other state keeps the request as
 * the constructor built it. The request then goes to mOnCallbackRequest. Both views are ignored,
 * so no layout is touched.
 */
package cn.elbefen.core.View.home.inquiry.request.impl;

import android.view.View;

import cn.elbefen.core.Module.inquiry.InquiryRequest;
import cn.elbefen.core.View.home.InquiryTypeEnun;
import cn.elbefen.core.View.home.inquiry.request.sercice.OnRequestService;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

public class OnRequestServiceQuickInquiryImpl extends OnRequestService {

    /**
     * Given as the page to every request and never changed here, so it stays 0.
     */
    private int page = 0;

    @Override
    public void onRequest(int videoType, int[] appointmentStates, View firstView, View secondView) {
        UserInfo infoServer = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // Only the first entry of appointmentStates is checked below, so it needs at least one.
        request = new InquiryRequest(videoType, infoServer.doctorId, page, 10, appointmentStates);
        // State 2 queries by department instead of by resource
        if (appointmentStates[0] == 2) {
            request.resourceId = null;
            request.deptId = infoServer.deptId;
            // Replaced with six chat types, every listed kind except fast consultation.
            request.visitTypeSeconds.clear();
            request.visitTypeSeconds.add(InquiryTypeEnun.ONLINE_SONSULT.getChatType());
            request.visitTypeSeconds.add(InquiryTypeEnun.TELEPHONE_CONSULT.getChatType());
            request.visitTypeSeconds.add(InquiryTypeEnun.IMAGE_INQUIRY.getChatType());
            request.visitTypeSeconds.add(InquiryTypeEnun.VIDEO_INQUIRY.getChatType());
            request.visitTypeSeconds.add(InquiryTypeEnun.CONSULT_VIDEO.getChatType());
            request.visitTypeSeconds.add(InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType());
        }
        // With no callback set, the request stays only in the inherited field.
        if (mOnCallbackRequest != null) {
            mOnCallbackRequest.onSuccess(request);
        }
    }
}
