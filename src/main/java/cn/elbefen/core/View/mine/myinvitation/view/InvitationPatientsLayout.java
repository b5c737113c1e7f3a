/*
 * Builds the patient invitation panel. A fixed layout gets share and save buttons that draw the
 * poster view into a bitmap, and a request for invitation member data decides how the QR area is
 * filled. The QR image view plays its loading animation until a result arrives. The response's
 * codeType picks the source: type 1 draws a QR code from path, type 2 loads a ready image from
 * fileUrl with Glide, and type 3 makes a second request for a public QR URL and draws a code from
 * it. Any other type, a null response or a failed request leaves the animation running.
 */
package cn.elbefen.core.View.mine.myinvitation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.Module.invitation.DocInvitationInfo;
import cn.elbefen.core.R;
import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.core.View.dialog.ShareDialog;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.third.utils.CodeDiagramUtils;
import cn.elbefen.uikit.utils.BitmapUtil;
import cn.elbefen.uikit.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import me.drakeet.support.toast.ToastCompat;

public class InvitationPatientsLayout extends LinearLayout {


    private TextView txt_share_poster;
    private TextView txt_share_poster_title;
    private ImageView iv_qr_code;
    private TextView txt_invitation_code;
    private View view_share_image;

    private DocInvitationInfo mDocInvitationInfo;
    private String mShareFile;

    public InvitationPatientsLayout(Context context) {
        super(context);
        mShareFile = "";
        initViews();
    }

    public InvitationPatientsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShareFile = "";
        initViews();
    }

    public InvitationPatientsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShareFile = "";
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // so findViewById works the same on either view or this.
        View view = inflate(getContext(), R.layout.layout_invitation_patients, this);

        txt_share_poster = view.findViewById(R.id.txt_share_poster);
        txt_share_poster.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // view_share_image is read at click time, so assigning it after the listener is
                // made is enough.
                Bitmap mBitmapShare = BitmapUtil.createViewToBitmap(view_share_image);
                ShareDialog mShare = new ShareDialog(getContext(), mBitmapShare);
                mShare.show();
            }
        });
        view_share_image = findViewById(R.id.view_share_image);
        txt_share_poster_title = findViewById(R.id.txt_share_poster_title);
        iv_qr_code = findViewById(R.id.iv_qr_code);
        txt_invitation_code = findViewById(R.id.txt_invitation_code);
        // Runs right after iv_qr_code is found; its initial drawable must be an AnimationDrawable
        // for the cast in startLoad.
        startLoad();

        TextView txt_save_poster = view.findViewById(R.id.txt_save_poster);
        txt_save_poster.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so the layout must sit in an Activity; without
                // album permission nothing is saved.
                if (CheckPermissionUtil.checkAlbumPermission((Activity) getContext())) {
                    Bitmap bitmap = BitmapUtil.createViewToBitmap(view_share_image);
                    if (bitmap != null) {
                        String shareFile = FileUtil.saveBmp2Gallery(getContext(), bitmap);
                        // A null or empty path from the gallery save counts as failure and picks
                        // the second toast.
                        if (!TextUtils.isEmpty(shareFile)) {
                            ToastCompat.makeText(TUIKit.getAppContext(), getContext().getResources().getString(R.string.share_file_success), Toast.LENGTH_SHORT).show();
                        } else {
                            ToastCompat.makeText(TUIKit.getAppContext(), "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        UserInfo userCache = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // These two ids are only checked here and are not passed to getInvitationMember; when
        // either is empty, no request is made and loading keeps showing.
        if (!TextUtils.isEmpty(userCache.docAccountId)
                && !TextUtils.isEmpty(userCache.tenantId)) {
            TitanDoctorNetUtil.getInvitationMember(getContext(), new IBaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    mDocInvitationInfo = (DocInvitationInfo) o;
                    // A null response leaves the loading animation running.
                    if (mDocInvitationInfo != null) {
                        if (getContext() != null) {
                            // The checks are separate if statements, but codeType holds a single
                            // value, so at most one branch runs for a response.
                            if (mDocInvitationInfo.codeType == 1) {
                                stopLoad();
                                iv_qr_code.setImageBitmap(CodeDiagramUtils.createQRImage(mDocInvitationInfo.path, 500, 500));
                            }

                            // Type 2 means the code is a ready image at fileUrl, which Glide loads
                            // into the view while the screen is still open.
                            if (mDocInvitationInfo.codeType == 2 && !((Activity) getContext()).isDestroyed()) {
                                // stopLoad comes before the Glide call so its cast still finds the
                                // animation drawable.
                                stopLoad();
                                Glide.with(getContext()).load(CommonUtil.getImageUrl(mDocInvitationInfo.fileUrl)).into(iv_qr_code);
                            }
                            if (mDocInvitationInfo.codeType == 3) {
                                // Type 3 chains a second request, and the string it returns is
                                // turned into a 500 by 500 QR bitmap.
                                TitanDoctorNetUtil.getPublicQrCodeUrl(getContext(), new IBaseCallBack() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        stopLoad();
                                        iv_qr_code.setImageBitmap(CodeDiagramUtils.createQRImage((String) o, 500, 500));
                                    }

                                    // A failed public QR request is ignored, so the loading
                                    // animation stays.
                                    @Override
                                    public void onError(String s, int i, String s1) {

                                    }
                                });

                            }
                        }
                    }
                }

                // A failed member request is ignored, so the loading animation stays.
                @Override
                public void onError(String s, int i, String s1) {

                }
            });
        }
    }


    /**
     * Both loading methods cast the image's current drawable, so they only work while the
     * animation is still set; each result branch calls stopLoad before it replaces the drawable.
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
