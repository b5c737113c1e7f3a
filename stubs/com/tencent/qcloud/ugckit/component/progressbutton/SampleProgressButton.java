// Stand-in for Tencent UGCKit's progress button (a UI component of the short-video kit; not
// served here): a TextView on a solid colour that, in the progress state, fills the part done
// with a lighter shade.
package com.tencent.qcloud.ugckit.component.progressbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SampleProgressButton extends TextView {
    private static final int STATE_PROGRESS = 2;

    private final Paint mProgressPaint = new Paint();
    private int mState;
    private int mProgress;

    public SampleProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setNormalColor(Color.parseColor("#1C7BEF"));
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setNormalColor(int color) {
        setBackgroundColor(color);
        mProgressPaint.setColor(Color.argb(90, 255, 255, 255));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == STATE_PROGRESS) {
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mProgressPaint);
        }
        super.onDraw(canvas);
    }
}
