/*
 * Bottom popup offering camera, gallery or cancel. The constructor inflates the layout, wires all
 * three items to onClick and shows the popup at once. onClick closes the popup first, then either
 * starts picking through ImgUtil or, without the needed permission, only asks for it. In that
 * second case no picking happens here, so the host has to resume it. imgName is used only on the
 * camera path.
 */
package cn.elbefen.sso.view;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.elbefen.sso.R;
import cn.elbefen.sso.utils.ImgUtil;

/**
 * 底部弹出的"拍照 / 从相册选择 / 取消", 创建即显示。
 * 没有权限时先申请: 相册请求码 200, 相机请求码 300, 由宿主的 onRequestPermissionsResult 继续。
 */
public class CameraSelectPop extends PopupWindow implements View.OnClickListener {

    private Activity mActivity;
    private String imgName;

    public CameraSelectPop(Activity activity, String imgName) {
        // The final true makes the popup focusable, so it takes key and touch input while it is
        // shown.
        super(View.inflate(activity, R.layout.pop_camera_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.mActivity = activity;
        this.imgName = imgName;
        View view = getContentView();
        view.findViewById(R.id.tv_pop_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_pop_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(this);
        // PopupWindow closes on outside touches only when it has a background, hence the
        // transparent drawable paired with setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before checking the id also covers the cancel item, which needs no other
        // action.
        dismiss();
        if (v.getId() == R.id.tv_pop_camera) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 300);
            } else {
                ImgUtil.selectCamera(mActivity, imgName);
            }
        } else if (v.getId() == R.id.tv_pop_gallery) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            } else {
                ImgUtil.selectGallery(mActivity);
            }
        }
    }
}
