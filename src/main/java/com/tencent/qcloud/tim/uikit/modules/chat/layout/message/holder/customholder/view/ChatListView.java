/*
 * A ListView whose only change is how it measures: it asks to be as tall as all its rows, so it
 * can be placed inside a scrolling chat item.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在聊天列表项里的列表：按全部内容的高度测量，不自己滚动。
 */
public class ChatListView extends ListView {

    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST and a huge bound, ListView measures every child and returns their summed
        // height, so no row is cut off and the list itself never needs to scroll.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
