/*
 * Builds the inquiry query for the online inquiry list and sets the quick control on the bottom
 * layout. onRequest requires firstView to be an OnLineButtomLayout. It creates a request for the
 * logged-in doctor at page 0 with size 10, starting from an empty visit-type array. The first
 * appointment state picks the branch. Waiting or successful states call setQuickNoClick and keep
 * the image, video and telephone inquiry types. Any other state calls setQuickClick, adds fast
 * consultation, sets findFast with the doctor's department and refills visitTypeSeconds. The
 * layout is then shown and the request passed to mOnCallbackRequest.
 */
package cn.elbefen.core.View.home.inquiry.request.impl;

import android.view.View;

import cn.elbefen.core.Module.inquiry.InquiryRequest;
import cn.elbefen.core.View.home.AppointMentEnum;
import cn.elbefen.core.View.home.InquiryTypeEnun;
import cn.elbefen.core.View.home.inquiry.OnLineButtomLayout;
import cn.elbefen.core.View.home.inquiry.request.sercice.OnRequestService;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

public class OnRequestServiceOnlineInquiryImpl extends OnRequestService {

    /**
     * Set from the last call that passed the type check. Its quick state and visibility are
     * changed on every such call.
     */
    private OnLineButtomLayout online_buttom_layout;
    private int page = 0;

    @Override
    public void onRequest(int videoType, int[] appointmentStates, View firstView, View secondView) {
        // Runs only when firstView is an OnLineButtomLayout; otherwise no request is built and no
        // callback fires.
        if (firstView != null && firstView instanceof OnLineButtomLayout) {
            online_buttom_layout = (OnLineButtomLayout) firstView;
            UserInfo infoServer = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            // Starts empty, so the constructor gets no types and each branch supplies the final
            // array.
            int[] visitTypes = new int[]{};
            request = new InquiryRequest(visitTypes, page, 10, appointmentStates, infoServer.doctorId);
            // appointmentStates needs at least one entry; only the first is checked.
            if (appointmentStates[0] == AppointMentEnum.APPOINT_WAIT_INQUITY.getAppintStatus() || appointmentStates[0] == AppointMentEnum.APPOINT_SUCCESS.getAppintStatus()) {
                if (online_buttom_layout != null) {
                    online_buttom_layout.setQuickNoClick();
                }
                // Example: for APPOINT_SUCCESS only these three inquiry types are queried, and
                // findFast and deptId are left as the constructor set them.
                visitTypes = new int[]{InquiryTypeEnun.IMAGE_INQUIRY.getChatType(), InquiryTypeEnun.VIDEO_INQUIRY.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType()};
            } else {
                if (online_buttom_layout != null) {
                    online_buttom_layout.setQuickClick();
                }
                // Other states also take in fast consultations of the doctor's department
                request.findFast = true;
                request.deptId = infoServer.deptId;
                visitTypes = new int[]{InquiryTypeEnun.IMAGE_INQUIRY.getChatType(), InquiryTypeEnun.VIDEO_INQUIRY.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType(), InquiryTypeEnun.FAST_CONSULTATION.getChatType()};
                // Reset so it ends with exactly image, video and telephone inquiry, without fast
                // consultation.
                request.visitTypeSeconds.clear();

                request.visitTypeSeconds.add(InquiryTypeEnun.IMAGE_INQUIRY.getChatType());
                request.visitTypeSeconds.add(InquiryTypeEnun.VIDEO_INQUIRY.getChatType());
                request.visitTypeSeconds.add(InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType());

            }
            // Replaces the empty array given to the constructor with the branch's choice.
            request.visitTypes = visitTypes;
            // Shown in both branches, before the callback fires.
            online_buttom_layout.setVisibility(View.VISIBLE);
            if (mOnCallbackRequest != null) {
                mOnCallbackRequest.onSuccess(request);
            }
        }
    }
}
