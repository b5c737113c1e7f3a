/*
 * Activity that shows the signature layout and, as soon as it is created, asks for permission to
 * write external storage, reporting the outcome with short toasts. On API levels above Lollipop
 * the request runs on each onCreate. The system answers asynchronously through
 * onRequestPermissionsResult. The nested Builder starts the activity from a given Context with an
 * Intent that carries no extras.
 */
package cn.elbefen.sso.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import cn.elbefen.sso.R;
import cn.elbefen.uikit.BaseActivity;

public class SignatureActivitty extends BaseActivity {

    /**
     * Request code handed to requestPermissions; onRequestPermissionsResult only reacts to results
     * carrying this value and ignores all others.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        gainPermission();


    }

    private void gainPermission() {
        // The test is strictly greater than LOLLIPOP, so API 21 and below neither request nor
        // toast anything.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // When the permission is missing, the system dialog opens and the answer arrives later
            // in onRequestPermissionsResult; when it is already granted, the toast is shown at
            // once.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
            } else {

                Toast.makeText(this, "已开启权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                // Only index 0 is read because exactly one permission was requested; an empty
                // result array, as when the request is interrupted, falls into the denied branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "已打开权限！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请打开权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    public static class Builder {

        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Private, so outside code can only start the activity through launch.
         */
        private Intent build() {
            Intent intent = new Intent(mContext, SignatureActivitty.class);
            return intent;
        }

        public void launch() {
            mContext.startActivity(build());
        }
    }
}
