/*
 * Turns one image message into a viewer entry, appending to the ImageViewerArrayList it is given.
 * It builds a MessageImage from the message sequence, the Large image URL, the logged-in user's
 * tenant and doctor ids, and the chat's group, patient and team ids. The viewer URL is taken from
 * the data path when that path contains "http", and otherwise from the Large entry of the
 * message's first image element. When the message id equals currentChatId, showPosition is set to
 * the index the URL is about to take, so the viewer opens on the clicked image. Because the caller
 * passes one list for all messages, entries follow message order.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.item.impl;

import android.util.Log;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.ImageViewerArrayList;
import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.declare.module.UserInfo;

import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.item.service.OnClickVideoImageService;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * Handles message type 32. With a data path it adds one MessageImage to messageImageList and, when
 * a URL is found, one entry to urls. It fills the caller's list in place and returns that same
 * object.
 */
public class OnClickVideoImageServiceImageImpl implements OnClickVideoImageService {

    @Override
    public ImageViewerArrayList onClickVideoImage(ImageViewerArrayList mImageViewerArrayList, MessageInfo mMessageInfo, ChatInfo mChatInfo, String currentChatId) {
        if (mMessageInfo != null) {
            // The logged-in user supplies tenantId and doctorId below, and doctorId is reused as
            // creatorId.
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            if (MessageInfo.MSG_TYPE_IMAGE == mMessageInfo.getMsgType()) {
                MessageImage mMessageImage = new MessageImage();
                // The sequence is narrowed from long to int, so sep keeps only the low 32 bits.
                mMessageImage.sep = (int) mMessageInfo.getTIMMessage().getSeq();
                mMessageImage.mediaType = 1;
                // Element 0 must be a TIMImageElem; any other element type makes this cast throw
                // ClassCastException.
                TIMImageElem imageEle = (TIMImageElem) mMessageInfo.getTIMMessage().getElement(0);
                List<TIMImage> imgs = imageEle.getImageList();
                // Only the first Large entry is used; with no Large entry mediaUrl keeps the
                // MessageImage default.
                for (int i = 0; i < imgs.size(); i++) {
                    TIMImage img = imgs.get(i);
                    if (img.getType() == TIMImageType.Large) {
                        String iamgeUrl = img.getUrl();
                        Log.d("当前加载的原图的URL", iamgeUrl);
                        mMessageImage.mediaUrl = iamgeUrl;
                        break;
                    }
                }
                mMessageImage.tenantId = mUserInfo.tenantId;
                mMessageImage.doctorId = mUserInfo.doctorId;
                mMessageImage.groupId = mChatInfo.getId();
                mMessageImage.patientId = mChatInfo.getPatientId();
                mMessageImage.creatorId = mUserInfo.doctorId;
                mMessageImage.teamId = mChatInfo.getTeamId();
                // Added only with a data path, the case in which a URL is appended below, so
                // that the two lists stay index for index.
                if (mMessageInfo.getDataPath() != null) {
                    mImageViewerArrayList.messageImageList.add(mMessageImage);
                }
                if (mMessageInfo.getDataPath() != null && mMessageInfo.getId().equals(currentChatId)) {
                    // urls.size() before the append is the index the next URL takes: with 3 URLs
                    // already collected, the clicked image gets showPosition 3.
                    mImageViewerArrayList.showPosition = mImageViewerArrayList.urls.size();
                }
                // A URL is appended only when a data path exists. Otherwise nothing is added for
                // this message.
                if (mMessageInfo.getDataPath() != null) {
                    // A path containing "http" is treated as a remote URL and appended as is,
                    // skipping the image element lookup.
                    if (mMessageInfo.getDataPath().contains("http")) {
                        mImageViewerArrayList.urls.add(mMessageInfo.getDataPath());
                        return mImageViewerArrayList;
                    } else {
                        TIMMessage timMsgTemp = mMessageInfo.getTIMMessage();
                        if (timMsgTemp != null) {
                            // For a non-http path the viewer gets the server's Large image URL,
                            // not the path itself.
                            TIMImageElem imageEleTemp = (TIMImageElem) timMsgTemp.getElement(0);
                            List<TIMImage> imgsTemp = imageEleTemp.getImageList();
                            for (int j = 0; j < imgsTemp.size(); j++) {
                                TIMImage imgTemp = imgsTemp.get(j);
                                if (imgTemp.getType() == TIMImageType.Large) {
                                    if (mMessageInfo.getId().equals(currentChatId)) {
                                        // Same value as set above, since urls has not grown in
                                        // between.
                                        mImageViewerArrayList.showPosition = mImageViewerArrayList.urls.size();
                                    }
                                    mImageViewerArrayList.urls.add(imgTemp.getUrl());
                                    return mImageViewerArrayList;
                                }
                            }
                            // With no Large entry, urls gains nothing for this message, though
                            // messageImageList already gained one entry.
                            return mImageViewerArrayList;
                        }
                    }
                }
            }
        }
        return mImageViewerArrayList;
    }

}
