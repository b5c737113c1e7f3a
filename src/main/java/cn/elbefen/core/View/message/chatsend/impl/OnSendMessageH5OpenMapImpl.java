/*
 * Opens the native map screen for a location handed over as JSON from a web page.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;

import cn.elbefen.core.Activity.MapActivity;
import cn.elbefen.core.Module.IM.LocationMapContent;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.NotifyEvent;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

//调用原生地图
public class OnSendMessageH5OpenMapImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent mNotifyEvent, ChatLayout mChatLayout, Context mContext, ChatInfo mChatInfo) {
        if (mContext != null && mNotifyEvent != null && mNotifyEvent.getContext() != null) {
           // The event context must be a JSON string; GsonUtil parses it into LocationMapContent,
           // which is then passed to MapActivity through its builder, with the value 1 as the
           // first launch argument.
           String jsonMap = (String) mNotifyEvent.getContext();
            LocationMapContent mLocationMapContent= new LocationMapContent();
            mLocationMapContent= GsonUtil.GsonToBean(jsonMap,LocationMapContent.class);
            new MapActivity.Builder(mContext).launch(1, mLocationMapContent);
        }
    }
}
