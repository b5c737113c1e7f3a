/*
 * Picks and instantiates the OnChatRoomTypeService subclass for a group id by testing whether the
 * id contains each ChatTypeEnum type string. getChatRoomService serves the chat room itself, while
 * getMessageListService sends the plain consultation types to the message-list implementation.
 * Both run every check in sequence with no early exit, so when an id contains several type strings
 * the last matching check decides. Either method returns null for a null id, for an id that
 * matches nothing, or when instantiation fails, so callers must check the result before setting a
 * listener and calling getChatInfo.
 */
package cn.elbefen.core.View.home.chatRoom.service;

import cn.elbefen.core.View.home.chatRoom.impl.OnChatRoomTypeServiceAdminImpl;
import cn.elbefen.core.View.home.chatRoom.impl.OnChatRoomTypeServiceDocctorHelperImpl;
import cn.elbefen.core.View.home.chatRoom.impl.OnChatRoomTypeServiceIHCSPImpl;
import cn.elbefen.core.View.home.chatRoom.impl.OnChatRoomTypeServiceMessageListImpl;
import cn.elbefen.core.View.home.chatRoom.impl.OnChatRoomTypeServiceNameImageImpl;
import cn.elbefen.core.View.home.chatRoom.impl.OnChatRoomTypeServiceTeamImpl;
import cn.elbefen.core.View.message.ChatTypeEnum;

public class OnChatRoomFactory {
    /**
     * Creates a new instance by reflection, which needs a public no-argument constructor on the
     * class. The three caught reflection exceptions are printed and swallowed, and the result is
     * then null.
     */
    private static OnChatRoomTypeService createIRequest(Class<? extends OnChatRoomTypeService> irClass) {
        OnChatRoomTypeService mOnChatRoomTypeService = null;
        try
        {
            mOnChatRoomTypeService = (OnChatRoomTypeService) Class.forName(irClass.getName()).newInstance();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        return mOnChatRoomTypeService;
    }

    /**
     * 返回对应的 OnChatRoomTypeService
     */
    public static OnChatRoomTypeService getChatRoomService(String groupId) {
        // Stays null unless a later check matches; a null id returns at once rather than throwing
        // in contains.
        OnChatRoomTypeService mOnChatRoomTypeService = null;
        if (groupId == null) {
            return mOnChatRoomTypeService;
        }
        //1、图文咨询
        if (groupId.contains(ChatTypeEnum.INQUIRY_IMAGE_TEXT.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceNameImageImpl.class);
        }
        // These are separate ifs, not else-ifs, so each match overwrites the previous choice. For
        // example, an id containing both the image-text and the expert-team strings ends up with
        // the team implementation, because that check comes later.
        if (groupId.contains(ChatTypeEnum.INQUIRY_VIDEO_TEXT.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceNameImageImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_VIDEO_CONSULT.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceNameImageImpl.class);
            //3、视频咨询
        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceNameImageImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_EXPERT_TEAM.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceTeamImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_DOCTOR_HELPER.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceDocctorHelperImpl.class);
        }
        // The safeguard-plan, IHC-plan and common-health types all share the IHCSP implementation.
        if (groupId.contains(ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceIHCSPImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_IHC_PLAN.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceIHCSPImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_COMMON_HEALTH.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceIHCSPImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.TELEPHONE_INQUIRY.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceNameImageImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.TELEPHONE_CONSULT.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceNameImageImpl.class);
        }
        // Checked last, so a system-message match overrides any consultation type found earlier in
        // the same id.
        if (groupId.contains(ChatTypeEnum.INQUIRY_SYSTEM_MESSAGE.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceAdminImpl.class);
        }
        return mOnChatRoomTypeService;
    }

    /**
     * Unlike getChatRoomService, this has no system-message branch, so an id matching only that
     * type returns null. Expert-team, doctor-helper and the three plan types still map to the same
     * implementations as in the chat room.
     */
    public static OnChatRoomTypeService getMessageListService(String groupId) {
        OnChatRoomTypeService mOnChatRoomTypeService = null;
        if (groupId == null) {
            return mOnChatRoomTypeService;
        }
        //1、图文咨询
        if (groupId.contains(ChatTypeEnum.INQUIRY_IMAGE_TEXT.getChatType())) {
            // The image-text, video-text, video, online and both telephone types use
            // OnChatRoomTypeServiceMessageListImpl here instead of
            // OnChatRoomTypeServiceNameImageImpl.
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceMessageListImpl.class);

        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_VIDEO_TEXT.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceMessageListImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_VIDEO_CONSULT.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceMessageListImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceMessageListImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_EXPERT_TEAM.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceTeamImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_DOCTOR_HELPER.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceDocctorHelperImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_SAFEGUARD_PLAN.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceIHCSPImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_IHC_PLAN.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceIHCSPImpl.class);
        }
        if (groupId.contains(ChatTypeEnum.INQUIRY_COMMON_HEALTH.getChatType())) {
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceIHCSPImpl.class);
        }
        // The two telephone checks run in the opposite order from getChatRoomService; both map to
        // the same class here, so the order does not change the result.
        if(groupId.contains(ChatTypeEnum.TELEPHONE_CONSULT.getChatType())){
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceMessageListImpl.class);
        }
        if(groupId.contains(ChatTypeEnum.TELEPHONE_INQUIRY.getChatType())){
            mOnChatRoomTypeService = createIRequest(OnChatRoomTypeServiceMessageListImpl.class);
        }
        return mOnChatRoomTypeService;
    }


}
