/*
 * Top bar of the group video screen with two text buttons, leave and invite, both handled by this
 * view's onClick, which forwards them to OnVideoListener as OnOut and OnInvite. A tap does nothing
 * beyond super.onClick until setOnVideoListener has supplied a listener.
 */
package cn.elbefen.framework.view.groupvideo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.elbefen.framework.R;
import cn.elbefen.uikit.BaseFrameLayout;

public class TRTCGroupVideoTitle extends BaseFrameLayout {

    private TextView tv_group_video_out;
    private TextView tv_group_video_invita;
    public TRTCGroupVideoTitle(@NonNull Context context) {
        super(context);
    }

    public TRTCGroupVideoTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TRTCGroupVideoTitle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        inflate(context, R.layout.layout_trtc_group_video_title,this);
        tv_group_video_out = (TextView) findViewById(R.id.tv_group_video_out);
        tv_group_video_invita = (TextView) findViewById(R.id.tv_group_video_invite);

        // Both text views route to onClick below, which tells them apart by view id rather than by
        // field.
        tv_group_video_out.setOnClickListener(this);
        tv_group_video_invita.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every tap; the two id checks that follow test different
        // ids, so a tap fires at most one callback.
        super.onClick(v);
        if (v.getId() == R.id.tv_group_video_out){
            if (mOnVideoListener != null){
                mOnVideoListener.OnOut();
            }
        }

        if (v.getId() == R.id.tv_group_video_invite){
            if (mOnVideoListener != null){
                mOnVideoListener.OnInvite();
            }
        }
    }

    /**
     * Public and may be null; while it is, taps on either button reach no callback.
     */
    public OnVideoListener mOnVideoListener;
    public interface OnVideoListener{
        void OnOut();
        void OnInvite();
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.mOnVideoListener = onVideoListener;
    }

}
