/*
 * Base for inquiry request services: it stores an OnCallbackRequest and an InquiryRequest for
 * subclasses, which implement onRequest taking a type, appointment states and two views.
 */
package cn.elbefen.core.View.home.inquiry.request.sercice;

import android.view.View;

import cn.elbefen.core.Module.inquiry.InquiryRequest;

public abstract class OnRequestService {

    protected OnCallbackRequest mOnCallbackRequest;
    protected InquiryRequest request;
    public void setOnCallbackRequest(OnCallbackRequest mOnCallbackRequest) {
        this.mOnCallbackRequest = mOnCallbackRequest;
    }


    public abstract void onRequest(int videoType, int[] appointmentStates, View firstView, View secondView);
}
