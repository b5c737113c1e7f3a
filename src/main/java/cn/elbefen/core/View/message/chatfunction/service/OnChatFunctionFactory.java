/*
 * Maps a function-type string to a newly created chat-function object. getChatService runs a fixed
 * chain of substring tests against enum name types. Each test that matches builds a new instance
 * by reflection through createIRequest and overwrites the previous pick, so the order of the tests
 * decides the winner. Nothing is kept between calls, and each call builds new objects. The result
 * is null when the type is null, when nothing matches, or when the last matched class cannot be
 * instantiated.
 */
package cn.elbefen.core.View.message.chatfunction.service;

import cn.elbefen.core.View.message.ChatFunctionEnum;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionCallPhoneImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionCollectImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionCollectVideoPhotoImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionComboImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionCompleteCommunicationImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionCompleteSeeDoctorImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionDoctorCardImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionIhcPlanImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionInquiryRemindImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionLengThenInquiry;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionLocalPhotoImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionLocalVideoImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionLocalVideoOpenImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionLongMeetImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionMapLocattionImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionOpenRecipeImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionOpenRecipeSpImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionPreInquiryImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionQuestitonEnterTableImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionQuickReplyImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionRecommonShopImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionRecordVideoImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionSafeguardPlanImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionSendEssayImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionVideoGroupInqiuryImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionVideoInqiuryImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionWriteCaseImpl;
import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionaddFllowUpImpl;

/**
 * Picks the chat function for a function type by checking whether it contains each enum's name
 * type.
 */
public class OnChatFunctionFactory {

    /**
     * Looks the class up again by its name and calls its no-argument constructor. Each of the
     * three caught reflective failures is printed and yields null. A class that does not implement
     * OnChatFunction would throw ClassCastException out of this method instead.
     */
    private static OnChatFunction createIRequest(Class clazz) {
        OnChatFunction mOnChatFunction = null;

        try {
            // The class needs an accessible no-argument constructor; without one,
            // InstantiationException or IllegalAccessException is caught below and null is
            // returned.
            mOnChatFunction = (OnChatFunction) Class.forName(clazz.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Null here means creation failed, and getChatService passes that null on if this was the
        // last match.
        return mOnChatFunction;
    }

    /**
     * 得到对应的聊天功能实现类，多个匹配时以最后一个为准
     */
    public static OnChatFunction getChatService(String functionType) {

        // Stays null unless a test below matches; each later match overwrites it, so precedence
        // follows the order of the tests and not the order of the name types inside the string.
        OnChatFunction mOnChatFunction = null;

        // A null type returns at once, because calling contains on it would throw.
        if (functionType == null) {
            return null;
        }

        // Matching is by substring, not equality. A type string such as "A|B" that holds the name
        // types of two entries matches both tests, and only the one tested later is returned. The
        // same happens when one enum's name type is itself part of another's.
        if (functionType.contains(ChatFunctionEnum.OPEN_RECIPE.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionOpenRecipeImpl.class);
        }
        // If a function type contains both recipe name types, the SP implementation wins because it is
        // checked later.
        if (functionType.contains(ChatFunctionEnum.OPEN_RECIPE_SP.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionOpenRecipeSpImpl.class);
        }
        // Every test that matches creates an instance, even though only the last is returned, so
        // the constructors of earlier matches still run.
        if (functionType.contains(ChatFunctionEnum.WRITE_CASE.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionWriteCaseImpl.class);
        }
        // VIDEO_INQUIRY and VIDEO_SONSULT both create the same implementation, so either one alone
        // gives the same result.
        if (functionType.contains(ChatFunctionEnum.VIDEO_INQUIRY.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionVideoInqiuryImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.VIDEO_SONSULT.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionVideoInqiuryImpl.class);
        }
        // This is checked after the single video types, so a function type that matches both gets
        // the group implementation.
        if (functionType.contains(ChatFunctionEnum.VIDEO_INQUIRY_GROUP.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionVideoGroupInqiuryImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.SAFEGUARD_PLAN.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionSafeguardPlanImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.COMBO.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionComboImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.RECOMMEND_SHOP.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionRecommonShopImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.PRE_INQUIRY.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionPreInquiryImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.LOCATION_MAP.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionMapLocattionImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.IHC_PLAN.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionIhcPlanImpl.class);
        }
        // COMPLETE_COMMUNICATION is tested right after this one, so a type string that contains
        // both name types gets the communication implementation.
        if (functionType.contains(ChatFunctionEnum.COMPLETE_INQUIRY.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionCompleteSeeDoctorImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.COMPLETE_COMMUNICATION.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionCompleteCommunicationImpl.class);
        }
        // COLLECT is tested before COLLECT_PHOEO_VIDEO, so a string that matches both gets the
        // photo-and-video collector.
        if (functionType.contains(ChatFunctionEnum.COLLECT.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionCollectImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.ADD_VISIT.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionaddFllowUpImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.LENGTHEN_INQUIRY.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionLengThenInquiry.class);
        }
        if (functionType.contains(ChatFunctionEnum.QUICK_REPLY.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionQuickReplyImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.RECODE_VIDEO.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionRecordVideoImpl.class);
        }
        // If a type string matches both local-video tests, the LOCAL_VIDEO_OPEN test runs second
        // and decides the result.
        if (functionType.contains(ChatFunctionEnum.LOCAL_VIDEO.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionLocalVideoOpenImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.LOCAL_VIDEO_OPEN.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionLocalVideoImpl.class);
        }
        // LOCAL_PHOTO and the video tests above overwrite one another in this order, so a string
        // that contains several media name types resolves to the last one that matches.
        if (functionType.contains(ChatFunctionEnum.LOCAL_PHOTO.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionLocalPhotoImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.COLLECT_PHOEO_VIDEO.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionCollectVideoPhotoImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.SEND_ESSAY.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionSendEssayImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.LONG_MEET.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionLongMeetImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.DOCTOR_CARD.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionDoctorCardImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.CALL_PHONE.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionCallPhoneImpl.class);
        }
        if (functionType.contains(ChatFunctionEnum.QUESTION_ENTER.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionQuestitonEnterTableImpl.class);
        }
        // INQUIRY_REMIND is tested last, so when it matches it overrides every earlier match.
        if (functionType.contains(ChatFunctionEnum.INQUIRY_REMIND.getNameType())) {
            mOnChatFunction = createIRequest(OnChatFunctionInquiryRemindImpl.class);
        }

        // May be null, so a caller must check the result before calling onChatFunction on it.
        return mOnChatFunction;
    }
}
