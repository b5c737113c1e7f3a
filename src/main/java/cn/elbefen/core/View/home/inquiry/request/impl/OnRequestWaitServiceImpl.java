/*
 * Builds the query for the waiting inquiry list and sets the select layout's mode to match.
 * onRequest requires firstView to be an OnlineWaitSelectLayout and secondView an OnLIneWaitLayout.
 * It builds a request for the logged-in doctor at page 0 and size 10, then picks the visit types
 * from the first appointment state. Waiting and successful states call getWiatList and use six
 * chat types, leaving out fast consultation. Any other state calls getWiatAll, uses all seven,
 * turns on findFast for the doctor's department and rewrites visitTypeSeconds. The wait layout is
 * then shown and the request goes to mOnCallbackRequest.
 */
package cn.elbefen.core.View.home.inquiry.request.impl;

import android.view.View;

import cn.elbefen.core.Module.inquiry.InquiryRequest;
import cn.elbefen.core.View.home.AppointMentEnum;
import cn.elbefen.core.View.home.InquiryTypeEnun;
import cn.elbefen.core.View.home.inquiry.OnLIneWaitLayout;
import cn.elbefen.core.View.home.inquiry.OnlineWaitSelectLayout;
import cn.elbefen.core.View.home.inquiry.request.sercice.OnRequestService;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

public class OnRequestWaitServiceImpl extends OnRequestService {

    /**
     * The list area kept from the last accepted call and made visible at the end of it.
     */
    private OnLIneWaitLayout online_wait_layout;
    /**
     * Receives getWiatList or getWiatAll, depending on the first appointment state.
     */
    private OnlineWaitSelectLayout online_wait_select_layout;

    /**
     * Given as the page to every request and never changed here, so it stays 0.
     */
    private int page = 0;

    @Override
    public void onRequest(int videoType, int[] appointmentStates, View firstView, View secondView) {
        // firstView must be an OnlineWaitSelectLayout and secondView an OnLIneWaitLayout; if either check
        // fails, nothing is built and no callback fires.
        if (firstView != null && secondView != null && firstView instanceof OnlineWaitSelectLayout && secondView instanceof OnLIneWaitLayout) {
            online_wait_select_layout = (OnlineWaitSelectLayout) firstView;
            online_wait_layout = (OnLIneWaitLayout) secondView;
            UserInfo infoServer = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            // Passed to the constructor, then replaced by whichever array the branch below picks.
            int[] visitTypes = new int[]{InquiryTypeEnun.IMAGE_INQUIRY.getChatType(), InquiryTypeEnun.VIDEO_INQUIRY.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType(),
                    InquiryTypeEnun.FAST_CONSULTATION.getChatType(), InquiryTypeEnun.ONLINE_SONSULT.getChatType(), InquiryTypeEnun.CONSULT_VIDEO.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULT.getChatType()
            };
            // doctorId of the logged-in user scopes the query to that doctor.
            request = new InquiryRequest(visitTypes, page, 10, appointmentStates, infoServer.doctorId);
            // appointmentStates needs at least one entry; only the first is checked.
            if (appointmentStates[0] == AppointMentEnum.APPOINT_WAIT_INQUITY.getAppintStatus() || appointmentStates[0] == AppointMentEnum.APPOINT_SUCCESS.getAppintStatus()) {
                if (online_wait_select_layout != null) {
                    online_wait_select_layout.getWiatList();
                }
                // Example: with appointmentStates holding the APPOINT_SUCCESS status first, this
                // six-type array is final and findFast is never set here.
                visitTypes = new int[]{InquiryTypeEnun.IMAGE_INQUIRY.getChatType(), InquiryTypeEnun.VIDEO_INQUIRY.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType(),
                        InquiryTypeEnun.ONLINE_SONSULT.getChatType(), InquiryTypeEnun.CONSULT_VIDEO.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULT.getChatType()};
            } else {
                if (online_wait_select_layout != null) {
                    online_wait_select_layout.getWiatAll();
                }
                // Other states also take in fast consultations of the doctor's department
                request.findFast = true;
                request.deptId = infoServer.deptId;
                // All seven chat types, the same set the constructor received, so this branch
                // keeps fast consultation in visitTypes.
                visitTypes = new int[]{InquiryTypeEnun.IMAGE_INQUIRY.getChatType(), InquiryTypeEnun.VIDEO_INQUIRY.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType(),
                        InquiryTypeEnun.FAST_CONSULTATION.getChatType(), InquiryTypeEnun.ONLINE_SONSULT.getChatType(), InquiryTypeEnun.CONSULT_VIDEO.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULT.getChatType()
                };
                // Ends with five types, leaving out fast consultation and consult video, while
                // visitTypes keeps all seven.
                request.visitTypeSeconds.clear();

                request.visitTypeSeconds.add(InquiryTypeEnun.ONLINE_SONSULT.getChatType());
                request.visitTypeSeconds.add(InquiryTypeEnun.TELEPHONE_CONSULT.getChatType());
                request.visitTypeSeconds.add(InquiryTypeEnun.IMAGE_INQUIRY.getChatType());
                request.visitTypeSeconds.add(InquiryTypeEnun.VIDEO_INQUIRY.getChatType());
                request.visitTypeSeconds.add(InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType());

            }
            // Stores the branch's array on the same request object built above. Only its fields
            // change.
            request.visitTypes = visitTypes;
            // Shown whichever branch ran, before the callback fires.
            online_wait_layout.setVisibility(View.VISIBLE);
            if (mOnCallbackRequest != null) {
                mOnCallbackRequest.onSuccess(request);
            }
        }
    }
}
