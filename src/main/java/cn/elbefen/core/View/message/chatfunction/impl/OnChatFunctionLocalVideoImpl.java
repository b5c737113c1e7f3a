/*
 * Opens the Matisse picker limited to video when both the context and the chat are present. At
 * most one item can be picked, camera capture is allowed through the same FileProvider authority,
 * and the screen stays in portrait. The added filter lists MP4 and 3GP but returns null for every
 * item, so it never blocks a selection. The result goes to the calling activity under request code
 * 1.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.framework.Glide.GlideLoadEngine;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

/**
 * Module:  点击视频按钮
 *
 */

public class OnChatFunctionLocalVideoImpl implements OnChatFunction {
    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        if (null != context && null != mChatInfo) {
            LocalVideo(context);
        }
    }

    public void LocalVideo(Context context) {
        // The cast requires an Activity context.
        Matisse.from((Activity) context)
                .choose(MimeType.ofVideo(), false)
                .countable(true)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "cn.elbefen.sysdk.provider"))
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return new HashSet<MimeType>() {{
                            add(MimeType.MP4);
                            add(MimeType.THREEGPP);
                        }};
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        // Returning null accepts every video that the picker offers.
                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(1);
    }

}
