/*
 * Chooses a chat-room service by looking for chat-type markers inside a group id, creates that
 * service by reflection and returns its list of chat room types. getChatService runs every marker
 * check in turn, and each later match replaces the earlier one. getChatRoomLocalList returns the
 * service's list as it is. getChatRoomList also removes the shop-recommend entry when the
 * logged-in user's isAllowShap is false. A null group id, or one with no marker, gives an empty
 * list.
 */
package cn.elbefen.core.View.message.chattype.service;

import cn.elbefen.core.Module.message.ChatRoomType;
import cn.elbefen.core.View.message.ChatFunctionEnum;
import cn.elbefen.core.View.message.ChatTypeEnum;
import cn.elbefen.core.View.message.chattype.impl.DoctorHelperOnChatServiceImpl;
import cn.elbefen.core.View.message.chattype.impl.ExpertTeamOnChatServiceImpl;
import cn.elbefen.core.View.message.chattype.impl.IhcPlanOnChatServiceImpl;
import cn.elbefen.core.View.message.chattype.impl.ImageTelephoneConsultOnChatServiceImpl;
import cn.elbefen.core.View.message.chattype.impl.ImageTelephoneInquiryOnChatServiceImpl;
import cn.elbefen.core.View.message.chattype.impl.ImageTextOnChatServiceImpl;
import cn.elbefen.core.View.message.chattype.impl.OnLineConsultOnChatServiceImpl;
import cn.elbefen.core.View.message.chattype.impl.SafeGuardPlanOnChatServiceImpl;
import cn.elbefen.core.View.message.chattype.impl.VideoConsultOnChatServiceImpl;
import cn.elbefen.core.View.message.chattype.impl.VideoTextOnChatServiceImpl;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：聊天的工厂类
 */
public class OnChatFactory {
    /**
     * 创建不同对象
     */
    private static OnChatService createIRequest(Class clazz) {
        OnChatService mOnChatService = null;
        try {
            // The class must have an accessible no-argument constructor. If it does not, the
            // caught exception is printed and the method falls through with null.
            mOnChatService = (OnChatService) Class.forName(clazz.getName()).newInstance();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Null here means creation failed, and callers treat that the same as "no matching chat
        // type".
        return mOnChatService;
    }

    /**
     * 获取对应的聊天服务
     */
    private static OnChatService getChatService(String groupId) {

        OnChatService mOnChatService = null;
        // A null id never reaches the contains checks, so getChatRoomLocalList and getChatRoomList
        // return an empty list for it.
        if (groupId == null) {
            return null;
        }
        //图文
        if (groupId.contains(ChatTypeEnum.INQUIRY_IMAGE_TEXT.getChatType())) {
            // These checks are plain ifs, not else-ifs. An id matching several markers creates one
            // instance per match and keeps only the last one.
            mOnChatService = createIRequest(ImageTextOnChatServiceImpl.class);
        }
        //视频图文
        if (groupId.contains(ChatTypeEnum.INQUIRY_VIDEO_TEXT.getChatType())) {
            mOnChatService = createIRequest(VideoTextOnChatServiceImpl.class);
        }
        //视频会诊
        if (groupId.contains(ChatTypeEnum.INQUIRY_VIDEO_CONSULT.getChatType())) {
            mOnChatService = createIRequest(VideoConsultOnChatServiceImpl.class);
        }

        //在线咨询
        if (groupId.contains(ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType())) {
            mOnChatService = createIRequest(OnLineConsultOnChatServiceImpl.class);
        }

        //专家会诊
        if (groupId.contains(ChatTypeEnum.INQUIRY_EXPERT_TEAM.getChatType())) {
            mOnChatService = createIRequest(ExpertTeamOnChatServiceImpl.class);
        }

        //普通居家养生
        if (groupId.contains(ChatTypeEnum.INQUIRY_COMMON_HEALTH.getChatType())) {
            mOnChatService = createIRequest(DoctorHelperOnChatServiceImpl.class);
        }
        //安心计划
        if (groupId.contains(ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType())) {
            mOnChatService = createIRequest(SafeGuardPlanOnChatServiceImpl.class);
        }
        //名医计划
        if (groupId.contains(ChatTypeEnum.INQUIRY_IHC_PLAN.getChatType())) {
            mOnChatService = createIRequest(IhcPlanOnChatServiceImpl.class);
        }

        // The two telephone checks run last, so they override any earlier marker found in the same
        // id.
        if (groupId.contains(ChatTypeEnum.TELEPHONE_INQUIRY.getChatType())) {
            mOnChatService = createIRequest(ImageTelephoneInquiryOnChatServiceImpl.class);
        }

        if (groupId.contains(ChatTypeEnum.TELEPHONE_CONSULT.getChatType())) {
            mOnChatService = createIRequest(ImageTelephoneConsultOnChatServiceImpl.class);
        }
        // Null when no marker matched or the last matching creation failed.
        return mOnChatService;
    }

    /**
     * 获取本地的列表
     */
    public static List<ChatRoomType> getChatRoomLocalList(String groupId) {
        OnChatService mOnChatService = getChatService(groupId);
        if (mOnChatService == null) {
            // A new empty list, so callers can iterate without a null check.
            return new ArrayList<>();
        } else {
            // No shop filtering happens here, unlike getChatRoomList.
            return mOnChatService.getChatRoomList();
        }
    }

    /**
     * 获取当前会话所属的服务列表
     */
    public static List<ChatRoomType> getChatRoomList(String groupId) {
        OnChatService mOnChatService = getChatService(groupId);
        List<ChatRoomType> mChatRoomTypeList = null;
        if (mOnChatService == null) {
            mChatRoomTypeList = new ArrayList<>();
        } else {
            mChatRoomTypeList = mOnChatService.getChatRoomList();
            // The logged-in user is dereferenced directly, so this path requires getUserInfo to
            // return a UserInfo.
            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            if (!userInfo.isAllowShap) {
                // An explicit Iterator is used so that it.remove() can drop entries while walking
                // the list. Calling list.remove inside a for-each would throw
                // ConcurrentModificationException.
                for (Iterator<ChatRoomType> it = mChatRoomTypeList.iterator(); it.hasNext(); ) {
                    ChatRoomType mChatRoomType = it.next();
                    // This removes every entry whose inquiryType equals the recommend-shop name
                    // type, not just the first one.
                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.RECOMMEND_SHOP.getNameType())) {
                        it.remove();
                    }
                }
            }
        }
        return mChatRoomTypeList;
    }
}
