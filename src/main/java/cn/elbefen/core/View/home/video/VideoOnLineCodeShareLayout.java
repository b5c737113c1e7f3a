/*
 * Turns a poster view into a share or save action. The host supplies the poster through
 * setLl_code_poster, and each tap on one of the four inflated option rows renders that poster to a
 * bitmap and routes it by the tapped view's id. Two rows convert the bitmap to a scaled byte array
 * and pass it to ShareToWeiXin with different integer codes. The save row checks a permission,
 * writes the poster to the gallery and reports the outcome in a toast. No row does anything until
 * the poster view has been set.
 */
package cn.elbefen.core.View.home.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.elbefen.core.Module.Adapter.VideoHistory;
import cn.elbefen.core.R;
import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.third.utils.Util;
import cn.elbefen.third.wxapi.ShareToWeiXin;
import cn.elbefen.uikit.utils.BitmapUtil;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import me.drakeet.support.toast.ToastCompat;

public class VideoOnLineCodeShareLayout extends FrameLayout implements View.OnClickListener {
    private LinearLayout ll_video_weichat,ll_video_friend_cricle,ll_video_microblog,ll_video_code;
    private Context context;
    private int type =0;
    private VideoHistory mVideoHistory;

    /**
     * Must be called before any option is tapped. The click handler renders this view again on
     * every tap, so later changes to its size or content are picked up.
     */
    public void setLl_code_poster(LinearLayout ll_code_poster) {
        this.ll_code_poster = ll_code_poster;
    }

    private LinearLayout ll_code_poster;

    public void setmVideoHistory(VideoHistory mVideoHistory) {
        this.mVideoHistory = mVideoHistory;
    }

    public VideoOnLineCodeShareLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public VideoOnLineCodeShareLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public VideoOnLineCodeShareLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    public void initWidget(Context context) {
        this.context = context;
        // Inflates with this frame as root, so the findViewById calls below search the inflated
        // children.
        inflate(context, R.layout.layout_video_code_share, this);
        ll_video_weichat = findViewById(R.id.ll_video_weichat);
        ll_video_friend_cricle = findViewById(R.id.ll_video_friend_cricle);
        ll_video_microblog = findViewById(R.id.ll_video_microblog);
        ll_video_code = findViewById(R.id.ll_video_save_photo);
        // Only the first lookup is null-checked. When it is found, the other three ids are
        // expected in the same layout.
        if (ll_video_weichat != null){
            ll_video_weichat.setOnClickListener(this);
            ll_video_friend_cricle.setOnClickListener(this);
            ll_video_microblog.setOnClickListener(this);
            ll_video_code.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = null;
        // A null poster leaves bitmap null, and the whole dispatch below is skipped.
        if (ll_code_poster != null){
            bitmap = createViewBitmap(ll_code_poster);
        }
        if (bitmap != null) {
            if (v.getId() == R.id.ll_video_weichat) {
                // The byte array comes from the full-size capture before scaling. The code 1 here
                // and 2 in the next branch are the only difference between the two share rows.
                ShareToWeiXin.shareWeiXinImage(getContext(), Util.scaleImage(Util.bmpToByteArray(bitmap)), 1);
            }
            if (v.getId() == R.id.ll_video_friend_cricle) {
                ShareToWeiXin.shareWeiXinImage(getContext(), Util.scaleImage(Util.bmpToByteArray(bitmap)), 2);
            }
            if (v.getId() == R.id.ll_video_microblog) {
            }
            if (v.getId() == R.id.ll_video_save_photo) {//保存图片，分享文件
                // The code 1111 is passed as it stands. When the check reports false, the tap ends
                // with no toast.
                if (CheckPermissionUtil.hasPermission(getContext(), 1111)) {
                    Bitmap bitmap1 = BitmapUtil.createViewToBitmap(ll_code_poster);
                    if (bitmap != null) {
                        // A non-empty returned path counts as success. A null or empty result
                        // shows the failure toast.
                        String shareFile = FileUtil.saveBmp2Gallery(getContext(), bitmap1);
                        if (!TextUtils.isEmpty(shareFile)) {
                            ToastCompat.makeText(TUIKit.getAppContext(), getContext().getResources().getString(R.string.share_file_success), Toast.LENGTH_SHORT).show();
                        }else {
                            ToastCompat.makeText(TUIKit.getAppContext(), "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws v into a new bitmap of its current width and height at 4 bytes per pixel. For example,
     * 720 by 1280 takes 3,686,400 bytes. v must already be laid out, because createBitmap throws
     * IllegalArgumentException for a zero width or height.
     */
    public Bitmap createViewBitmap(View v){
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
}
