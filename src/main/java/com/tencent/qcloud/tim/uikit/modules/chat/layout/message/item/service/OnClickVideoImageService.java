package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.item.service;

import cn.elbefen.declare.module.ImageViewerArrayList;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 点开图片/视频时，把一条消息的媒体加入查看列表；每种消息类型一个实现
 */
public interface OnClickVideoImageService {

    /**
     * @param mImageViewerArrayList 正在收集的查看列表，实现往里追加并返回它
     * @param currentChatId         被点开的那条消息的 ID，决定查看器的起始位置
     */
    ImageViewerArrayList onClickVideoImage(ImageViewerArrayList mImageViewerArrayList, MessageInfo mMessageInfo, ChatInfo mChatInfo, String currentChatId);
}
