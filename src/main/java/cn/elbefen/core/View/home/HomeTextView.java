/*
 * A TextView that makes its glyphs look heavier by painting them both filled and stroked, set up
 * on its own paint from every constructor.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class HomeTextView extends TextView {
    public HomeTextView(Context context) {
        super(context);
        initWidget(context);
    }

    public HomeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        //描边实现伪粗体
        TextPaint mTextPaint = getPaint();
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // getPaint returns the same TextPaint as above; the width is in pixels, so the added
        // thickness does not scale with screen density.
        getPaint().setStrokeWidth(0.9f);
    }
}
