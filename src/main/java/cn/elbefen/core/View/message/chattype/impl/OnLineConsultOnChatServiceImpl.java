/*
 * Builds the ten action entries for the online-consult chat type. getChatRoomList creates a new
 * ArrayList, adds one new ChatRoomType per function in a fixed order, and returns it. Every entry
 * gets its icon from a drawable id, its name and name type from a ChatFunctionEnum constant, and
 * its chat type from ChatTypeEnum.INQUIRY_ONLINE_CONSULT. The list has no case-writing or
 * prescribing entries, and it is the only list in these files that includes COMBO.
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
 * 图文咨询（INQUIRY_ONLINE_CONSULT）会话的工具栏。每次返回新的列表，调用方可以修改；聊天页只显示前 4 个，其余在"更多"里
 */
public class OnLineConsultOnChatServiceImpl implements OnChatService {

    /**
     * Indices 0 to 9: COMPLETE_INQUIRY, QUICK_REPLY, LENGTHEN_INQUIRY, SAFEGUARD_PLAN, COMBO,
     * ADD_VISIT, RECOMMEND_SHOP, COLLECT, COLLECT_PHOEO_VIDEO, SEND_ESSAY. Inserting a block
     * shifts every later index by one.
     */
    @Override
    public List<ChatRoomType> getChatRoomList() {
        /*******************添加  工具栏 item  *****************************/
        List<ChatRoomType> mChatRoomTypeList = new ArrayList<>();

        // Added first, so the finish entry is index 0 here. The telephone-consult and
        // video-consult lists put it at index 1, behind their call or video entry.
        ChatRoomType completeInquiry = new ChatRoomType();
        completeInquiry.resources = R.drawable.ic_more_finishteletext;
        completeInquiry.nameInquiry = ChatFunctionEnum.COMPLETE_INQUIRY.getName();
        completeInquiry.inquiryType = ChatFunctionEnum.COMPLETE_INQUIRY.getNameType();
        completeInquiry.Chattype = ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType();
        mChatRoomTypeList.add(completeInquiry);

        ChatRoomType quickReply = new ChatRoomType();
        quickReply.resources = R.drawable.quick_reply;
        quickReply.nameInquiry = ChatFunctionEnum.QUICK_REPLY.getName();
        quickReply.inquiryType = ChatFunctionEnum.QUICK_REPLY.getNameType();
        quickReply.Chattype = ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType();
        mChatRoomTypeList.add(quickReply);

        // LENGTHEN_INQUIRY at index 2 has its own ic_lengtheninquiry icon, and only this list and
        // the image-text list include it.
        ChatRoomType lengthenInquiry = new ChatRoomType();
        lengthenInquiry.resources = R.drawable.ic_lengtheninquiry;
        lengthenInquiry.nameInquiry = ChatFunctionEnum.LENGTHEN_INQUIRY.getName();
        lengthenInquiry.inquiryType = ChatFunctionEnum.LENGTHEN_INQUIRY.getNameType();
        lengthenInquiry.Chattype = ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType();
        mChatRoomTypeList.add(lengthenInquiry);

        ChatRoomType safeguardPlan = new ChatRoomType();
        safeguardPlan.resources = R.drawable.ic_more_securityprogram;
        safeguardPlan.nameInquiry = ChatFunctionEnum.SAFEGUARD_PLAN.getName();
        safeguardPlan.inquiryType = ChatFunctionEnum.SAFEGUARD_PLAN.getNameType();
        safeguardPlan.Chattype = ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType();
        mChatRoomTypeList.add(safeguardPlan);

        // COMBO uses the combo drawable and sits at index 4, between SAFEGUARD_PLAN and ADD_VISIT.
        ChatRoomType combo = new ChatRoomType();
        combo.resources = R.drawable.combo;
        combo.nameInquiry = ChatFunctionEnum.COMBO.getName();
        combo.inquiryType = ChatFunctionEnum.COMBO.getNameType();
        combo.Chattype = ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType();
        mChatRoomTypeList.add(combo);

        ChatRoomType addVisit = new ChatRoomType();
        addVisit.resources = R.drawable.ic_more_follow;
        addVisit.nameInquiry = ChatFunctionEnum.ADD_VISIT.getName();
        addVisit.inquiryType = ChatFunctionEnum.ADD_VISIT.getNameType();
        addVisit.Chattype = ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType();
        mChatRoomTypeList.add(addVisit);

        ChatRoomType mRecommendShop = new ChatRoomType();
        mRecommendShop.resources = R.drawable.ic_more_shopping;
        mRecommendShop.nameInquiry = ChatFunctionEnum.RECOMMEND_SHOP.getName();
        mRecommendShop.inquiryType = ChatFunctionEnum.RECOMMEND_SHOP.getNameType();
        mRecommendShop.Chattype = ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType();
        mChatRoomTypeList.add(mRecommendShop);

        ChatRoomType collect = new ChatRoomType();
        collect.resources = R.drawable.ic_more_favourite;
        collect.nameInquiry = ChatFunctionEnum.COLLECT.getName();
        collect.inquiryType = ChatFunctionEnum.COLLECT.getNameType();
        collect.Chattype = ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType();
        mChatRoomTypeList.add(collect);

        // This list carries COLLECT_PHOEO_VIDEO but, unlike the image-text list, has no
        // INQUIRY_REMIND after SEND_ESSAY, so SEND_ESSAY closes the list at index 9.
        ChatRoomType mCollectPhotoVideo = new ChatRoomType();
        mCollectPhotoVideo.resources = R.drawable.ic_icon_collect_photo_video;
        mCollectPhotoVideo.nameInquiry = ChatFunctionEnum.COLLECT_PHOEO_VIDEO.getName();
        mCollectPhotoVideo.inquiryType = ChatFunctionEnum.COLLECT_PHOEO_VIDEO.getNameType();
        mCollectPhotoVideo.Chattype = ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType();
        mChatRoomTypeList.add(mCollectPhotoVideo);

        ChatRoomType mSendEssay = new ChatRoomType();
        mSendEssay.resources = R.drawable.send_essasy;
        mSendEssay.nameInquiry = ChatFunctionEnum.SEND_ESSAY.getName();
        mSendEssay.inquiryType = ChatFunctionEnum.SEND_ESSAY.getNameType();
        mSendEssay.Chattype = ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType();
        mChatRoomTypeList.add(mSendEssay);

        return mChatRoomTypeList;
    }
}
