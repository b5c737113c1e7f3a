/*
 * Screen that offers an app update for an APK path and version passed in by the caller. Builder
 * puts both strings into Intent extras, onCreate reads them back, hands them to
 * LayoutUpdateVersion through setUrl and returns them again through the iUpdateVeersion getters. A
 * full wake lock is created once and held only between onResume and onPause, and those two
 * callbacks are forwarded to the view in the same order.
 */
package cn.elbefen.sso.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import cn.elbefen.sso.R;
import cn.elbefen.sso.inter.iUpdateVeersion;
import cn.elbefen.sso.view.LayoutUpdateVersion;
import cn.elbefen.uikit.BaseActivity;

public class UpdateVersionActivity extends BaseActivity implements iUpdateVeersion {


    private LayoutUpdateVersion ll_update_version;
    private String apkPath;
    private String version;
    public static final String APPNAME = "appName";
    public static final String APKPATH = "apkPath";
    public static final String VERSION = "version";
    private PowerManager.WakeLock mWakeLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_version);
        // Either extra is null if the launcher left it out; the null is passed on unchanged to
        // setUrl and the getters.
        apkPath = getIntent().getStringExtra(APKPATH);
        version = getIntent().getStringExtra(VERSION);
        initWidgeet();
    }

    public void initWidgeet() {
        ll_update_version = (LayoutUpdateVersion) findViewById(R.id.ll_update_version);
        ll_update_version.setUrl(apkPath, version);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // Created here but not acquired; FULL_WAKE_LOCK keeps the screen fully on while held.
            // If the power service is unavailable, mWakeLock stays null and the resume and pause
            // steps skip it.
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock != null) {
            // Acquired without a timeout, so the release in onPause is what frees it; each resume
            // acquires once and each pause releases once, keeping the counts paired.
            mWakeLock.acquire();
        }
        if (ll_update_version != null) {
            ll_update_version.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        if (ll_update_version != null) {
            ll_update_version.onPause();
        }
    }

    @Override
    public String getApkPath() {
        return this.apkPath;
    }

    @Override
    public String gerMaxVersion() {
        return this.version;
    }


    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        private Intent build(String apkPath, String version) {
            Intent intent = new Intent(mContext, UpdateVersionActivity.class);
            // Keys are the same constants onCreate reads, so renaming one must be done on both
            // sides.
            intent.putExtra(APKPATH, apkPath);
            intent.putExtra(VERSION, version);
            return intent;
        }

        public void launch(String apkPath, String version) {
            mContext.startActivity(build(apkPath, version));
        }


    }
}
