/*
 * Builds the twelve action entries for the safeguard-plan chat type. getChatRoomList creates an
 * ArrayList and one ChatRoomType per function. It fills each entry with a drawable id, the name
 * and name type of a ChatFunctionEnum constant, and the chat type of
 * ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN, then returns the list in add order. Its set of functions
 * differs most from the others: it uses OPEN_RECIPE_SP and COMPLETE_COMMUNICATION where other
 * lists use OPEN_RECIPE and COMPLETE_INQUIRY, and it alone adds VIDEO_INQUIRY_GROUP, LONG_MEET,
 * DOCTOR_CARD, QUESTION_ENTER and LOCATION_MAP.
 */
package cn.elbefen.core.View.message.chattype.impl;

import cn.elbefen.core.Module.message.ChatRoomType;
import cn.elbefen.core.R;
import cn.elbefen.core.View.message.ChatFunctionEnum;
import cn.elbefen.core.View.message.ChatTypeEnum;
import cn.elbefen.core.View.message.chattype.service.OnChatService;

import java.util.ArrayList;
import java.util.List;

/**
 * 保障计划（INQUIRY_SAFEGUARD_PLAN）会话的工具栏。每次返回新的列表，调用方可以修改；聊天页只显示前 4 个，其余在"更多"里
 */
public class SafeGuardPlanOnChatServiceImpl implements OnChatService {

