/*
 * Handles a tap on a file message. It parses the message extra as FileCusTom JSON, builds a single
 * MessageImage with name, url, size and media type, and posts it on the default EventBus as a
 * NotifyEvent keyed "MSG_IMAGE_VIEWER_SHOW_MESSAGE". Nothing opens here directly; a subscriber to
 * that event shows the viewer.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.content.Context;

import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.ImageViewerArrayList;
import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.FileContent;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.FileCusTom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OnChatItemFunctionFileImpl implements OnChatItemFunction {
    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        // Any null argument ends the tap silently.
        if(messageInfo == null || mChatInfo == null || context == null)
        {
            return;
        }


        FileCusTom mFileCusTom = new FileCusTom();
        // The extra must be non-null, since toString is called on it directly; the freshly built
        // object is simply replaced by the parse result.
        mFileCusTom = GsonUtil.GsonToBean(messageInfo.getExtra().toString(), FileCusTom.class);
        if(mFileCusTom == null || mFileCusTom.content == null)
            return;

        FileContent  mFileContent =  mFileCusTom.content;
        if (mFileContent != null) {
            //单个文件
            MessageImage mMessage = new MessageImage();//当前选中的文件
            mMessage.name = mFileContent.getName();
            mMessage.url = mFileContent.getUrl();
            mMessage.size = mFileContent.getSize();

            //（文件类型：1图片、3视频、5其他）
            if (CommonUtil.isImage(mFileContent.getName())) {
                // The image check runs first and the video check can overwrite it, so a name that
                // matches both ends as 3; a name matching neither falls through to 5.
                mMessage.mediaType = 1;
            }
            if (CommonUtil.isVideo(mFileContent.getName())) {
                mMessage.mediaType = 3;
            }

            if (!CommonUtil.isVideo(mFileContent.getName()) && !CommonUtil.isImage(mFileContent.getName())) {
                mMessage.mediaType = 5;
            }

            ArrayList<MessageImage> urls = new ArrayList<>();
            ArrayList<String> stringList = new ArrayList<String>();
            // Position 0 selects the only entry; urls and stringList stay parallel, one item each.
            int postion = 0;
            urls.add(mMessage);
            stringList.add(mFileContent.getUrl());
            if (urls.size() > 0) {
                // The event carries the url list, the start position and the full MessageImage
                // list together in one ImageViewerArrayList.
                EventBus.getDefault().post(new NotifyEvent("MSG_IMAGE_VIEWER_SHOW_MESSAGE", new ImageViewerArrayList(stringList, postion,
                        urls)));
            }

        }
    }

}
