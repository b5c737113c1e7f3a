/*
 * Maps an integer inquiry type to a newly created OnRequestService implementation by reflection.
 * getChatService compares the type against the name types of the OnChatModel constants. It passes
 * the matching implementation class to createIRequest, which loads the class by name and calls its
 * no-argument constructor. A type that matches no constant yields null, and so does any reflection
 * failure, so callers must check the result before setting a callback or calling onRequest.
 */
package cn.elbefen.core.View.home.inquiry.request.sercice;

import cn.elbefen.core.View.home.inquiry.OnChatModel;
import cn.elbefen.core.View.home.inquiry.request.impl.OnRequestOrderManageServiceImpl;
import cn.elbefen.core.View.home.inquiry.request.impl.OnRequestOrderManageTimeOutServiceImpl;
import cn.elbefen.core.View.home.inquiry.request.impl.OnRequestServiceOnlineConsultImpl;
import cn.elbefen.core.View.home.inquiry.request.impl.OnRequestServiceOnlineInquiryImpl;
import cn.elbefen.core.View.home.inquiry.request.impl.OnRequestServiceQuickInquiryImpl;
import cn.elbefen.core.View.home.inquiry.request.impl.OnRequestServiceSigleInquiryImpl;
import cn.elbefen.core.View.home.inquiry.request.impl.OnRequestWaitServiceImpl;

public class OnRequestInquiryFactory {

    /**
     * Reflection errors are printed and swallowed, so a class without an accessible no-argument
     * constructor produces null rather than an exception.
     */
    private static OnRequestService createIRequest(Class clazz) {
        OnRequestService mOnRequestService = null;
        try {
            mOnRequestService = (OnRequestService) Class.forName(clazz.
                    getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mOnRequestService;
    }

    /**
     * Each check is a separate if rather than else-if, so if two constants shared a name type the
     * later match would win; VIDEOINQUIRY and IMAGEINQUIRY both map to the single-inquiry service.
     */
    public static OnRequestService getChatService(int videoType) {
        OnRequestService mOnRequestService = null;
        if (videoType == OnChatModel.ALLINQUIRY.getNameType()) {
            mOnRequestService = createIRequest(OnRequestWaitServiceImpl.class);
        }
        if (videoType == OnChatModel.ONLINEINQUIRY.getNameType()) {
            mOnRequestService = createIRequest(OnRequestServiceOnlineInquiryImpl.class);
        }
        if (videoType == OnChatModel.ONLINECONSULINQUIRY.getNameType()) {
            mOnRequestService = createIRequest(OnRequestServiceOnlineConsultImpl.class);
        }
        //快速问诊
        if (videoType == OnChatModel.QUICKINQUIRY.getNameType()) {
            mOnRequestService = createIRequest(OnRequestServiceQuickInquiryImpl.class);
        }
        //单独视频/图文问诊
        if (videoType == OnChatModel.VIDEOINQUIRY.getNameType() || videoType == OnChatModel.IMAGEINQUIRY.getNameType()) {
            mOnRequestService = createIRequest(OnRequestServiceSigleInquiryImpl.class);
        }

        if (videoType == OnChatModel.ORDER_MANANGE.getNameType()) {
            mOnRequestService = createIRequest(OnRequestOrderManageServiceImpl.class);
        }

        if (videoType == OnChatModel.ORDER_MANANGE_TIMEOUT.getNameType()) {
            mOnRequestService = createIRequest(OnRequestOrderManageTimeOutServiceImpl.class);
        }
        return mOnRequestService;
    }


}
