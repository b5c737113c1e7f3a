/*
 * Builds the inquiry query for the doctor's online consultation list and sets the quick control on
 * the bottom layout to match. onRequest requires firstView to be an OnLineConsultButtomLayout. It
 * creates a request for the logged-in doctor with page 0 and size 10, then picks the final visit
 * types from the first appointment state. Waiting and successful states call setNoShowQuick and
 * keep three consultation chat types. Any other state calls setShowQuick, adds fast consultation,
 * sets findFast with the doctor's department and refills visitTypeSeconds. The layout is then
 * shown and the request goes to mOnCallbackRequest.
 */
package cn.elbefen.core.View.home.inquiry.request.impl;

import android.view.View;

import cn.elbefen.core.Module.inquiry.InquiryRequest;
import cn.elbefen.core.View.home.AppointMentEnum;
import cn.elbefen.core.View.home.InquiryTypeEnun;
import cn.elbefen.core.View.home.consult.OnLineConsultButtomLayout;
import cn.elbefen.core.View.home.inquiry.request.sercice.OnRequestService;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

public class OnRequestServiceOnlineConsultImpl extends OnRequestService {

    /**
     * Set from the last call that passed the type check. Each such call changes its quick setting
     * and its visibility.
     */
    private OnLineConsultButtomLayout online_consult_buttom_layout;
    /**
     * Passed as the page to every request and never changed here, so it stays 0.
     */
    private int page = 0;

    @Override
    public void onRequest(int videoType, int[] appointmentStates, View firstView, View secondView) {
        // Runs only when firstView is an OnLineConsultButtomLayout; otherwise no request is built and
        // no callback fires.
        if (firstView != null && firstView instanceof OnLineConsultButtomLayout) {
            online_consult_buttom_layout = (OnLineConsultButtomLayout) firstView;
            UserInfo infoServer = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            // Serves only as the constructor argument. Each branch below replaces it before it is
            // written to request.visitTypes.
            int[] visitTypes = new int[]{InquiryTypeEnun.ONLINE_SONSULT.getChatType(), InquiryTypeEnun.CONSULT_VIDEO.getChatType()
                    , InquiryTypeEnun.FAST_CONSULTATION.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULT.getChatType()};
            // doctorId of the logged-in user scopes the query to that doctor. The visit types
            // given here do not last past the branch.
            request = new InquiryRequest(visitTypes, page, 10, appointmentStates, infoServer.doctorId);
            // appointmentStates needs at least one entry; only the first is checked.
            if (appointmentStates[0] == AppointMentEnum.APPOINT_WAIT_INQUITY.getAppintStatus() || appointmentStates[0] == AppointMentEnum.APPOINT_SUCCESS.getAppintStatus()) {
                if (online_consult_buttom_layout != null) {
                    online_consult_buttom_layout.setNoShowQuick();
                }
                // Example: for APPOINT_WAIT_INQUITY the final list is online consult, consult
                // video and telephone consult, so fast consultations are left out.
                visitTypes = new int[]{InquiryTypeEnun.ONLINE_SONSULT.getChatType(), InquiryTypeEnun.CONSULT_VIDEO.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULT.getChatType()};
            } else {
                if (online_consult_buttom_layout != null) {
                    online_consult_buttom_layout.setShowQuick();
                }
                // Other states also take in fast consultations of the doctor's department
                request.findFast = true;
                request.deptId = infoServer.deptId;
                visitTypes = new int[]{InquiryTypeEnun.CONSULT_VIDEO.getChatType(), InquiryTypeEnun.ONLINE_SONSULT.getChatType(), InquiryTypeEnun.FAST_CONSULTATION.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULT.getChatType()};
                // Cleared so that only these three consultation chat types remain, whatever the
                // constructor put there.
                request.visitTypeSeconds.clear();

                request.visitTypeSeconds.add(InquiryTypeEnun.ONLINE_SONSULT.getChatType());
                request.visitTypeSeconds.add(InquiryTypeEnun.TELEPHONE_CONSULT.getChatType());
                request.visitTypeSeconds.add(InquiryTypeEnun.CONSULT_VIDEO.getChatType());

            }
            // Stores whichever array the branch chose on the same request object built above.
            request.visitTypes = visitTypes;
            // Shown in both branches before the callback fires.
            online_consult_buttom_layout.setVisibility(View.VISIBLE);
            if (mOnCallbackRequest != null) {
                mOnCallbackRequest.onSuccess(request);
            }
        }
    }
}
