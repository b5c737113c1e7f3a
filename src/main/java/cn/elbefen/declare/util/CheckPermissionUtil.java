/*
 * Each public check builds a permission set and hands it to checkPermission, which requests only
 * the missing ones under a fixed request code. The grant result arrives in the Activity's
 * onRequestPermissionsResult with that code. The overlay check works differently: it opens the
 * system settings page, and its result arrives in onActivityResult.
 */
package cn.elbefen.declare.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查：已有权限返回true；缺少时向用户申请并返回false，授权后再次操作即可
 */
public class CheckPermissionUtil {

    /**
     * 相册（存储）权限请求码
     */
    public static final int REQUEST_CODE_ALBUM = 4096;
    /**
     * 相机、麦克风权限请求码
     */
    public static final int REQUEST_CODE_CAMERA = 4097;
    /**
     * 悬浮窗权限请求码，ChatRoomActivity按此码提示
     */
    public static final int REQUEST_CODE_DRAW_OVERLAYS = 4098;
    /**
     * 录音权限请求码（语音识别）
     */
    public static final int REQUEST_CODE_RECORD_AUDIO = 4099;
    /**
     * 录制视频、保存图片权限的默认请求码
     */
    public static final int REQUEST_CODE_RECORD = 4100;

    /**
     * 相册权限
     */
    public static boolean checkAlbumPermission(Activity activity) {
        return checkPermission(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ALBUM);
    }

    /**
     * 相机权限，视频时同时需要麦克风
     */
    public static boolean checkCameraPermission(Activity activity) {
        return checkPermission(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_CAMERA);
    }

    /**
     * 悬浮窗权限，没有时打开系统设置页
     */
    public static boolean checkDrawOverlays(Activity activity) {
        // Below API 23 the overlay permission is granted at install, so the check returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            // The result comes back in onActivityResult with REQUEST_CODE_DRAW_OVERLAYS, where
            // Settings.canDrawOverlays can be checked again.
            activity.startActivityForResult(intent, REQUEST_CODE_DRAW_OVERLAYS);
            return false;
        }
        return true;
    }

    /**
     * 录音权限（语音识别）
     */
    public static boolean checkPermissions(Activity activity) {
        return checkPermission(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
    }

    /**
     * 录制视频与保存图片所需的相机、麦克风、存储权限
     */
    public static boolean hasPermission(Context context) {
        // Uses REQUEST_CODE_RECORD so the result can be told apart from the other checks.
        return hasPermission(context, REQUEST_CODE_RECORD);
    }

    public static boolean hasPermission(Context context, int requestCode) {
        // The cast requires an Activity; an Application or Service context throws
        // ClassCastException.
        return checkPermission((Activity) context, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    private static boolean checkPermission(Activity activity, String[] permissions, int requestCode) {
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            // Example: with camera granted and audio denied, only RECORD_AUDIO is requested.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        // An empty list means every permission in the set is granted, so no dialog is shown.
        if (deniedList.isEmpty()) {
            return true;
        }
        // Non-blocking: the dialog shows later, so false here means not yet granted, not denied.
        ActivityCompat.requestPermissions(activity, deniedList.toArray(new String[deniedList.size()]), requestCode);
        return false;
    }
}
