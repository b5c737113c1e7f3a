/*
 * Builds the doctor invitation panel. It inflates a fixed layout and wires two buttons that draw
 * the poster view into a bitmap, one to share it and one to save it to the gallery. It then asks
 * the server for the doctor's invitation data. While that request runs, the QR image view plays
 * its loading animation. On success the animation stops and a QR code built from the returned
 * invitation URL takes its place, and the response stays in a field.
 */
package cn.elbefen.core.View.mine.myinvitation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.Module.invitation.DocInvitationInfo;
import cn.elbefen.core.Net.Request.DocInvitationHisRequest;
import cn.elbefen.core.R;
import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.core.View.dialog.ShareDialog;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.third.utils.CodeDiagramUtils;
import cn.elbefen.uikit.utils.BitmapUtil;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import me.drakeet.support.toast.ToastCompat;

public class InvitationDoctorsLayout extends FrameLayout {

    private TextView txt_share_poster;
    private TextView txt_share_poster_title;
    private ImageView iv_qr_code;
    private TextView txt_invitation_code;
    private View view_share_image;
    private DocInvitationInfo mDocInvitationInfo;

    public InvitationDoctorsLayout(Context context) {
        super(context);
        initViews();
    }

    public InvitationDoctorsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InvitationDoctorsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this FrameLayout, so
        // findViewById works the same on either view or this.
        View view = inflate(getContext(), R.layout.layout_invitation_doctors, this);
        txt_share_poster = view.findViewById(R.id.txt_share_poster);
        txt_share_poster.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // view_share_image is read when the button is clicked, not when the listener is
                // made, so assigning it a few lines below is enough; the poster is captured as it
                // looks on screen at that moment.
                Bitmap mBitmapShare = BitmapUtil.createViewToBitmap(view_share_image);
                ShareDialog mShare = new ShareDialog(getContext(), mBitmapShare);
                mShare.show();
            }
        });
        view_share_image = findViewById(R.id.view_share_image);
        txt_share_poster_title = findViewById(R.id.txt_share_poster_title);
        iv_qr_code = findViewById(R.id.iv_qr_code);
        txt_invitation_code = findViewById(R.id.txt_invitation_code);
        TextView txt_save_poster = view.findViewById(R.id.txt_save_poster);
        txt_save_poster.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting the context to Activity means this layout must be hosted in an Activity;
                // when the album permission check returns false, nothing is saved.
                if (CheckPermissionUtil.checkAlbumPermission((Activity) getContext())) {
                    Bitmap bitmap = BitmapUtil.createViewToBitmap(view_share_image);
                    if (bitmap != null) {
                        // A null or empty path from the gallery save counts as failure and selects
                        // the second toast.
                        String shareFile = FileUtil.saveBmp2Gallery(getContext(), bitmap);
                        if (!TextUtils.isEmpty(shareFile)) {
                            ToastCompat.makeText(TUIKit.getAppContext(), getContext().getResources().getString(R.string.share_file_success), Toast.LENGTH_SHORT).show();
                        } else {
                            ToastCompat.makeText(TUIKit.getAppContext(), "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Called only after iv_qr_code has been found; the layout must give that view an
        // AnimationDrawable, because startLoad casts its current drawable.
        startLoad();
        UserInfo userCache = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // The request is sent only when both the doctor account id and the tenant id are
        // non-empty; otherwise the loading animation keeps running.
        if (!TextUtils.isEmpty(userCache.docAccountId)
                && !TextUtils.isEmpty(userCache.tenantId)) {
            TitanDoctorNetUtil.getDocInvitationDoc(getContext(), new DocInvitationHisRequest(userCache.docAccountId, userCache.tenantId, "", ""), new IBaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The response is stored before the view checks, so it is kept even when the
                    // screen has already closed.
                    mDocInvitationInfo = (DocInvitationInfo) o;
                    if (getContext() != null) {
                        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                        if (mUserInfo != null) {
                            // The response can arrive after the screen closes, so the image is
                            // left alone when the host Activity is finishing or destroyed.
                            if (!isDestroy(((Activity) getContext()))) {
                                stopLoad();
                                // stopLoad must come first because it casts the current drawable,
                                // which stops being the animation once setImageBitmap runs.
                                iv_qr_code.setImageBitmap(CodeDiagramUtils.createQRImage(mDocInvitationInfo.invitationUrl, 500, 500));
                            }
                        }
                    }
                }

                @Override
                public void onError(String s, int i, String s1) {

                }
            });
        }
    }

    /**
     * Returns true for a null Activity or one that is finishing. From API 17, where isDestroyed
     * exists, it also returns true for an Activity already destroyed; older versions only get the
     * first two checks.
     */
    public boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The null check covers a call made before initViews has found the image view.
     */
    public void startLoad() {
        if (iv_qr_code != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_qr_code.getDrawable();
            animationDrawable.start();
        }
    }

    public void stopLoad() {
        if (iv_qr_code != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_qr_code.getDrawable();
            animationDrawable.stop();
        }
    }
}
