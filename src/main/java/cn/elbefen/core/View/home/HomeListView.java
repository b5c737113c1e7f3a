/*
 * A ListView that measures at the full height of its content instead of the height its parent
 * offers, so an enclosing scroll container does all the scrolling.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在首页滚动区域里的列表：按内容撑开高度，不自己滚动
 */
public class HomeListView extends ListView {

    public HomeListView(Context context) {
        super(context);
    }

    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size lets the list measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec is kept from the parent; 536870911, the value of Integer.MAX_VALUE >> 2,
        // stays below the two mode bits of a MeasureSpec.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