    /**
     * Indices 0 to 11: QUICK_REPLY, OPEN_RECIPE_SP, VIDEO_INQUIRY_GROUP, COMPLETE_COMMUNICATION,
     * COLLECT_PHOEO_VIDEO, SEND_ESSAY, RECOMMEND_SHOP, LONG_MEET, DOCTOR_CARD, QUESTION_ENTER,
     * INQUIRY_REMIND, LOCATION_MAP. ADD_VISIT and COLLECT appear in every other list here but are
     * absent from this one.
     */
    @Override
    public List<ChatRoomType> getChatRoomList() {
        /*******************添加  工具栏 item  *****************************/
        List<ChatRoomType> mChatRoomTypeList = new ArrayList<>();

        // QUICK_REPLY opens this list at index 0. In every other list it comes directly after the
        // finish entry.
        ChatRoomType quickReply = new ChatRoomType();
        quickReply.resources = R.drawable.quick_reply;
        quickReply.nameInquiry = ChatFunctionEnum.QUICK_REPLY.getName();
        quickReply.inquiryType = ChatFunctionEnum.QUICK_REPLY.getNameType();
        quickReply.Chattype = ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType();
        mChatRoomTypeList.add(quickReply);

        // Shares ic_more_prescribing with OPEN_RECIPE in other lists, so only nameInquiry and
        // inquiryType distinguish this constant from that one.
        ChatRoomType openRecipeSp = new ChatRoomType();
        openRecipeSp.resources = R.drawable.ic_more_prescribing;
        openRecipeSp.nameInquiry = ChatFunctionEnum.OPEN_RECIPE_SP.getName();
        openRecipeSp.inquiryType = ChatFunctionEnum.OPEN_RECIPE_SP.getNameType();
        openRecipeSp.Chattype = ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType();
        mChatRoomTypeList.add(openRecipeSp);

        // VIDEO_INQUIRY_GROUP uses the video_call_phone drawable, not the ic_more_video icon of
        // the video lists.
        ChatRoomType videoGroup = new ChatRoomType();
        videoGroup.resources = R.drawable.video_call_phone;
        videoGroup.nameInquiry = ChatFunctionEnum.VIDEO_INQUIRY_GROUP.getName();
        videoGroup.inquiryType = ChatFunctionEnum.VIDEO_INQUIRY_GROUP.getNameType();
        videoGroup.Chattype = ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType();
        mChatRoomTypeList.add(videoGroup);

        // The finish entry sits at index 3. It is built from COMPLETE_COMMUNICATION but drawn with
        // the same ic_more_finishteletext icon as COMPLETE_INQUIRY elsewhere.
        ChatRoomType completeCommunication = new ChatRoomType();
        completeCommunication.resources = R.drawable.ic_more_finishteletext;
        completeCommunication.nameInquiry = ChatFunctionEnum.COMPLETE_COMMUNICATION.getName();
        completeCommunication.inquiryType = ChatFunctionEnum.COMPLETE_COMMUNICATION.getNameType();
        completeCommunication.Chattype = ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType();
        mChatRoomTypeList.add(completeCommunication);

        ChatRoomType mCollectPhotoVideo = new ChatRoomType();
        mCollectPhotoVideo.resources = R.drawable.ic_icon_collect_photo_video;
        mCollectPhotoVideo.nameInquiry = ChatFunctionEnum.COLLECT_PHOEO_VIDEO.getName();
        mCollectPhotoVideo.inquiryType = ChatFunctionEnum.COLLECT_PHOEO_VIDEO.getNameType();
        mCollectPhotoVideo.Chattype = ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType();
        mChatRoomTypeList.add(mCollectPhotoVideo);

        // SEND_ESSAY comes before RECOMMEND_SHOP here, which is the reverse of their order in
        // every other list.
        ChatRoomType mSendEssay = new ChatRoomType();
        mSendEssay.resources = R.drawable.send_essasy;
        mSendEssay.nameInquiry = ChatFunctionEnum.SEND_ESSAY.getName();
        mSendEssay.inquiryType = ChatFunctionEnum.SEND_ESSAY.getNameType();
        mSendEssay.Chattype = ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType();
        mChatRoomTypeList.add(mSendEssay);

        ChatRoomType mRecommendShop = new ChatRoomType();
        mRecommendShop.resources = R.drawable.ic_more_shopping;
        mRecommendShop.nameInquiry = ChatFunctionEnum.RECOMMEND_SHOP.getName();
        mRecommendShop.inquiryType = ChatFunctionEnum.RECOMMEND_SHOP.getNameType();
        mRecommendShop.Chattype = ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType();
        mChatRoomTypeList.add(mRecommendShop);

        ChatRoomType longMeet = new ChatRoomType();
        longMeet.resources = R.drawable.long_meet;
        longMeet.nameInquiry = ChatFunctionEnum.LONG_MEET.getName();
        longMeet.inquiryType = ChatFunctionEnum.LONG_MEET.getNameType();
        longMeet.Chattype = ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType();
        mChatRoomTypeList.add(longMeet);

        ChatRoomType doctorCard = new ChatRoomType();
        doctorCard.resources = R.drawable.chat_item_doctor_card;
        doctorCard.nameInquiry = ChatFunctionEnum.DOCTOR_CARD.getName();
        doctorCard.inquiryType = ChatFunctionEnum.DOCTOR_CARD.getNameType();
        doctorCard.Chattype = ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType();
        mChatRoomTypeList.add(doctorCard);

        ChatRoomType questionEnter = new ChatRoomType();
        questionEnter.resources = R.drawable.question_enter;
        questionEnter.nameInquiry = ChatFunctionEnum.QUESTION_ENTER.getName();
        questionEnter.inquiryType = ChatFunctionEnum.QUESTION_ENTER.getNameType();
        questionEnter.Chattype = ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType();
        mChatRoomTypeList.add(questionEnter);

        ChatRoomType inquiryRemind = new ChatRoomType();
        inquiryRemind.resources = R.drawable.inquiry_remind;
        inquiryRemind.nameInquiry = ChatFunctionEnum.INQUIRY_REMIND.getName();
        inquiryRemind.inquiryType = ChatFunctionEnum.INQUIRY_REMIND.getNameType();
        inquiryRemind.Chattype = ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType();
        mChatRoomTypeList.add(inquiryRemind);

        // Added last, so LOCATION_MAP is index 11. A new block appended after it would become
        // index 12.
        ChatRoomType locationMap = new ChatRoomType();
        locationMap.resources = R.drawable.im_locaiton_map;
        locationMap.nameInquiry = ChatFunctionEnum.LOCATION_MAP.getName();
        locationMap.inquiryType = ChatFunctionEnum.LOCATION_MAP.getNameType();
        locationMap.Chattype = ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType();
        mChatRoomTypeList.add(locationMap);

        // All twelve entries carry the chat type read from INQUIRY_SAFEGUARD_PLAN, and none is
        // filtered or deduplicated before the list is returned.
        return mChatRoomTypeList;
    }
}
