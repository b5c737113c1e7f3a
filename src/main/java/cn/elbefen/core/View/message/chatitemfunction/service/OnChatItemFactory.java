/*
 * Maps a custom chat message type code to the handler that reacts when that message is tapped.
 * getChatService compares the code with each OnChatItemFunctionEnum constant in turn and builds
 * the matching handler through createIRequest, which instantiates the class by reflection. No
 * instance is cached, so each call yields a fresh handler. An unknown code or a failed
 * instantiation yields null, which callers must check before calling OnMessageItem.
 */
package cn.elbefen.core.View.message.chatitemfunction.service;

import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionFileImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionInquiryComleteImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionLocationMapImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionLookCaseImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionMeetServiceImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionModicalRecordsImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionOrcImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionPlanTaskImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionPreConSultationImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionRecommendMallImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionSecurityProgramImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionSysNoticeImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionTWForWardImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionTWRplistImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemFunctionWaitForAcceptImpl;
import cn.elbefen.core.View.message.chatitemfunction.impl.OnChatItemQuestionEnterImpl;

public class OnChatItemFactory {

    /**
     * Looks the class up again by name and calls its no-argument constructor, so every handler
     * needs a public no-arg constructor. The three checked failures are printed and turn into a
     * null result. An exception thrown by the constructor itself, or a class that does not
     * implement OnChatItemFunction, is not caught here and reaches the caller.
     */
    private static OnChatItemFunction createIRequest(Class implClass) {
        OnChatItemFunction mOnChatItemFunction = null;
        try {
            mOnChatItemFunction = (OnChatItemFunction) Class.forName(implClass.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mOnChatItemFunction;

    }

    /**
     * Every branch is a separate if with no else, so all sixteen comparisons run on each call; if
     * two constants ever held the same code, the handler listed later would win. For example, 8231
     * matches only MSG_TYPE_SURVEY_FORM and returns a new OnChatItemQuestionEnterImpl, while 9999
     * matches nothing and returns null.
     */
    public static OnChatItemFunction getChatService(int msgType){
        OnChatItemFunction mOnChatItemFunction = null;

        // The codes are read from the enum on every call, so a change made through setChatItmeType
        // takes effect here at once.
        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_CUSTOM_Map.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionLocationMapImpl.class);
        }
        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_CUSTOM_TW_WAIT_FOR_ACCEPT.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionWaitForAcceptImpl.class);
        }
        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_CUSTOM_SYS_NOTICE.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionSysNoticeImpl.class);
        }
        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_CUSTOM_OCR.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionOrcImpl.class);
        }
        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_CUSTOM_RECOMMEND_MALL.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionRecommendMallImpl.class);
        }
        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_CUSTOM_TW_FORWARD.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionTWForWardImpl.class);
        }

        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_CUSTOM_TW_RPLIST.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionTWRplistImpl.class);
        }
        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_CUSTOM_PRE_CONSULTATION.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionPreConSultationImpl.class);
        }

        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_CUSTOM_SECURITY_PROGRAM.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionSecurityProgramImpl.class);
        }
        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_CUSTOM_MEDICAL_RECORDS.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionModicalRecordsImpl.class);
        }

        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_COUNSEL_SUMMARY.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionInquiryComleteImpl.class);
        }
        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_PLAN_TASK.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionPlanTaskImpl.class);
        }
        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_CASE_ADVICE.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionLookCaseImpl.class);
        }
        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_MEETING_SERVICE.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionMeetServiceImpl.class);
        }

        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_FILE_CUSTOM.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemFunctionFileImpl.class);
        }

        // Survey-form messages go to OnChatItemQuestionEnterImpl, which opens either the survey
        // view or the patient-signs page.
        if(msgType == OnChatItemFunctionEnum.MSG_TYPE_SURVEY_FORM.getChatItmeType()){
            mOnChatItemFunction = createIRequest(OnChatItemQuestionEnterImpl.class);
        }

        // Null when no constant matched or createIRequest failed.
        return mOnChatItemFunction;
    }
}
