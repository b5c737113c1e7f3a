/*
 * Builds the eight toolbar items for a chat of the INQUIRY_EXPERT_TEAM type. In order they are
 * quick reply, recommend shop, collect photo/video, send essay, long meet, doctor card, question
 * enter and inquiry remind. Each ChatRoomType is filled with an icon resource, a name and type
 * from ChatFunctionEnum and this chat type, then added, so the list order follows the add calls.
 * The doctor helper list has four of these items; this one adds shop, collect, long meet and
 * doctor card.
 */
package cn.elbefen.core.View.message.chattype.impl;

import cn.elbefen.core.Module.message.ChatRoomType;
import cn.elbefen.core.R;
import cn.elbefen.core.View.message.ChatFunctionEnum;
import cn.elbefen.core.View.message.ChatTypeEnum;
import cn.elbefen.core.View.message.chattype.service.OnChatService;

import java.util.ArrayList;
import java.util.List;

public class ExpertTeamOnChatServiceImpl implements OnChatService {
    @Override
    //专家团队对象
    public   List<ChatRoomType>  getChatRoomList(){

        // A new list is made on each call, so changes a caller makes do not carry over.
        List<ChatRoomType>   mChatRoomTypeList = new ArrayList<>();

        // Quick reply and send essay use the same drawables as in the common-health list; only the
        // chat type differs.
        ChatRoomType   quickReply  = new ChatRoomType();
        quickReply.resources  = R.drawable.quick_reply;
        quickReply.nameInquiry = ChatFunctionEnum.QUICK_REPLY.getName();
        quickReply.inquiryType = ChatFunctionEnum.QUICK_REPLY.getNameType();
        quickReply.Chattype = ChatTypeEnum.INQUIRY_EXPERT_TEAM.getChatType();
        mChatRoomTypeList.add(quickReply);

        ChatRoomType mRecommendShop  = new ChatRoomType();
        mRecommendShop.resources = R.drawable.ic_more_shopping;
        mRecommendShop.nameInquiry = ChatFunctionEnum.RECOMMEND_SHOP.getName();
        mRecommendShop.inquiryType = ChatFunctionEnum.RECOMMEND_SHOP.getNameType();
        mRecommendShop.Chattype = ChatTypeEnum.INQUIRY_EXPERT_TEAM.getChatType();
        mChatRoomTypeList.add(mRecommendShop);

        // The enum constant is spelled COLLECT_PHOEO_VIDEO and must be referenced with that
        // spelling.
        ChatRoomType   mCollectPhotoVideo  = new ChatRoomType();
        mCollectPhotoVideo.resources = R.drawable.ic_icon_collect_photo_video;
        mCollectPhotoVideo.nameInquiry = ChatFunctionEnum.COLLECT_PHOEO_VIDEO.getName();
        mCollectPhotoVideo.inquiryType = ChatFunctionEnum.COLLECT_PHOEO_VIDEO.getNameType();
        mCollectPhotoVideo.Chattype = ChatTypeEnum.INQUIRY_EXPERT_TEAM.getChatType();
        mChatRoomTypeList.add(mCollectPhotoVideo);

        ChatRoomType   mSendEssay  = new ChatRoomType();
        mSendEssay.resources = R.drawable.send_essasy;
        mSendEssay.nameInquiry = ChatFunctionEnum.SEND_ESSAY.getName();
        mSendEssay.inquiryType = ChatFunctionEnum.SEND_ESSAY.getNameType();
        mSendEssay.Chattype = ChatTypeEnum.INQUIRY_EXPERT_TEAM.getChatType();
        mChatRoomTypeList.add(mSendEssay);

        ChatRoomType   longMeet  = new ChatRoomType();
        longMeet.resources = R.drawable.ic_more_securityprogram;
        longMeet.nameInquiry = ChatFunctionEnum.LONG_MEET.getName();
        longMeet.inquiryType = ChatFunctionEnum.LONG_MEET.getNameType();
        longMeet.Chattype = ChatTypeEnum.INQUIRY_EXPERT_TEAM.getChatType();
        mChatRoomTypeList.add(longMeet);

        // doctorCard, questionEnter and inquiryRemind all use chat_item_doctor_card, so
        // nameInquiry and inquiryType are what set them apart.
        ChatRoomType   doctorCard  = new ChatRoomType();
        doctorCard.resources = R.drawable.chat_item_doctor_card;
        doctorCard.nameInquiry = ChatFunctionEnum.DOCTOR_CARD.getName();
        doctorCard.inquiryType = ChatFunctionEnum.DOCTOR_CARD.getNameType();
        doctorCard.Chattype = ChatTypeEnum.INQUIRY_EXPERT_TEAM.getChatType();
        mChatRoomTypeList.add(doctorCard);

        ChatRoomType   questionEnter  = new ChatRoomType();
        questionEnter.resources = R.drawable.chat_item_doctor_card;
        questionEnter.nameInquiry = ChatFunctionEnum.QUESTION_ENTER.getName();
        questionEnter.inquiryType = ChatFunctionEnum.QUESTION_ENTER.getNameType();
        questionEnter.Chattype = ChatTypeEnum.INQUIRY_EXPERT_TEAM.getChatType();
        mChatRoomTypeList.add(questionEnter);

        ChatRoomType   inquiryRemind  = new ChatRoomType();
        inquiryRemind.resources = R.drawable.chat_item_doctor_card;
        inquiryRemind.nameInquiry = ChatFunctionEnum.INQUIRY_REMIND.getName();
        inquiryRemind.inquiryType = ChatFunctionEnum.INQUIRY_REMIND.getNameType();
        inquiryRemind.Chattype = ChatTypeEnum.INQUIRY_EXPERT_TEAM.getChatType();
        mChatRoomTypeList.add(inquiryRemind);

        // Eight items in all; reordering the add calls reorders the list.
        return   mChatRoomTypeList;
    }
}
