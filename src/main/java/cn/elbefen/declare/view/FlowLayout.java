/*
 * Tag cloud view group: addMineListView turns delimited text into styled TextView chips, onMeasure
 * wraps children into rows to find the total size, and onLayout repeats the same wrapping rule to
 * place them. Both passes use margin-inclusive child sizes and skip GONE children, so measured and
 * placed rows match. The layout-params overrides make sure every child carries MarginLayoutParams,
 * which both passes cast to.
 */
package cn.elbefen.declare.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elbefen.declare.R;
import cn.elbefen.declare.util.ScaleUtils;

/**
 * 标签流式布局：子View从左到右排列，一行放不下时换行
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 认证信息标签：文字按逗号、顿号分隔，每段一个标签；重复调用时替换原有标签
     */
    public void addMineListView(String infoText) {
        // Clearing first means a null or empty string leaves no tags at all.
        removeAllViews();
        if (TextUtils.isEmpty(infoText)) {
            return;
        }
        // Splits on ASCII comma, full-width comma and enumeration comma; "A，B、,C" gives A, B, an
        // empty piece and C, and the empty piece is skipped below.
        String[] tags = infoText.split("[,，、]");
        // Pixel sizes are computed once per call from the current display density.
        int margin = ScaleUtils.dip2px(getContext(), 4);
        int paddingH = ScaleUtils.dip2px(getContext(), 8);
        int paddingV = ScaleUtils.dip2px(getContext(), 2);
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag.trim())) {
                continue;
            }
            TextView textView = new TextView(getContext());
            textView.setText(tag.trim());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(getResources().getColor(R.color.flow_tag_text));
            textView.setBackgroundResource(R.drawable.bg_flow_tag);
            textView.setPadding(paddingH, paddingV, paddingH, paddingV);
            MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only top and right margins are set, so chips are spaced to their right and from the
            // row above; the first row also gets the top gap.
            params.setMargins(0, margin, margin, 0);
            addView(textView, params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under UNSPECIFIED width there is no line limit, so all children stay on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins takes this view's padding and the child's margins out of the
            // parent spec before measuring.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 keeps a child wider than the line on a row of its own instead of
            // leaving an empty row before it. Example: with maxLineWidth 100 and children 60, 50
            // and 30 wide, 60 fits, 60+50 overflows so 50 starts row two, and 50+30 fits there.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last row, which the loop never closes itself.
        usedWidth = Math.max(usedWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        usedHeight += lineHeight + getPaddingTop() + getPaddingBottom();

        // resolveSize keeps the content size under an AT_MOST limit if it fits and takes the given
        // size under EXACTLY.
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(usedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Starting from left = paddingLeft, the test below equals lineWidth + childWidth > width
        // minus both paddings, the same rule as onMeasure.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // left > getPaddingLeft() stands for a non-empty row, matching lineWidth > 0 in
            // onMeasure.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Margins shift the view inside its slot, while the slot width used to advance left
            // includes them.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets layout_margin attributes on children declared in XML be read into
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false makes ViewGroup convert other params through
        // generateLayoutParams(LayoutParams), so the MarginLayoutParams casts in measure and
        // layout hold.
        return p instanceof MarginLayoutParams;
    }
}
