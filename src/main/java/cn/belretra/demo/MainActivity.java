/*
 * Shows a screen with one text field and, on creation, asks for external storage write permission
 * through EasyPermissions. init runs from onCreate and is annotated so EasyPermissions can call it
 * again once the storage request code is granted. A static helper reads a string from an installed
 * package's manifest meta-data.
 */
package cn.belretra.demo;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity {

    public final static int REQUEST_PERMISSION_STORAGE = 0;
    public final static int REQUEST_PERMISSION_CAMERA = 1;

    private EditText edtSignUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        edtSignUrl = (EditText) findViewById(R.id.edt_sign_url);
        init();
    }


    /**
     * Returns null in each of these cases: context is null, key is empty, the package is not
     * installed (the NameNotFoundException is printed and swallowed), the package has no
     * meta-data, or the key is absent or holds no string. packageName itself is not checked here.
     */
    public static String getAppMetaData(Context context, String packageName, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    /**
     * Does nothing when the permission is already held, so a repeat call after a grant is
     * harmless. When the permission is missing, the request goes out under
     * REQUEST_PERMISSION_STORAGE, which must equal the annotation value for the grant to lead back
     * here.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION_STORAGE)
    public void init() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "请同意使用存储功能", REQUEST_PERMISSION_STORAGE, perms);
        }
    }


    /**
     * The (View) parameter gives this method the signature an android:onClick layout attribute
     * requires; clear below has the same shape.
     */
    public void sign(View view) {
        String signUrl = edtSignUrl.getText().toString().trim();
    }

    public void clear(View view) {
        edtSignUrl.setText("");
    }
}
