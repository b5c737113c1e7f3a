/*
 * Picks and creates the chat-screen handler for a conversation from its group id. getChatService
 * tests the id against each chat type's marker string from ChatTypeEnum. It passes the matching
 * implementation class to createIRequest, which builds an instance by reflection. The result is
 * null when the id is null, when no marker matches, or when building the instance fails.
 */
package cn.elbefen.core.View.message.chatview.service;

import cn.elbefen.core.View.message.ChatTypeEnum;
import cn.elbefen.core.View.message.chatview.impl.OnChatViewDoctorAssistantImpl;
import cn.elbefen.core.View.message.chatview.impl.OnChatViewExpertTeamImpl;
import cn.elbefen.core.View.message.chatview.impl.OnChatViewIHCSafePlanImpl;
import cn.elbefen.core.View.message.chatview.impl.OnChatViewSystemMessageImpl;
import cn.elbefen.core.View.message.chatview.impl.OnChatViewVideoTextOnlineImpl;

public class OnChaViewFactory {

    /**
     * Loads the class again by its name and calls its no-argument constructor. Any of the three
     * caught failures, such as a class with no accessible no-argument constructor, prints a stack
     * trace and yields null instead of throwing.
     */
    private static OnChatView createIRequest(Class clazz) {
        OnChatView mOnChatView = null;
        try {
            mOnChatView = (OnChatView) Class.forName(clazz.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mOnChatView;
    }

    public static OnChatView getChatService(String groupId) {
        OnChatView mOnChatView = null;
        if(groupId == null){
            return null;
        }

        // The checks are plain ifs with no else and use substring matching, so every check runs
        // and the last matching marker decides. An id containing both the expert-team and
        // admin-text markers ends up with the system-message handler, and each earlier match
        // builds an instance that is then dropped.
        if(groupId.contains(ChatTypeEnum.INQUIRY_IMAGE_TEXT.getChatType())){
            mOnChatView = createIRequest(OnChatViewVideoTextOnlineImpl.class);
        }
        if(groupId.contains(ChatTypeEnum.TELEPHONE_INQUIRY.getChatType())){
            mOnChatView = createIRequest(OnChatViewVideoTextOnlineImpl.class);
        }
        if(groupId.contains(ChatTypeEnum.TELEPHONE_CONSULT.getChatType())){
            mOnChatView = createIRequest(OnChatViewVideoTextOnlineImpl.class);
        }
        if(groupId.contains(ChatTypeEnum.INQUIRY_VIDEO_TEXT.getChatType())){
            mOnChatView = createIRequest(OnChatViewVideoTextOnlineImpl.class);
        }
        if(groupId.contains(ChatTypeEnum.INQUIRY_VIDEO_CONSULT.getChatType())){
            mOnChatView = createIRequest(OnChatViewVideoTextOnlineImpl.class);
        }
        if(groupId.contains(ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType())){
            mOnChatView = createIRequest(OnChatViewVideoTextOnlineImpl.class);
        }
        if(groupId.contains(ChatTypeEnum.INQUIRY_EXPERT_TEAM.getChatType())){
            mOnChatView = createIRequest(OnChatViewExpertTeamImpl.class);
        }
        if(groupId.contains(ChatTypeEnum.INQUIRY_DOCTOR_HELPER.getChatType())){
            mOnChatView = createIRequest(OnChatViewDoctorAssistantImpl.class);
        }
        if(groupId.contains(ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType())){
            mOnChatView = createIRequest(OnChatViewIHCSafePlanImpl.class);
        }
        if(groupId.contains(ChatTypeEnum.INQUIRY_IHC_PLAN.getChatType())){
            mOnChatView = createIRequest(OnChatViewIHCSafePlanImpl.class);
        }
        if(groupId.contains(ChatTypeEnum.INQUIRY_COMMON_HEALTH.getChatType())){
            mOnChatView = createIRequest(OnChatViewIHCSafePlanImpl.class);
        }
        if(groupId.contains(ChatTypeEnum.INQUIRY_ADMIN_TEXT.getChatType())){
            mOnChatView = createIRequest(OnChatViewSystemMessageImpl.class);
        }
        return mOnChatView;
    }
}
