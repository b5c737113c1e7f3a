/*
 * A bottom sheet at full screen width with a slide animation style. Every button dismisses it. The
 * two share buttons turn the held bitmap into bytes, pass them through Util.scaleImage and hand
 * the result to ShareToWeiXin with target 1 or 2.
 */
package cn.elbefen.core.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.elbefen.core.R;
import cn.elbefen.third.utils.Util;
import cn.elbefen.third.wxapi.ShareToWeiXin;

/**
 * 分享海报的底部弹框：把图片分享给微信好友（1）或朋友圈（2）
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Held by reference for the dialog's lifetime and converted only when a share button is
     * tapped.
     */
    private Bitmap mBitmap;

    public ShareDialog(@NonNull Context context, Bitmap bitmap) {
        super(context, R.style.BottomShareDialog);
        this.mBitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // Full width, unlike the centered dialogs, so the sheet spans the bottom edge.
        attributes.width = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(attributes);
        setCancelable(true);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        findViewById(R.id.ll_share_weichat).setOnClickListener(this);
        findViewById(R.id.ll_share_friend_circle).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    /**
     * Every button closes the sheet. Without a poster bitmap nothing is shared.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (mBitmap == null) {
            return;
        }
        if (v.getId() == R.id.ll_share_weichat) {
            // The bitmap is converted again on each tap rather than cached; the cancel button
            // matches neither branch and only closes.
            ShareToWeiXin.shareWeiXinImage(getContext(), Util.scaleImage(Util.bmpToByteArray(mBitmap)), 1);
        } else if (v.getId() == R.id.ll_share_friend_circle) {
            ShareToWeiXin.shareWeiXinImage(getContext(), Util.scaleImage(Util.bmpToByteArray(mBitmap)), 2);
        }
    }
}
