/*
 * Text view for chat bubbles whose glyphs are drawn both filled and outlined, giving a slightly
 * heavier weight than plain text whichever constructor is used.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ChatTextView extends TextView {

    public ChatTextView(Context context) {
        super(context);
        initWidget(context);
    }

    public ChatTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public ChatTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // A 0.9 px stroke around each glyph thickens it; all three constructors apply this right
        // after super.
        getPaint().setStrokeWidth(0.9f);
    }
}
