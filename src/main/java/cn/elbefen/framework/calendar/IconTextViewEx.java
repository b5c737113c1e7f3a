/*
 * Inflates view_icon_text_ex into itself and keeps its three text views as public fields. Callers
 * set text, visibility and the badge directly on those fields.
 */
package cn.elbefen.framework.calendar;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.elbefen.framework.R;

/**
 * H5标题栏上的按钮：button为文字按钮，button1为带背景色的按钮（二者显示其一），
 * 右上角mUnreadCountTextView为角标，id_2为页面给按钮的id（设置角标时按它查找）
 */
public class IconTextViewEx extends FrameLayout {

    public TextView button;
    public TextView button1;
    public TextView mUnreadCountTextView;
    /**
     * Starts empty rather than null, so a lookup that compares against it never meets null.
     */
    public String id_2 = "";

    public IconTextViewEx(Context context) {
        super(context);
        inflate(context, R.layout.view_icon_text_ex, this);
        button = (TextView) findViewById(R.id.icon_text_button);
        button1 = (TextView) findViewById(R.id.icon_text_button1);
        mUnreadCountTextView = (TextView) findViewById(R.id.icon_text_unread_count);
    }
}
