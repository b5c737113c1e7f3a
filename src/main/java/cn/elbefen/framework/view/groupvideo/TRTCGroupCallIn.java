/*
 * Incoming group-video invitation panel that shows the group's avatar, name and a fixed status
 * line, with accept and decline buttons, and reports the user's choice through OnDialogListener.
 * setNameTitle fills the text and image from a GroupVideo.Info once the views are bound. onClick
 * routes both buttons: decline is forwarded directly, while accept is forwarded only after album,
 * camera and overlay permission checks pass against the activity held in CommonUtil.
 */
package cn.elbefen.framework.view.groupvideo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.framework.R;
import cn.elbefen.uikit.BaseFrameLayout;
import cn.elbefen.uikit.utils.CommonUtil;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.tencent.qcloud.tim.uikit.modules.info.GroupVideo;

public class TRTCGroupCallIn extends BaseFrameLayout {
    private ImageView iv_video_group_call_in;
    private ImageView iv_video_group_cancle;

    private ImageView iv_group_name;
    private TextView tv_group_name;
    private TextView tv_group_name_desc;
    private GroupVideo.Info mInfo;

    public TRTCGroupCallIn(@NonNull Context context) {
        super(context);
    }

    public TRTCGroupCallIn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TRTCGroupCallIn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // Inflates into this layout itself, so the lookups below search the newly added children;
        // both buttons then share this view's onClick.
        inflate(context, R.layout.layout_trtc_group_video_callin,this);
        iv_video_group_call_in = (ImageView) findViewById(R.id.iv_video_group_call_in);
        iv_video_group_cancle = (ImageView) findViewById(R.id.iv_video_group_cancle);
        iv_group_name = (ImageView) findViewById(R.id.iv_group_name);
        tv_group_name = findViewById(R.id.tv_group_name);
        tv_group_name_desc = findViewById(R.id.tv_group_name_desc);

        iv_video_group_cancle.setOnClickListener(this);
        iv_video_group_call_in.setOnClickListener(this);
    }

    public void setNameTitle(GroupVideo.Info info){
        mInfo = info;

        // tv_group_name stays null until initWidget has bound it; in that case the info is still
        // stored in mInfo but nothing is drawn.
        if (tv_group_name != null){
            tv_group_name.setText(info.nick);
            tv_group_name_desc.setText("正在进行群视频");
            LoadImageUtils.LoadImageRadius(getContext(),iv_group_name,info.faceUrl);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Decline needs no checks: it is forwarded as soon as a listener is set.
        if (v.getId() == R.id.iv_video_group_cancle){
            if (mOnDialogListener != null){
                mOnDialogListener.onCancle();
            }
        }
        if (v.getId() == R.id.iv_video_group_call_in){
            // Accept is handled only when a current activity is available, because each permission
            // check takes it as its argument.
            if (CommonUtil.activity != null) {
                boolean bAlbum = CheckPermissionUtil.checkAlbumPermission(CommonUtil.activity);
                boolean bCamera = CheckPermissionUtil.checkCameraPermission(CommonUtil.activity);
                boolean bOverlays = CheckPermissionUtil.checkDrawOverlays(CommonUtil.activity);
                // All three checks must pass; if any fails, the tap is ignored here and the button
                // stays clickable so the user can tap again.
                if (bAlbum && bCamera && bOverlays) {
                    // Disabling the button before onCallIn stops a second tap from firing the
                    // callback twice; nothing in this class makes it clickable again.
                    iv_video_group_call_in.setClickable(false);
                    if (null != mOnDialogListener) {
                        mOnDialogListener.onCallIn();
                    }
                }
            }
        }
    }

    /**
     * Receives accept and decline; while it is null, taps on either button produce no callback.
     */
    public OnDialogListener mOnDialogListener;
    public interface OnDialogListener{
        void onCallIn();
        void onCancle();
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.mOnDialogListener  = onDialogListener;
    }

}
