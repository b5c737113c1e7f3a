/*
 * Binds text messages and any custom message that lacks its own holder. Text comes from the
 * message's extra, or, for custom messages, from MessageCustomUtil's summary text. It is rendered
 * with emoji handling and styled from MessageLayout. For custom messages, the registered draw
 * listener is then called with this holder as parent, so it can append views through
 * addMessageContentView. Those views are removed on the next bind.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.util.TypedValue;
import android.view.View;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.MessageCustomUtil;

/**
 * 文本消息；也用来显示没有专用消息项的自定义消息（显示它的摘要文字），
 * 这时再交给 MessageLayout 登记的自定义绘制。
 */
public class MessageTextHolder extends MessageCustomHolder implements ICustomMessageViewGroup {

    public MessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);
        // 上次自定义绘制加入的视图去掉，只留文字
        while (msgContentFrame.getChildCount() > 1) {
            msgContentFrame.removeViewAt(1);
        }
        MessageLayout properties = mAdapter.getMessageLayout();
        boolean custom = msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM;
        String text;
        if (custom) {
            text = MessageCustomUtil.getContentFromCustomMessageWithConversation(msg);
        } else {
            // A null extra shows as empty text.
            text = msg.getExtra() == null ? "" : msg.getExtra().toString();
        }
        FaceManager.handlerEmojiText(msgBodyText, text);
        msgBodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, properties.getChatContextFontSize());
        // The font colour follows the side: the right colour for self, the left colour otherwise.
        msgBodyText.setTextColor(msg.isSelf() ? properties.getRightChatContentFontColor() : properties.getLeftChatContentFontColor());
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                }
            }
        });
        // Runs after the text and listeners are set, so the callback sees a fully laid-out bubble.
        if (custom && properties.getOnCustomMessageDrawListener() != null) {
            properties.getOnCustomMessageDrawListener().onDraw(this, msg);
        }
    }

    @Override
    public void addMessageContentView(View view) {
        msgContentFrame.addView(view);
    }
}
