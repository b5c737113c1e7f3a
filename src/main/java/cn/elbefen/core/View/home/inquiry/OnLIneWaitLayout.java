/*
 * A waiting-for-consultation panel that inflates its layout and forwards taps on its bottom bar to
 * one listener set by the host.
 */
package cn.elbefen.core.View.home.inquiry;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseFrameLayout;

//这个医生端在线问诊等待接诊
public class OnLIneWaitLayout  extends BaseFrameLayout {

    private LinearLayout ll_wait_status_buttom;
    private OnClickWaitLisener mOnClickWaitLisener;
    public OnLIneWaitLayout(@NonNull Context context) {
        super(context);
    }

    public OnLIneWaitLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OnLIneWaitLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        inflate(context, R.layout.layout_wait_online,this);
        ll_wait_status_buttom = this.findViewById(R.id.ll_wait_status_buttom);
        ll_wait_status_buttom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is set is ignored; setting a new listener replaces the
                // old one, and setting null silences taps.
                if(mOnClickWaitLisener!=null){
                    mOnClickWaitLisener.onClickWait();
                }
            }
        });
    }

    public void setOnClickWaitLisener(OnClickWaitLisener mOnClickWaitLisener){
        this.mOnClickWaitLisener=mOnClickWaitLisener;
    }

    /**
     * The callback carries no data; the host decides what a tap on the wait bar does.
     */
    public interface OnClickWaitLisener{
        public void onClickWait();
    }
}
