/*
 * Downloads a file with FinalHttp into a "shangyizhixin" folder under the app's external Downloads
 * directory, naming it with a timestamp and an .xlsx extension. Progress and success are passed to
 * an OnDownWordCallback. A static flag allows only one download at a time. A separate helper
 * checks the external-storage write permission and requests it on API 23 and above.
 */
package cn.elbefen.framework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class WordDownUtils {
    /**
     * Shared by all callers. It is set before the download starts and cleared on success, on
     * failure, or when external storage is not mounted.
     */
    private static boolean isDown = false;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1233;

    public static void downFile(final Context mContext, String fileUrl, String id, final OnDownWordCallback mOnDownWordCallback) {
        // An empty URL returns silently, while a null URL throws NullPointerException. Neither
        // case touches isDown.
        if (fileUrl.length() == 0)
            return;
        if (isDown) {
            Toast.makeText(mContext, "正在下载", Toast.LENGTH_LONG).show();
            return;
        }
        isDown = true;
        FinalHttp fh = new FinalHttp();

        String sdCard = null;
        // When external storage is not mounted, nothing is downloaded, no callback fires, and the
        // flag is released.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdCard = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

            File file = new File(sdCard);
            if (!file.exists()) {
                file.mkdir();
            }
            String absolutePath = file.getAbsolutePath();

            //新建一个文件夹
            File file1 = new File(absolutePath + "/shangyizhixin");
            //如果不存在
            if (!file1.exists()) {
                //创建文件夹
                file1.mkdir();
            }
            // The target path is the folder followed by "ORC_", the value of
            // TimeUtil.currentTimeMillons() and ".xlsx". This string s is also shown in the
            // success toast.
            String s = file1 + "/ORC_" + TimeUtil.currentTimeMillons() + ".xlsx";
            File file2 = new File(s);
            //如果不存在
            if (!file2.exists()) {
                //创建文件夹
                file1.mkdir();
            }

            // Progress and success go to the optional callback. A failure is only printed and
            // clears isDown, so callers receive no failure notice.
            fh.download(fileUrl, s, new AjaxCallBack<File>() {
                @Override
                public void onLoading(long count, long current) {
                    super.onLoading(count, current);
                    System.out.println("=========" + current + "====" + count);
                    if (mOnDownWordCallback != null) {
                        mOnDownWordCallback.onLoading(count, current);
                    }
                }

                @Override
                public void onSuccess(File path) {
                    super.onSuccess(path);

                    Log.d("下载完成路径是", path + "====");

                    Toast.makeText(mContext, "下载完成，路径是" + s, Toast.LENGTH_LONG).show();
                    // Clearing the flag here lets the next downFile call proceed.
                    isDown = false;
                    if (mOnDownWordCallback != null) {
                        mOnDownWordCallback.onSuccess(path.getPath());
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    System.out.println("=========" + strMsg + "====");
                    isDown = false;
                }
            });
        } else {
            isDown = false;
        }
    }

    /**
     * onLoading receives FinalHttp's total count and current progress. onSuccess receives the path
     * of the file that was saved.
     */
    public interface OnDownWordCallback {
        void onLoading(long count, long current);

        void onSuccess(String filePath);
    }

    /**
     * 判断权限
     */
    public static boolean checkPermissionWrite_EXTERNAL_STORAGE(Context mContext) {
        // Returns true only when the permission is already granted or the API level is below 23.
        // When the permission is missing and no rationale is due, it requests the permission with
        // code 1233 and returns false, and the answer arrives in the Activity's
        // onRequestPermissionsResult. When a rationale is due, it returns false without
        // requesting. On API 23 and above without the grant, mContext must be an Activity for the
        // casts.
        boolean isPermission = false;
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            } else {
                isPermission = true;
            }
        } else {
            isPermission = true;
        }
        return isPermission;
    }
}
