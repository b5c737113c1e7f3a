/*
 * Base for chat-room type services: subclasses implement getChatInfo and report its result through
 * the listener stored by setOnChatPatientListener.
 */
package cn.elbefen.core.View.home.chatRoom.service;

public abstract class OnChatRoomTypeService {
    protected OnChatPatientListener mOnChatPatientListener;
    public void setOnChatPatientListener(OnChatPatientListener mOnChatPatientListener){
        this.mOnChatPatientListener = mOnChatPatientListener;
    }

    public abstract void getChatInfo(String groupId);
}
