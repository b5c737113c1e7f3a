/*
 * Shows the app's logo, name and installed version on the about screen. The logo and name come
 * from the layout unless the application's resource service supplies replacements, which it looks
 * up by the view ids. The version text comes from the package manager's entry for this package.
 */
package cn.elbefen.core.Activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.declare.api.IApplication;
import cn.elbefen.declare.api.IResourceService;
import cn.elbefen.uikit.BaseActivity;

/**
 * 关于我们：应用图标、名称和版本号。应用可以通过资源服务替换图标和名称，没有配置时用布局里的。
 */
public class AboutActivity extends BaseActivity {

    private ImageView about_logo;
    private TextView txt_about_name;
    private TextView txt_about_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("关于我们");
        about_logo = (ImageView) findViewById(R.id.about_logo);
        txt_about_name = (TextView) findViewById(R.id.txt_about_name);
        txt_about_version = (TextView) findViewById(R.id.txt_about_version);

        // The resource service throws NotFoundException for anything it does not replace.
        IResourceService mIResourceService = ((IApplication) getApplicationContext()).getResourceService();
        // Without a resource service, the layout's logo and name stay as they are.
        if (mIResourceService != null) {
            try {
                // Each replacement is tried on its own, so a missing logo does not stop the name
                // from being replaced. The view ids, not drawable or string ids, are the lookup
                // keys.
                about_logo.setImageDrawable(mIResourceService.getDrawable(R.id.about_logo));
            } catch (Resources.NotFoundException e) {
            }
            try {
                txt_about_name.setText(mIResourceService.getString(R.id.txt_about_name));
            } catch (Resources.NotFoundException e) {
            }
        }
        // If the lookup fails, the version view keeps whatever text the layout gave it.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, a versionName of 1.2.0 shows as 版本号：V1.2.0.
            txt_about_version.setText("版本号：V" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
}
