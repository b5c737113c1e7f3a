/*
 * Builds the toolbar items for a chat of the INQUIRY_COMMON_HEALTH type: quick reply, send essay,
 * question enter and inquiry remind, in that order. Each ChatRoomType gets an icon resource, a
 * name and type from ChatFunctionEnum, and the chat type. The list order follows the order of the
 * add calls.
 */
package cn.elbefen.core.View.message.chattype.impl;

import cn.elbefen.core.Module.message.ChatRoomType;
import cn.elbefen.core.R;
import cn.elbefen.core.View.message.ChatFunctionEnum;
import cn.elbefen.core.View.message.ChatTypeEnum;
import cn.elbefen.core.View.message.chattype.service.OnChatService;

import java.util.ArrayList;
import java.util.List;

public class DoctorHelperOnChatServiceImpl implements OnChatService {

    @Override
    public   List<ChatRoomType>  getChatRoomList(){
        /*******************添加  工具栏 item  *****************************/
        List<ChatRoomType>   mChatRoomTypeList = new ArrayList<>();

        // All four items carry the same chat type, taken from ChatTypeEnum.INQUIRY_COMMON_HEALTH.
        ChatRoomType quickReply  = new ChatRoomType();
        quickReply.resources  = R.drawable.quick_reply;
        quickReply.nameInquiry = ChatFunctionEnum.QUICK_REPLY.getName();
        quickReply.inquiryType = ChatFunctionEnum.QUICK_REPLY.getNameType();
        quickReply.Chattype  = ChatTypeEnum.INQUIRY_COMMON_HEALTH.getChatType();
        mChatRoomTypeList.add(quickReply);

        ChatRoomType   mSendEssay  = new ChatRoomType();
        mSendEssay.resources = R.drawable.send_essasy;
        mSendEssay.nameInquiry = ChatFunctionEnum.SEND_ESSAY.getName();
        mSendEssay.inquiryType = ChatFunctionEnum.SEND_ESSAY.getNameType();
        mSendEssay.Chattype  = ChatTypeEnum.INQUIRY_COMMON_HEALTH.getChatType();
        mChatRoomTypeList.add(mSendEssay);

        ChatRoomType   questionEnter  = new ChatRoomType();
        questionEnter.resources = R.drawable.chat_item_doctor_card;
        questionEnter.nameInquiry = ChatFunctionEnum.QUESTION_ENTER.getName();
        questionEnter.inquiryType = ChatFunctionEnum.QUESTION_ENTER.getNameType();
        questionEnter.Chattype  = ChatTypeEnum.INQUIRY_COMMON_HEALTH.getChatType();
        mChatRoomTypeList.add(questionEnter);

        // Uses the same chat_item_doctor_card drawable as questionEnter, so only the name and type
        // tell the two apart.
        ChatRoomType   inquiryRemind  = new ChatRoomType();
        inquiryRemind.resources = R.drawable.chat_item_doctor_card;
        inquiryRemind.nameInquiry = ChatFunctionEnum.INQUIRY_REMIND.getName();
        inquiryRemind.inquiryType = ChatFunctionEnum.INQUIRY_REMIND.getNameType();
        inquiryRemind.Chattype  = ChatTypeEnum.INQUIRY_COMMON_HEALTH.getChatType();
        mChatRoomTypeList.add(inquiryRemind);
        // A new ArrayList is made on each call, so a caller may change it without affecting later
        // calls.
        return   mChatRoomTypeList;
    }
}
