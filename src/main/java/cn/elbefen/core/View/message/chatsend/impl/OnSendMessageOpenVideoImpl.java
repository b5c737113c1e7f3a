/*
 * Opens the video edit-and-publish screen with the publish info carried by the event.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.Activity.VideoEditAndPublishActivity;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.VideoEditAndPublishInfo;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class OnSendMessageOpenVideoImpl implements OnSendMessage {

    @Override
    public void onSendMessage(NotifyEvent mNotifyEvent, ChatLayout mChatLayout, Context mContext, ChatInfo mChatInfo) {
        if (mNotifyEvent != null && mContext != null && mNotifyEvent.getContext() != null) {
            // Any other context type is ignored; the info object is sent as an intent extra under
            // the activity's own key, so its type must be Parcelable or Serializable for putExtra
            // to accept it.
            if (mNotifyEvent.getContext() instanceof VideoEditAndPublishInfo) {
                Intent mIntent = new Intent(mContext, VideoEditAndPublishActivity.class);
                mIntent.putExtra(VideoEditAndPublishActivity.VIDEO_OPEN_PUBLISH_INFO, (VideoEditAndPublishInfo) mNotifyEvent.getContext());
                mContext.startActivity(mIntent);
            }
        }
    }
}
