/*
 * Picks a history converter for a record by searching its raw msg string for the type markers in
 * ChatMessageTypeEnum, then creating the matching implementation by reflection. The checks run in
 * the order text, image, custom, sound, and each match overwrites the previous choice, so the last
 * matching marker wins. With no marker present, the result is null.
 */
package cn.elbefen.core.View.message.chathistory.service;

import cn.elbefen.core.Module.message.MessageIM;
import cn.elbefen.core.View.message.ChatMessageTypeEnum;
import cn.elbefen.core.View.message.chathistory.impl.OnChatMessageHisttoryCusTomImpl;
import cn.elbefen.core.View.message.chathistory.impl.OnChatMessageHisttoryImageImpl;
import cn.elbefen.core.View.message.chathistory.impl.OnChatMessageHisttorySoundImpl;
import cn.elbefen.core.View.message.chathistory.impl.OnChatMessageHisttoryTextImpl;

public class OnChatMessasgeFactory {
    /**
     * Reflection needs an accessible no-argument constructor; each of the three caught exceptions
     * is printed and null is returned, so callers must handle null.
     */
    private static OnChatMessageHisttory createIRequest(Class clazz){
        OnChatMessageHisttory mOnChatService = null;
        try {
            mOnChatService = (OnChatMessageHisttory) Class.forName(clazz.getName()).newInstance ();
        } catch (InstantiationException e) {
            e.printStackTrace ();
        } catch (IllegalAccessException e) {
            e.printStackTrace ();
        } catch (ClassNotFoundException e) {
            e.printStackTrace ();
        }
        return mOnChatService;

    }

    public static OnChatMessageHisttory  getChatService(MessageIM mMessageIM){
        // A null record or a null msg returns null before any marker search.
        if(mMessageIM == null || mMessageIM.msg == null)
            return null;
        OnChatMessageHisttory mOnChatMessageHisttory = null;

        if(mMessageIM.msg.contains(ChatMessageTypeEnum.TIMTextElem.getChatType()))
        {
            mOnChatMessageHisttory =  OnChatMessasgeFactory.createIRequest (OnChatMessageHisttoryTextImpl.class);
        }

        if(mMessageIM.msg.contains(ChatMessageTypeEnum.TIMImageElem.getChatType()))
        {
            mOnChatMessageHisttory =  OnChatMessasgeFactory.createIRequest (OnChatMessageHisttoryImageImpl.class);
        }

        if(mMessageIM.msg.contains(ChatMessageTypeEnum.TIMCustomElem.getChatType()))
        {
            mOnChatMessageHisttory =  OnChatMessasgeFactory.createIRequest (OnChatMessageHisttoryCusTomImpl.class);
        }

        // Sound is checked last, so a msg that contains both the text marker and the sound marker
        // is given the sound converter.
        if(mMessageIM.msg.contains(ChatMessageTypeEnum.TIMSoundElem.getChatType()))
        {
            mOnChatMessageHisttory =  OnChatMessasgeFactory.createIRequest (OnChatMessageHisttorySoundImpl.class);
        }

        return  mOnChatMessageHisttory;
    }
}
