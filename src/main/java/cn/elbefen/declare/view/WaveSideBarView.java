/*
 * Draws each string of its list as one row in a vertically centred column, with a filled circle
 * behind the current one. Row height is the text size times 1.6, reduced so that all rows fit the
 * padded height. Touch Y is mapped back to a row using the same height and start. A down event, or
 * a move onto a different row, sets the current string, redraws and reports it. Up or cancel
 * reports a cancel and leaves the highlight as it is.
 */
package cn.elbefen.declare.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.elbefen.declare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引条：竖排显示索引，按下或滑动时回调所在的索引，抬起时回调取消；当前索引以圆点高亮
 */
public class WaveSideBarView extends View {

    private List<String> mList = new ArrayList<>();
    /**
     * Null highlights nothing, because equals against null is false.
     */
    private String mCurrentLetter;
    private Paint mTextPaint;
    private Paint mSelectPaint;
    private OnSelectIndexItemListener mOnSelectIndexItemListener;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectPaint.setColor(getResources().getColor(R.color.side_bar_select));
    }

    /**
     * 设置索引列表，按列表顺序显示
     */
    public void setList(List<String> list) {
        // Because the list is copied, later edits to the caller's list show only after another
        // setList call.
        mList = new ArrayList<>(list);
        requestLayout();
        invalidate();
    }

    /**
     * 高亮当前索引
     */
    public void setCurrentPositon(String letter) {
        mCurrentLetter = letter;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener mOnSelectIndexItemListener) {
        this.mOnSelectIndexItemListener = mOnSelectIndexItemListener;
    }

    private float getItemHeight() {
        float maxItemHeight = mTextPaint.getTextSize() * 1.6f;
        if (mList.size() == 0) {
            return maxItemHeight;
        }
        // Example: text size 30 px gives a maximum of 48; 26 rows in a padded height of 600 give
        // 600/26 ≈ 23.1, so rows are 23.1 px.
        return Math.min(maxItemHeight, (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mList.size());
    }

    private float getStartY() {
        // 索引整体竖直居中
        return (getHeight() - getItemHeight() * mList.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float startY = getStartY();
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Distance from a row's centre down to the text baseline that centres the glyphs. Example:
        // ascent -28 and descent 8 give 18 - 8 = 10.
        float baselineOffset = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
        for (int i = 0; i < mList.size(); i++) {
            String letter = mList.get(i);
            float centerY = startY + itemHeight * i + itemHeight / 2;
            if (letter.equals(mCurrentLetter)) {
                canvas.drawCircle(centerX, centerY, itemHeight / 2, mSelectPaint);
                // The colour is set on every row because one paint is shared by all rows.
                mTextPaint.setColor(getResources().getColor(R.color.side_bar_text_select));
            } else {
                mTextPaint.setColor(getResources().getColor(R.color.side_bar_text));
            }
            canvas.drawText(letter, centerX, centerY + baselineOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mList.size() == 0) {
                    return true;
                }
                // Example: start 40 and rows of 20 px; a touch at y = 95 gives 55/20, truncated to
                // 2, the third row. Touches above or below the column clamp to the first or last
                // row.
                int index = (int) ((event.getY() - getStartY()) / getItemHeight());
                index = Math.max(0, Math.min(mList.size() - 1, index));
                String letter = mList.get(index);
                // A down event always reports, even on the row already highlighted; a move reports
                // only when the row changes.
                if (!letter.equals(mCurrentLetter) || event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCurrentLetter = letter;
                    invalidate();
                    if (mOnSelectIndexItemListener != null) {
                        mOnSelectIndexItemListener.onSelectIndexItem(letter);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOnSelectIndexItemListener != null) {
                    mOnSelectIndexItemListener.onSelectCance();
                }
                return true;
        }
        // Any other action falls through to View.
        return super.onTouchEvent(event);
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String letter);

        void onSelectCance();
    }
}
