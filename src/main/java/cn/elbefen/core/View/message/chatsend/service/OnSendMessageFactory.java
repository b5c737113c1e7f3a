/*
 * Maps an event name to a new handler that implements OnSendMessage. getChatService compares the
 * name with twenty constant strings, each tied to one handler class, and calls createIRequest,
 * which builds the instance by reflection. Each call yields a new object, so fields a handler sets
 * while handling one event are not shared with handlers from other calls. A null name, an unknown
 * name or a failed creation gives null.
 */
package cn.elbefen.core.View.message.chatsend.service;

import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageAddQuickReplyImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageAllowVideoImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageChatSendMesssageImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageH5OpenMapImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageLoginImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageLongVideoImageImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageMailDetailImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageMapLocationImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageOpenLocalVideoImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageOpenVideoImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageOrcImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageOrcLookImageImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageQuickReplyImageImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageQuickReplyImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageQuickReplyTextImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageRecommendShopImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageUploadImageReportImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageUploadLookImageReportImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageUploadLookVideoImageImpl;
import cn.elbefen.core.View.message.chatsend.impl.OnSendMessageUploadVideoImageImpl;

public class OnSendMessageFactory {

    //反射创建对象
    private static OnSendMessage createIRequest(Class c) {
        // Class.forName(c.getName()) resolves the class by its name and newInstance runs its
        // public no-argument constructor, so each handler class needs one. The three caught
        // checked exceptions are printed and lead to a null result. A class that does not
        // implement OnSendMessage fails the cast with ClassCastException, which is not caught.
        OnSendMessage mOnSendMessage = null;
        try {
            mOnSendMessage = (OnSendMessage) Class.forName(c.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mOnSendMessage;
    }

    public static OnSendMessage getChatService(String eventMsg) {

        // Returning early keeps the equals calls below from running on a null name.
        if (eventMsg == null) {
            return null;
        }

        // Stays null unless one of the names below matches.
        OnSendMessage mOnSendMessage = null;

        // Matching is exact and case-sensitive, so "MSG_TYPE_QUICK_REPLY" picks only
        // OnSendMessageQuickReplyImpl, never the _TEXT or _IMAGE handler. The checks are
        // independent ifs, but because the twenty names all differ, at most one can match and
        // their order does not change the result.
        if (eventMsg.equals("MSG_TYPE_UPLOAD_REPORT_IMAGE")) {
            mOnSendMessage = createIRequest(OnSendMessageUploadImageReportImpl.class);
        }

        // Selects the handler that uploads an image or video thumbnail and then saves it.
        if (eventMsg.equals("MSG_TYPE_UPLOAD_VIDEO_IMAGE")) {
            mOnSendMessage = createIRequest(OnSendMessageUploadVideoImageImpl.class);
        }
        if (eventMsg.equals("MSG_TYPE_UPLOAD_LOOK_VIDEO_IMAGE")) {
            mOnSendMessage = createIRequest(OnSendMessageUploadLookVideoImageImpl.class);
        }
        if (eventMsg.equals("MSG_TYPE_UPLOAD_LOOK_REPORT_IMAGE")) {
            mOnSendMessage = createIRequest(OnSendMessageUploadLookImageReportImpl.class);
        }
        if (eventMsg.equals("MSG_TYPE_ADD_QUICK_REPLY")) {
            mOnSendMessage = createIRequest(OnSendMessageAddQuickReplyImpl.class);
        }
        if (eventMsg.equals("MSG_TYPE_QUICK_REPLY_IMAGE")) {
            mOnSendMessage = createIRequest(OnSendMessageQuickReplyImageImpl.class);
        }
        if (eventMsg.equals("MSG_TYPE_QUICK_REPLY_TEXT")) {
            mOnSendMessage = createIRequest(OnSendMessageQuickReplyTextImpl.class);
        }
        if (eventMsg.equals("MSG_TYPE_QUICK_REPLY")) {
            mOnSendMessage = createIRequest(OnSendMessageQuickReplyImpl.class);
        }
        if (eventMsg.equals("MSG_TYPE_MAP_LOCATION")) {
            mOnSendMessage = createIRequest(OnSendMessageMapLocationImpl.class);
        }
        if (eventMsg.equals("MSG_TYPE_VIDEO_IS_ALLOW")) {
            mOnSendMessage = createIRequest(OnSendMessageAllowVideoImpl.class);
        }

        // This name starts with MSG_ rather than MSG_TYPE_, as MSG_USER_GOTO_LOGIN does, and
        // callers must send it spelled exactly so.
        if (eventMsg.equals("MSG_CHAT_SEND_MESSAGE")) {
            mOnSendMessage = createIRequest(OnSendMessageChatSendMesssageImpl.class);
        }
        if (eventMsg.equals("MSG_TYPE_SEND_RECOMMEND_PRODUCT")) {
            mOnSendMessage = createIRequest(OnSendMessageRecommendShopImpl.class);
        }

        if (eventMsg.equals("MSG_TYPE_LONG_PRESS_UPLOAD")) {
            mOnSendMessage = createIRequest(OnSendMessageLongVideoImageImpl.class);
        }

        if (eventMsg.equals("MSG_TYPE_ORC")) {
            mOnSendMessage = createIRequest(OnSendMessageOrcImpl.class);
        }

        if (eventMsg.equals("MSG_TYPE_ORC_LOOK_IMAGE")) {
            mOnSendMessage = createIRequest(OnSendMessageOrcLookImageImpl.class);
        }

        if (eventMsg.equals("MSG_USER_GOTO_LOGIN")) {
            mOnSendMessage = createIRequest(OnSendMessageLoginImpl.class);
        }

        if (eventMsg.equals("MSG_TYPE_OPEN_VIDEO_EDIT_AND_PUBLISH")) {
            mOnSendMessage = createIRequest(OnSendMessageOpenVideoImpl.class);
        }
        if (eventMsg.equals("MSG_TYPE_OPEN_MALL_DETAIL")) {
            mOnSendMessage = createIRequest(OnSendMessageMailDetailImpl.class);
        }

        if (eventMsg.equals("MSG_TYPE_MAP_OPNE_H5")) {
            mOnSendMessage = createIRequest(OnSendMessageH5OpenMapImpl.class);
        }

        if (eventMsg.equals("MSG_TYPE_ADD_LOCAL_VIDEO")) {
            mOnSendMessage = createIRequest(OnSendMessageOpenLocalVideoImpl.class);
        }

        // Null when nothing matched or creation failed, so callers must check before calling
        // onSendMessage.
        return mOnSendMessage;
    }
}
