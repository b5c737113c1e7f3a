/*
 * Opens the Matisse media picker from the chat when both the context and the chat are present. It
 * offers every media type, with numbered selection of up to nine items, camera capture saved
 * through the given FileProvider authority, and portrait-only display. The added filter declares
 * JPEG, PNG, GIF, MP4 and 3GP as its types but returns null for every item, so it never blocks a
 * selection. Selected items return to the calling activity under request code 1.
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
 * Module:  点击从相册选择按钮
 *
 */

public class OnChatFunctionLocalPhotoImpl implements OnChatFunction {
    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        if(null != context && null != mChatInfo){
            pickLocalMedia(context);
        }
    }

    /**
     * Opens the Matisse picker for up to nine images or videos, with camera capture allowed.
     */
    public void pickLocalMedia(Context context) {
        // The context is cast to Activity, so callers must pass an activity context.
        Matisse.from((Activity) context)
                .choose(MimeType.ofAll(), false)
                .countable(true)
                .maxSelectable(9)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "cn.elbefen.sysdk.provider"))
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        // Double-brace initialisation creates an anonymous HashSet subclass
                        // holding the listed types.
                        return new HashSet<MimeType>() {{
                            add(MimeType.JPEG);
                            add(MimeType.PNG);
                            add(MimeType.GIF);
                            add(MimeType.MP4);
                            add(MimeType.THREEGPP);
                        }};
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        // In Matisse, a null IncapableCause means the item is accepted.
                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(1);
    }
}
