/*
 * A tile for one meeting member. It inflates a layout holding a name label, a main video surface,
 * a screen-share surface, a centered head text, a voice icon, a member container and a bottom
 * name/voice bar. Callers switch which parts are visible and update the label, head text and icon.
 * The view fields stay null until initWidget runs, and until then most methods silently do
 * nothing.
 */
package cn.elbefen.framework.trtc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.framework.R;
import cn.elbefen.uikit.BaseFrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCNewVideoView extends BaseFrameLayout {

    private TextView tv_meet_name;//用户名称
    private TXCloudVideoView trtc_video_view;//视频
    private TXCloudVideoView trtc_video_view_share;
    private TextView tv_meet_video_head;//头像
    private ImageView iv_meet_voice;//语音图标
    private RelativeLayout ll_member_layout;//成员
    private LinearLayout ll_name_voice_buttom;

    public TRTCNewVideoView(@NonNull Context context) {
        super(context);
    }

    public TRTCNewVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TRTCNewVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls below search those children.
        inflate(context, R.layout.layout_trtc_new_video, this);
        tv_meet_name=findViewById(R.id.tv_meet_name);
        trtc_video_view=findViewById(R.id.trtc_video_view);
        tv_meet_video_head=findViewById(R.id.tv_meet_video_head);
        iv_meet_voice=findViewById(R.id.iv_meet_voice);
        ll_member_layout=findViewById(R.id.ll_member_layout);
        ll_name_voice_buttom=findViewById(R.id.ll_name_voice_buttom);
        trtc_video_view_share=findViewById(R.id.trtc_video_view_share);
    }

    /**
     * 设置用户名称
     * @param name
     */
    public void setName(String name){
        if(tv_meet_name!=null) {
            tv_meet_name.setText(name);
        }
    }


    /**
     * Overloads ViewGroup.addView with a narrower parameter type. Calls whose argument is
     * statically a TXCloudVideoView land here, and the surface is added to the member container,
     * not to this frame.
     */
    public void addView(TXCloudVideoView mTXCloudVideoView){
        if(ll_member_layout!=null){
            ll_member_layout.addView(mTXCloudVideoView);
        }
    }


    public void setCenterShow(){
        if(tv_meet_video_head!=null){
            tv_meet_video_head.setVisibility(VISIBLE);
        }
    }
    public void setCenterNoShow(){
        if(tv_meet_video_head!=null) {
            tv_meet_video_head.setVisibility(GONE);
        }
    }

    /**
     * Reports false both when the head view is hidden and when it was never found.
     */
    public boolean isShowHead(){
        if(tv_meet_video_head!=null) {
            return tv_meet_video_head.getVisibility() == VISIBLE;
        }
        return false;
    }



    /**
     * Returns null if initWidget has not populated the field, so callers that bind a video stream
     * here should expect that.
     */
    public TXCloudVideoView getTXCloudVideoView(){
        return trtc_video_view;
    }

    public TXCloudVideoView getTXCloudVideoViewShare(){
        return trtc_video_view_share;
    }

    public void setVideoHide(){
        if(trtc_video_view!=null){
            trtc_video_view.setVisibility(GONE);
        }
    }

    public void setShareHide(){
        if(trtc_video_view_share!=null){
            trtc_video_view_share.setVisibility(GONE);
        }
    }

    public void setVideoShow(){
        if(trtc_video_view!=null){
            trtc_video_view.setVisibility(VISIBLE);
        }
    }

    public void setShareShow(){
        if(trtc_video_view_share!=null){
            trtc_video_view_share.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows only the first character of the name, e.g. "Alice" becomes "A". An empty name leaves
     * the text unchanged. Unlike the other setters, this one checks neither name nor the head view
     * for null.
     */
    public void setNameCenter(String name){
        if(name.length()>0)
        tv_meet_video_head.setText(name.substring(0,1));
    }


    /**
     * bringToFront reorders this bar among its siblings so it draws above the video surfaces that
     * share its parent.
     */
    public void getButttomTop(){
        if (ll_name_voice_buttom != null) {
            ll_name_voice_buttom.bringToFront();
        }
    }

    /**
     * Swaps only the icon drawable, with no effect on audio.
     */
    public void closeVoice(){
        if(iv_meet_voice!=null){
            iv_meet_voice.setImageResource(R.drawable.meet_video_close_voice);
        }
    }

    public void openVoice(){
        if(iv_meet_voice!=null){
            iv_meet_voice.setImageResource(R.drawable.meet_video_open_voice);
        }
    }


}
