/*
 * Starts group video member selection. Once the album, camera and overlay permission checks all
 * pass, it launches MemberIhcSelectActivity with the group video member type, its description and
 * the chat id.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.app.Activity;
import android.content.Context;

import cn.elbefen.core.Activity.message.MemberIhcSelectActivity;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.core.View.message.IhcMemberEnum;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.declare.data.ApplicationImpl;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 群远程
 */
public class OnChatFunctionVideoGroupInqiuryImpl implements OnChatFunction {

    @Override
    public void onChatFunction(final TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {

        if (context != null && mChatInfo != null) {
            // All three checks run before the result is tested, so each is evaluated even when an
            // earlier one fails. The casts need context to be an Activity.
            boolean bAlbum = CheckPermissionUtil.checkAlbumPermission((Activity) context);
            boolean bCamera = CheckPermissionUtil.checkCameraPermission((Activity) context);
            boolean bOverlays = CheckPermissionUtil.checkDrawOverlays((Activity) context);
            if (bAlbum && bCamera && bOverlays) {
                // The builder gets the application context, not the context passed in.
                new MemberIhcSelectActivity.Builder(ApplicationImpl.getAppContext()).launch(IhcMemberEnum.MEMBER_GROUP_VIDEO.getMemberType(), IhcMemberEnum.MEMBER_GROUP_VIDEO.getDesc(), mChatInfo.getId());
            }
        }
    }
}
