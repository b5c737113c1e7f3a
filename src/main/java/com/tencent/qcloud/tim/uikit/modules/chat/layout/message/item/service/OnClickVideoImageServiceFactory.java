/*
 * Gathers the image and video items of a chat for a viewer. getChatVideoImageList walks the
 * messages in order and picks a handler for each message type through getChatService. Each handler
 * appends to one shared ImageViewerArrayList. When at least one URL was collected, the list is
 * posted on the default EventBus as a "MSG_IMAGE_VIEWER_SHOW_MESSAGE" NotifyEvent.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.item.service;

import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.ImageViewerArrayList;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.item.impl.OnClickVideoImageServiceImageImpl;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.item.impl.OnClickVideoImageServiceVideoImpl;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnClickVideoImageServiceFactory {

    /**
     * Creates the handler by reflection from the class's name, which needs a public no-argument
     * constructor; any of the three caught exceptions is printed and null is returned.
     */
    private static OnClickVideoImageService createIRequest(Class clazz) {
        OnClickVideoImageService mOnClickVideoImageService = null;
        try {
            mOnClickVideoImageService = ((OnClickVideoImageService) Class.forName(clazz.getName()).newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mOnClickVideoImageService;
    }

    // 获取服务
    private static OnClickVideoImageService getChatService(int msgType) {
        // A new handler is created for every message: image messages get the image handler, custom
        // messages get the video handler, and every other type gets null and is skipped.
        OnClickVideoImageService mOnClickVideoImageService = null;
        if (msgType == MessageInfo.MSG_TYPE_IMAGE) {
            mOnClickVideoImageService = OnClickVideoImageServiceFactory.createIRequest(OnClickVideoImageServiceImageImpl.class);
        }
        if (msgType == MessageInfo.MSG_TYPE_CUSTOM) {
            mOnClickVideoImageService = OnClickVideoImageServiceFactory.createIRequest(OnClickVideoImageServiceVideoImpl.class);
        }
        return mOnClickVideoImageService;
    }

    public static void getChatVideoImageList(List<MessageInfo> messageInfoList, ChatInfo mChatInfo, String currentChatId) {
        ImageViewerArrayList mImageViewerArrayList = new ImageViewerArrayList();
        for (MessageInfo mMessageInfo : messageInfoList) {
            OnClickVideoImageService mOnClickVideoImageService = getChatService(mMessageInfo.getMsgType());
            if (mOnClickVideoImageService != null) {
                mOnClickVideoImageService.onClickVideoImage(mImageViewerArrayList, mMessageInfo, mChatInfo, currentChatId);
            }
        }

        // With no URLs nothing is posted, so a chat without media produces no event.
        if (mImageViewerArrayList.urls.size() > 0) {
            EventBus.getDefault().post(new NotifyEvent("MSG_IMAGE_VIEWER_SHOW_MESSAGE", mImageViewerArrayList));
        }

    }


}
