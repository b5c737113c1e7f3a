/*
 * Badge text view that styles itself in code rather than from attributes. It gets a rounded
 * background in kit_unread_bg and centred text in kit_unread_text at a fixed 10sp. Its minimum
 * size is a kit_unread_size square.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

/**
 * 未读数角标：红底圆形，白色数字
 */
public class UnreadCountTextView extends TextView {

    public UnreadCountTextView(Context context) {
        super(context);
        init();
    }

    public UnreadCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnreadCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.kit_unread_bg));
        // The radius is half the minimum size, so a one-digit count gives a circle and wider text
        // a pill; for a 16px size the radius is 8px.
        background.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.kit_unread_size) / 2f);
        setBackground(background);
        setTextColor(getResources().getColor(R.color.kit_unread_text));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth(getResources().getDimensionPixelSize(R.dimen.kit_unread_size));
        setMinHeight(getResources().getDimensionPixelSize(R.dimen.kit_unread_size));
        // Dropping font padding keeps the digits vertically centred inside the small badge.
        setIncludeFontPadding(false);
    }
}
