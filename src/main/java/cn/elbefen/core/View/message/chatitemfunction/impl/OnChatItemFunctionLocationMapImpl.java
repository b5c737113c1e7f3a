/*
 * On a tap on a location message, parses the extra JSON into LocationMapContent and launches
 * MapActivity through its Builder, with Activity.RESULT_FIRST_USER as the request code and the
 * parsed content as payload.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.app.Activity;
import android.content.Context;

import cn.elbefen.core.Activity.MapActivity;
import cn.elbefen.core.Module.IM.LocationMapContent;
import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class OnChatItemFunctionLocationMapImpl implements OnChatItemFunction {


    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        if (messageInfo == null || mChatInfo == null || context == null) {
            return;
        }
        LocationMapContent  mLocationMapContent = new LocationMapContent ();
        // The object built above is replaced by the parse result, and that result is passed on
        // without a null check.
        mLocationMapContent = GsonUtil.GsonToBean ( messageInfo.getExtra ().toString (), LocationMapContent.class );
        new MapActivity.Builder (context)// 启动MapActivity
                .launch (Activity.RESULT_FIRST_USER,mLocationMapContent);
    }
}
