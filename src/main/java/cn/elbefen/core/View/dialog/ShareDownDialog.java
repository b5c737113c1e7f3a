/*
 * Bottom sheet for one video that offers sharing to WeChat, downloading or deleting, and reports
 * results through OnButtomSureDeleteListener. The constructor stores the video URL, name, cover
 * image URL, video id and file id, and onClick uses them per button before dismissing the sheet.
 * Sharing fetches the cover image on a worker thread and passes a thumbnail to ShareToWeiXin.
 * Deletion goes through PraiseDetailListUtil with this dialog as IBaseCallBack, so a successful
 * delete reaches the listener's onDelete.
 */
package cn.elbefen.core.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.PraiseDetailListUtil;
import cn.elbefen.core.Utils.Net.VideoDownUtils;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.third.entity.ShareUrl;
import cn.elbefen.third.utils.Util;
import cn.elbefen.third.wxapi.ShareToWeiXin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ShareDownDialog extends Dialog implements View.OnClickListener, IBaseCallBack {

    private Context mContext;
    private LinearLayout ll_dialog_weichat;
    private ImageView iv_dialog_weichat;
    private ImageView iv_dialog_downphoto;
    private ImageView iv_dialog_delete;
    private TextView tv_delete_buttom_cancle;
    private OnButtomSureDeleteListener mOnSureDeleteListener;

    /**
     * Callback from PraiseDetailListUtil.deleteVideo; it forwards to onDelete only when a listener
     * is set.
     */
    @Override
    public void onSuccess(Object o) {
        if (mOnSureDeleteListener != null) {
            mOnSureDeleteListener.onDelete();
        }
    }

    /**
     * Delete errors produce no message and no listener call.
     */
    @Override
    public void onError(String s, int i, String s1) {

    }

    public interface OnButtomSureDeleteListener {
        public void onDelete();

        public void onWeichat();
    }

    public void setOnDeleteListener(OnButtomSureDeleteListener mOnSureDeleteListener) {
        this.mOnSureDeleteListener = mOnSureDeleteListener;
    }

    private String videoUrl;
    private String name;
    private int status;
    private String imageUrl;
    private String videoID;

    public ShareDownDialog(Context context, String videoUrl, String name, int status, String imageUrl, String videoID, String FileId) {
        super(context, R.style.BottomShareDialog);
        mContext = context;
        this.videoUrl = videoUrl;
        this.name = name;
        this.status = status;
        this.imageUrl = imageUrl;
        this.videoID = videoID;
        this.FileId = FileId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_smart_buttom_sure_cance_delete);
        // Zero padding, full display width and BOTTOM gravity give an edge-to-edge sheet; unlike
        // the quick inquiry dialog, this one can be cancelled by back press or an outside touch.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = mContext.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(attributes);
        setCancelable(true);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        initView();
    }

    private void initView() {
        ll_dialog_weichat = findViewById(R.id.ll_dialog_weichat);
        iv_dialog_weichat = findViewById(R.id.iv_dialog_weichat);
        iv_dialog_downphoto = findViewById(R.id.iv_dialog_downphoto);
        iv_dialog_delete = findViewById(R.id.iv_dialog_delete);
        tv_delete_buttom_cancle = findViewById(R.id.tv_delete_buttom_cancle);

        iv_dialog_weichat.setOnClickListener(this);
        iv_dialog_downphoto.setOnClickListener(this);
        iv_dialog_delete.setOnClickListener(this);
        tv_delete_buttom_cancle.setOnClickListener(this);
    }


    private String FileId;

    @Override
    public void onClick(View view) {
        // Closes the sheet and calls onWeichat before the image download starts, so the worker
        // thread runs after the dialog is gone.
        if (view.getId() == R.id.iv_dialog_weichat) {
            this.dismiss();
            if (mOnSureDeleteListener != null) {
                mOnSureDeleteListener.onWeichat();
            }
            // The cover image is fetched over the network, which Android does not allow on the
            // main thread, so a worker thread does it, and ShareToWeiXin is also called from that
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bmp = getBitMBitmap(imageUrl);
                    // If the download or decode fails, bmp is null and no share happens, with
                    // nothing shown to the user.
                    if (bmp != null) {
                        Bitmap thumb = Util.createBitmapThumbnail(bmp);

                        ShareUrl mShareUrl = new ShareUrl();

                        mShareUrl.url = videoUrl;

                        Gson mGson = new Gson();

                        mGson.toJson(mShareUrl);
                        ShareToWeiXin.shareWeixin(getContext(), videoUrl, name, thumb, FileId);
                    }
                }
            }).start();

        }
        if (view.getId() == R.id.iv_dialog_downphoto) {
            // Hands the video URL to VideoDownUtils.
            VideoDownUtils.downVideo(mContext, videoUrl);
        }
        if (view.getId() == R.id.iv_dialog_delete) {
            // Passes this dialog as the callback, so the result arrives in onSuccess or onError
            // above.
            PraiseDetailListUtil.deleteVideo(videoID, this);
        }

        // Cancel has no action of its own; it falls through to the shared dismiss.
        if (view.getId() == R.id.tv_delete_buttom_cancle) {
        }

        // Every tap ends here, so the sheet closes on any button.
        dismiss();
    }


    /**
     * Blocking download and decode of an image URL. It returns null when an IOException occurs,
     * including a malformed URL because MalformedURLException is an IOException, or when
     * BitmapFactory cannot decode the stream.
     */
    public Bitmap getBitMBitmap(String urlpath) {
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            map = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

}
