/*
 * Callback through which a request service hands back a built InquiryRequest on success.
 */
package cn.elbefen.core.View.home.inquiry.request.sercice;

import cn.elbefen.core.Module.inquiry.InquiryRequest;

public interface OnCallbackRequest {
    void onSuccess(InquiryRequest mInquirtyRequest);
}
