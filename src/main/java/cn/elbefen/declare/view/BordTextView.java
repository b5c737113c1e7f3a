/*
 * Makes a TextView whose paint both fills and strokes each glyph, so the text draws slightly
 * bolder than the font alone. Every constructor applies the same paint setup after the superclass
 * has been built.
 */
package cn.elbefen.declare.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public  class BordTextView extends TextView {

    public BordTextView(Context context) {
        super(context);
        initWidget(context);
    }

    public BordTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public BordTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);  //选择画笔
        // A 0.9-pixel stroke around each glyph outline thickens it without changing the typeface
        // or the text size.
        getPaint().setStrokeWidth(0.9f);   //设置描边宽度
    }



}
