/*
 * Reserves and paints a solid divider after each child of a RecyclerView: below each row in
 * vertical mode, or to the right of each column otherwise. getItemOffsets makes room for the
 * divider and onDraw fills that room, so both must use the same orientation and mDividerSize. Any
 * orientation value other than DividerItemDecoration.VERTICAL is drawn as horizontal.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：一像素宽的指定颜色的线，VERTICAL时画在每行下面，HORIZONTAL时画在每列右边
 */
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One paint is shared by every divider; its color is fixed once in the constructor.
     */
    private final Paint mPaint = new Paint();
    private final int mOrientation;
    /**
     * Thickness in pixels is the density truncated to an int: density 3.0 gives 3 and density 1.5
     * gives 1. Density 0.75 truncates to 0, which Math.max raises to 1.
     */
    private final int mDividerSize;

    public CustomDividerItemDecoration(Context context, int orientation, int color) {
        mOrientation = orientation;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        // One dp, at least one pixel.
        mDividerSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == DividerItemDecoration.VERTICAL) {
            // Only the bottom edge is offset, so each row is pushed down by exactly the strip that
            // onDraw fills.
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are drawn for visible rows and not for
        // the whole adapter.
        int childCount = parent.getChildCount();
        if (mOrientation == DividerItemDecoration.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip starts below the child's bottom margin, where getItemOffsets left its
                // gap. It spans the parent's width inside its horizontal padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top, right, top + mDividerSize, mPaint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Mirror of the vertical case: the strip starts after the child's right margin and
                // spans the height inside the vertical padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, top, left + mDividerSize, bottom, mPaint);
            }
        }
    }
}
