/*
 * Maps a chat status string to an OnChatStatus handler. getChatService checks the string for the
 * accept and refuse markers from ChatStatusEnum, and createIRequest builds the matching
 * implementation by reflection.
 */
package cn.elbefen.core.View.message.chataccept.service;

import cn.elbefen.core.View.message.chataccept.impl.OnChatStatusAcceptImpl;
import cn.elbefen.core.View.message.chataccept.impl.OnChatStatusRefuseImpl;

public class OnChatStatusFactory {
    /**
     * Looks the class up again by name and creates it with its no-argument constructor. Any
     * reflection failure is printed and gives null, so callers must check the result.
     */
    private static OnChatStatus createIRequest(Class clazz) {
        OnChatStatus mOnChatStatus = null;
        try {
            mOnChatStatus = (OnChatStatus) Class.forName(clazz.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mOnChatStatus;
    }

    public static OnChatStatus getChatService(String statusType) {
        OnChatStatus mOnChatStatus = null;
        if (statusType == null) {
            return mOnChatStatus;
        }
        // Both checks run, so a status type containing both markers gets the refuse handler. A
        // null status type, or one matching neither marker, gives null.
        if (statusType.contains(ChatStatusEnum.CHAT_ACCEPT.getNameType())) {
            mOnChatStatus = createIRequest(OnChatStatusAcceptImpl.class);
        }
        if (statusType.contains(ChatStatusEnum.CHATT_RESUSE.getNameType())) {
            mOnChatStatus = createIRequest(OnChatStatusRefuseImpl.class);
        }
        return mOnChatStatus;
    }
}
