/*
 * A GridView that measures at the full height of its content instead of the height its parent
 * offers, so an enclosing scroll container does all the scrolling.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在列表条目里的图片网格：按内容撑开高度，不自己滚动
 */
public class HomeGridView extends GridView {

    public HomeGridView(Context context) {
        super(context);
    }

    public HomeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size lets the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced, so column widths still follow the parent; 536870911,
        // the value of Integer.MAX_VALUE >> 2, fits within a MeasureSpec's size bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
