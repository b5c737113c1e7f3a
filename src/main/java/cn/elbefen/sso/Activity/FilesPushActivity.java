/*
 * Lets the user pick one or two document photos from the camera or gallery, uploads them, and
 * returns the resulting file ids to the caller. onCreate reads the mode (requestCode) and any ids
 * already uploaded from the intent, and initView sets titles, hints and previews for that mode.
 * Tapping a preview records in imgName which slot is being filled; onActivityResult then passes
 * the picked image to showAndSaveImg, which shows it and writes it to fileFront or fileReserve.
 * The push button runs clickPushBtn, which decides what to upload; filesPush chains the uploads
 * and finishes with result code 1, carrying extra_file_id_top and extra_file_id_bottom.
 */
package cn.elbefen.sso.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.sso.R;
import cn.elbefen.sso.utils.ImgUtil;
import cn.elbefen.sso.utils.LoadingUtil;
import cn.elbefen.sso.utils.PhotoUploadUtils;
import cn.elbefen.sso.utils.ScreenUtil;
import cn.elbefen.sso.view.CameraSelectPop;
import cn.elbefen.uikit.utils.LoadImageUtils;

import java.io.File;

public class FilesPushActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = FilesPushActivity.class.getSimpleName();
    private CameraSelectPop pop;
    private ImageView ivFileFront, ivFileReserve, ivExampleLeft, ivExampleRight;
    private LinearLayout layoutReserve;
    private TextView tvNoticeTop, tvNoticeBottom;
    /**
     * requestCode is the screen mode, not an activity request code. It defaults to 0x1001, the
     * only mode that shows and uploads a second (reserve) image; doctor_type only changes the
     * texts shown in mode 0x1002.
     */
    private int requestCode = 0x1001, doctor_type;
    /**
     * imgName names both the slot being filled and the saved file. fileIdTop and fileIdBottom
     * start as ids passed in by the caller and are overwritten by upload results before being
     * returned.
     */
    private String imgName, fileIdTop, fileIdBottom;
    /**
     * Files for newly picked images; null means the slot keeps its incoming id, or has none.
     */
    private File fileFront, fileReserve;
    /**
     * A new instance is created for each push; it is dismissed when an upload succeeds or fails,
     * when a validation toast is shown, or in onDestroy.
     */
    private LoadingUtil loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_files);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // doctor_type is read only when the mode extra is present; otherwise it stays 0 and the
        // mode stays 0x1001.
        if (getIntent() != null && getIntent().hasExtra("extra_push_files")) {
            requestCode = getIntent().getIntExtra("extra_push_files", 0x1001);
            doctor_type = getIntent().getIntExtra("EXTRA_DOCTOR_TYPE", 0);
        }
        if (getIntent() != null && getIntent().hasExtra("extra_file_id_top")) {
            fileIdTop = getIntent().getStringExtra("extra_file_id_top");
        }
        if (getIntent() != null && getIntent().hasExtra("extra_file_id_bottom")) {
            fileIdBottom = getIntent().getStringExtra("extra_file_id_bottom");
        }

        // Must run after the extras are read, because every branch in initView depends on
        // requestCode and the incoming ids.
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.iv_file_front) {
            // The name chosen here is what showAndSaveImg later tests to tell the front slot from
            // the reserve slot, and it also becomes the saved file's name.
            if (requestCode == 0x1001) {
                imgName = "image_ip_front";
            } else if (requestCode == 0x1002) {
                imgName = "image_qualification";
            } else if (requestCode == 0x1003) {
                imgName = "image_license";
            } else if (requestCode == 0x1004) {
                imgName = "image_badge";
            }
            pop = new CameraSelectPop(this, imgName);
        } else if (id == R.id.iv_file_reserve) {
            imgName = "image_ip_reserve";
            pop = new CameraSelectPop(this, imgName);
        } else if (id == R.id.btn_push) {
            // This check looks only at whether the image views hold a drawable, not at fileFront
            // or fileReserve, so clickPushBtn checks the files again before uploading.
            if ((ivFileFront.getDrawable() != null && ivFileReserve.getDrawable() != null)
                    || (ivFileFront.getDrawable() != null && layoutReserve.getVisibility() == View.GONE)) {
                clickPushBtn();
            } else {
                Toast.makeText(this, "请先选择照片再上传", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void clickPushBtn() {
        // Every branch below either starts an upload, whose callback dismisses the loading view,
        // or dismisses it directly; the finish() branches leave it to onDestroy.
        loading = new LoadingUtil(this);
        loading.show();
        Intent intent = new Intent();
        // In this mode the choice depends on which ids the caller already had. With both ids, any
        // single new image is enough. With only the top id, either a new reserve alone or both new
        // images are needed. With only the bottom id, a new front is needed. With neither, both
        // are needed. Uploads start with the front so that its callback can chain the reserve.
        if (requestCode == 0x1001) {
            if (!TextUtils.isEmpty(fileIdTop)) {
                if (!TextUtils.isEmpty(fileIdBottom)) {
                    if (fileFront != null) {
                        filesPush(fileFront, intent, 1);
                    } else if (fileReserve != null) {
                        filesPush(fileReserve, intent, 0);
                    } else {
                        // Nothing new was picked and both ids already exist, so the activity
                        // closes without setting a result.
                        finish();
                    }
                } else {
                    if (fileFront != null && fileReserve != null) {
                        filesPush(fileFront, intent, 1);
                    } else if (fileReserve != null) {
                        filesPush(fileReserve, intent, 0);
                    } else {
                        loading.dismiss();
                        Toast.makeText(FilesPushActivity.this, "请先选择图片", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (!TextUtils.isEmpty(fileIdBottom)) {
                if (fileFront != null) {
                    filesPush(fileFront, intent, 1);
                } else {
                    loading.dismiss();
                    Toast.makeText(FilesPushActivity.this, "请先选择图片", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (fileFront != null && fileReserve != null) {
                    filesPush(fileFront, intent, 1);
                } else {
                    loading.dismiss();
                    Toast.makeText(FilesPushActivity.this, "请先选择图片", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // In the single-image modes a new front image is uploaded. With no new image but an
            // existing id, the screen closes without a result; otherwise the user is asked to pick
            // one.
            if (fileFront != null) {
                filesPush(fileFront, intent, 1);
            } else if (!TextUtils.isEmpty(fileIdTop)) {
                finish();
            } else {
                loading.dismiss();
                Toast.makeText(FilesPushActivity.this, "请先选择图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * isTop is 1 for the front image and 0 for the reserve. The same intent is reused across a
     * chained second upload, so both ids end up on it.
     */
    private void filesPush(File file, final Intent intent, final int isTop) {
        PhotoUploadUtils.pushFile(file, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The callback's data is cast to String and used as the uploaded file's id.
                String fileId = (String) data;
                if (isTop == 1) {
                    fileIdTop = fileId;
                    // The single-image modes return only the top id.
                    if (requestCode == 0x1002 || requestCode == 0x1003 || requestCode == 0x1004) {
                        if (loading != null) {
                            loading.dismiss();
                        }
                        intent.putExtra("extra_file_id_top", fileIdTop);
                        // Result code 1 is the value the caller receives in every success branch.
                        setResult(1, intent);
                        FilesPushActivity.this.finish();
                    } else {
                        // Example in mode 0x1001 with both images new: the front upload succeeds
                        // and stores fileIdTop, then fileReserve is uploaded with isTop 0. That
                        // second callback stores fileIdBottom and returns both ids. The loading
                        // view stays up between the two uploads.
                        if (fileReserve != null) {
                            filesPush(fileReserve, intent, 0);
                        } else {
                            if (loading != null) {
                                loading.dismiss();
                            }
                            // No new reserve image was picked, so fileIdBottom is the value passed
                            // in by the caller, possibly null.
                            intent.putExtra("extra_file_id_top", fileIdTop);
                            intent.putExtra("extra_file_id_bottom", fileIdBottom);
                            setResult(1, intent);
                            FilesPushActivity.this.finish();
                        }
                    }
                } else {
                    if (loading != null) {
                        loading.dismiss();
                    }
                    // fileIdTop here comes either from a preceding front upload or, when only the
                    // reserve was uploaded, from the incoming extra.
                    fileIdBottom = fileId;
                    intent.putExtra("extra_file_id_top", fileIdTop);
                    intent.putExtra("extra_file_id_bottom", fileIdBottom);
                    setResult(1, intent);
                    FilesPushActivity.this.finish();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Failure dismisses the loading view and shows a toast; the activity stays open.
                if (loading != null) {
                    loading.dismiss();
                }
                errorToast(errMsg);
            }
        });
    }

    private void errorToast(String errMsg) {
        // A null or empty message falls back to the generic upload-failed text.
        if (!TextUtils.isEmpty(errMsg)) {
            Toast toast = Toast.makeText(this, errMsg, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Toast toast = Toast.makeText(this, "上传失败！", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Here requestCode is the method parameter, the incoming activity request code, which
        // shadows the mode field; showAndSaveImg reads the field.
        super.onActivityResult(requestCode, resultCode, data);
        // 8193: camera capture, 8194: gallery pick
        if (requestCode == ImgUtil.REQUEST_CODE_CAMERA) {
            // The camera path takes the image location from the static ImgUtil.pictureUri rather
            // than from data; a capture whose resultCode is not RESULT_OK is only logged.
            if (resultCode == RESULT_OK && ImgUtil.pictureUri != null) {
                showAndSaveImg(ImgUtil.pictureUri, 1);
            } else {
                Log.e(TAG, "camera data is null~~~");
            }
        } else if (requestCode == ImgUtil.REQUEST_CODE_GALLERY) {
            if (data != null) {
                Uri uri = data.getData();
                showAndSaveImg(uri, 2);
            } else {
                Log.e(TAG, "gallery data is null~~~");
            }
        }
    }

    private void showAndSaveImg(Uri uri, int type) {
        // The image is decoded through ImgUtil with argument 4, shown in the preview, then written
        // to a file named after imgName. That file, not the preview, is what clickPushBtn uploads.
        Bitmap photoImg = ImgUtil.getBitmapFormUri2(this, uri, 4);
        if (requestCode == 0x1001) {
            // Any imgName other than the front name goes to the reserve slot; in this mode only
            // the reserve click sets a different name.
            if ("image_ip_front".equals(imgName)) {
                ivFileFront.setImageBitmap(photoImg);
                fileFront = ImgUtil.bitmapToFile(photoImg, imgName);
            } else {
                ivFileReserve.setImageBitmap(photoImg);
                fileReserve = ImgUtil.bitmapToFile(photoImg, imgName);
            }
        } else {
            ivFileFront.setImageBitmap(photoImg);
            fileFront = ImgUtil.bitmapToFile(photoImg, imgName);
        }
    }

    private void initView() {
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        findViewById(R.id.btn_push).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.toolbar_center_title);
        tvNoticeTop = (TextView) findViewById(R.id.tv_notice_top);
        tvNoticeBottom = (TextView) findViewById(R.id.tv_notice_bottom);
        layoutReserve = (LinearLayout) findViewById(R.id.layout_reserve);
        ivFileFront = (ImageView) findViewById(R.id.iv_file_front);
        ivFileReserve = (ImageView) findViewById(R.id.iv_file_reserve);
        ivExampleLeft = (ImageView) findViewById(R.id.iv_example_left);
        ivExampleRight = (ImageView) findViewById(R.id.iv_example_right);

        ivFileFront.setOnClickListener(this);
        ivFileReserve.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParamsFront = ivFileFront.getLayoutParams();
        // Both previews span the screen width minus 84 dp, with a width-to-height ratio of 1.87.
        // Example: on a 1080 px screen where 84 dp is 252 px, the width is 828 and the height is
        // (int)(828 / 1.87) = 442.
        int width = ScreenUtil.getdScreenWidth(FilesPushActivity.this) - ScreenUtil.dip2px(FilesPushActivity.this, 84.0F);
        int height = (int) (width / 1.87);
        layoutParamsFront.width = width;
        layoutParamsFront.height = height;
        ViewGroup.LayoutParams layoutParamsReserve = ivFileReserve.getLayoutParams();
        layoutParamsReserve.width = width;
        layoutParamsReserve.height = height;
        ivFileReserve.setLayoutParams(layoutParamsReserve);

        // Only this mode makes the reserve section and the second example visible, which is what
        // lets the push check in onClick require two images here.
        if (requestCode == 0x1001) {//身份证
            layoutReserve.setVisibility(View.VISIBLE);
            ivExampleRight.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.sso_cer_title_ip);
            tvNoticeTop.setText(R.string.sso_cer_push_ip_valid);
            tvNoticeBottom.setText(R.string.sso_cer_push_ip_front);
            // Ids that were already uploaded are shown as previews, with the id passed to
            // LoadImageUtils as the image source and a mode-specific placeholder.
            if (!TextUtils.isEmpty(fileIdTop)) {
                LoadImageUtils.LoadImageInRoundingRadius(ivFileFront, fileIdTop, 4, R.drawable.idcard_front_def);
            }
            if (!TextUtils.isEmpty(fileIdBottom)) {
                LoadImageUtils.LoadImageInRoundingRadius(ivFileReserve, fileIdBottom, 4, R.drawable.idcard_reserve_def);
            }
        } else if (requestCode == 0x1002) {//资质证书
            // doctor_type 0 selects one set of texts; any other value selects the alternative set.
            if (doctor_type == 0) {
                tvTitle.setText(R.string.sso_cer_title_qualification);
                tvNoticeTop.setText(R.string.sso_cer_push_qualification_valid);
                tvNoticeBottom.setText(R.string.sso_cer_push_qualification);
            } else {
                tvTitle.setText(R.string.sso_cer_title_qualification_medicine);
                tvNoticeTop.setText(R.string.sso_cer_push_qualification_valid_medicine);
                tvNoticeBottom.setText(R.string.sso_cer_push_qualification_medicine);
            }
            ivExampleLeft.setImageResource(R.drawable.qualification_doctor_example);
            if (!TextUtils.isEmpty(fileIdTop)) {
                LoadImageUtils.LoadImageInRoundingRadius(ivFileFront, fileIdTop, 4, R.drawable.qualification_doctor_def);
            }
        } else if (requestCode == 0x1003) {//执业证书
            tvTitle.setText(R.string.sso_cer_title_license);
            tvNoticeTop.setText(R.string.sso_cer_push_license_valid);
            tvNoticeBottom.setText(R.string.sso_cer_push_license);
            ivExampleLeft.setImageResource(R.drawable.license_doctor_example);
            if (!TextUtils.isEmpty(fileIdTop)) {
                LoadImageUtils.LoadImageInRoundingRadius(ivFileFront, fileIdTop, 4, R.drawable.qualification_doctor_def);
            }
        } else if (requestCode == 0x1004) {//工作证
            tvTitle.setText(R.string.sso_cer_title_badge);
            tvNoticeTop.setText(R.string.sso_cer_push_badge_valid);
            tvNoticeBottom.setText(R.string.sso_cer_push_badge);
            ivExampleLeft.setImageResource(R.drawable.badge_example);
            if (!TextUtils.isEmpty(fileIdTop)) {
                LoadImageUtils.LoadImageInRoundingRadius(ivFileFront, fileIdTop, 4, R.drawable.badge_def);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the paths that call finish() while the loading view is still showing.
        if (loading != null) {
            loading.dismiss();
        }
    }
}
