/*
 * Turns a custom video message into a viewer entry. It accepts only custom messages whose extra
 * text contains "CUSTOM_VIDEO", parses that text as JSON into MessageCumtomContent, and then
 * appends two items. The video path goes to urls, and a matching MessageImage goes to
 * messageImageList; it is built from the message sequence, the logged-in user and the chat ids.
 * Both lists grow by exactly one or not at all, so their indexes stay paired.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.item.impl;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.ImageViewerArrayList;
import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.declare.module.UserInfo;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.item.service.OnClickVideoImageService;
import com.tencent.qcloud.tim.uikit.modules.info.MessageCumtomContent;
import com.tencent.qcloud.tim.uikit.modules.info.MessageCustomVideo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class OnClickVideoImageServiceVideoImpl implements OnClickVideoImageService {

    @Override
    public ImageViewerArrayList onClickVideoImage(ImageViewerArrayList mImageViewerArrayList, MessageInfo mMessageInfo, ChatInfo mChatInfo, String currentChatId) {
        if (mMessageInfo != null && mMessageInfo.getExtra() != null && mMessageInfo.getExtra().toString() != null &&
                mChatInfo != null && MessageInfo.MSG_TYPE_CUSTOM == mMessageInfo.getMsgType() && mMessageInfo.getExtra().toString().contains("CUSTOM_VIDEO")) {
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            // GsonUtil parses the extra text; a null result or a missing content object leaves
            // both lists unchanged.
            MessageCumtomContent mMessageCumtomContent = GsonUtil.GsonToBean(mMessageInfo.getExtra().toString(), MessageCumtomContent.class);
            if (mMessageCumtomContent != null && mMessageCumtomContent.content != null) {
                MessageCustomVideo mMessageCustomVideo = mMessageCumtomContent.content;
                // The URL is appended before the MessageImage is built; showPosition is not
                // touched here, so this handler never marks a video as the opening item.
                mImageViewerArrayList.urls.add(mMessageCustomVideo.VideoPath);
                MessageImage mMessageImage = new MessageImage();
                mMessageImage.sep = (int) mMessageInfo.getTIMMessage().getSeq();
                // mediaType is 1, the same value the image handler uses.
                mMessageImage.mediaType = 1;
                mMessageImage.mediaUrl = mMessageCustomVideo.VideoPath;
                mMessageImage.tenantId = mUserInfo.tenantId;
                mMessageImage.doctorId = mUserInfo.doctorId;
                mMessageImage.groupId = mChatInfo.getId();
                mMessageImage.patientId = mChatInfo.getPatientId();
                mMessageImage.creatorId = mUserInfo.doctorId;
                mMessageImage.teamId = mChatInfo.getTeamId();
                mImageViewerArrayList.messageImageList.add(mMessageImage);
            }
        }
        return mImageViewerArrayList;
    }

}
