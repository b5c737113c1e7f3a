/*
 * Puts message text into a TextView as plain text, and builds the coloured name-and-content line
 * used in live-room chat.
 */
package com.tencent.qcloud.tim.uikit.component.face;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 消息文字的显示。应用没有表情图片，表情码按原文显示。
 */
public class FaceManager {

    public static void handlerEmojiText(TextView textView, String content) {
        // null becomes an empty string before setText.
        textView.setText(content == null ? "" : content);
    }

    /**
     * 直播间的一行聊天："昵称: " 淡蓝色，内容白色
     */
    public static void handlerEmojiTextLive(TextView textView, String content, String name) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String namePart = name + ": ";
        SpannableString nameSpan = new SpannableString(namePart);
        // The colour covers the whole name part, colon and space included; for the name "Li" that
        // is characters 0 to 4. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
        nameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#DEEDFF")), 0, namePart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(nameSpan);
        String contentPart = content == null ? "" : content;
        SpannableString contentSpan = new SpannableString(contentPart);
        contentSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, contentPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(contentSpan);
        textView.setText(builder);
    }
}
