/*
 * A view for the app-update screen. It shows the app name and target version, lets the user start
 * downloading the new APK or leave, shows download progress, and opens the system installer for a
 * finished download. setUrl must run before the user taps download, because startUpdate and the
 * preference keys read the URL and version it stores. The host calls onResume and onPause:
 * onResume either installs a recorded, existing APK or registers this view with ApkDownService so
 * onServiceProgress can update the bar, and onPause unregisters it. The context is cast to
 * iUpdateVeersion and UpdateVersionActivity, so it must be both.
 */
package cn.elbefen.sso.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.base.IViewStateChangeListener;
import cn.elbefen.declare.base.IViewStatePauseChangeListener;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.SYConfStorage;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.declare.util.PreferencesUtil;
import cn.elbefen.sso.Activity.UpdateVersionActivity;
import cn.elbefen.sso.R;
import cn.elbefen.sso.inter.iUpdateVeersion;
import cn.elbefen.sso.service.apkdown.ApkDownService;

import java.io.File;
import java.text.DecimalFormat;

public class LayoutUpdateVersion extends FrameLayout implements View.OnClickListener , IViewStateChangeListener ,IViewStatePauseChangeListener , ApkDownService.OnServiceProgressListener {


    private ProgressBar pb_update_progress;
    private TextView tv_update_progress;
    private TextView tv_update_version_down;
    private TextView tv_update_version_no_down;
    private TextView tv_update_version_name;
    private TextView tv_update_version;
    private TextView tv_update_version_detail;
    /**
     * Both stay empty until setUrl. The version is part of every preference key, and both values
     * are sent to ApkDownService.
     */
    private String version = "";
    private String apkUrl = "";

    public LayoutUpdateVersion(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public LayoutUpdateVersion(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public LayoutUpdateVersion(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    public void  setUrl(String apkUrl ,String version){

        // The cast throws ClassCastException if the context does not implement iUpdateVeersion;
        // the fields are set only when the cast yields a non-null value.
        iUpdateVeersion miUpdateVeersion=  (iUpdateVeersion) getContext();
        if(miUpdateVeersion!=null){
            this.apkUrl = apkUrl;
            this.version = version;
            iAppPackageInfo packageInfo = ApplicationImpl.getIApplication().getPackageInfo();
            // Labels change only when package info is available; the TextViews themselves come
            // from initWidget.
            if(packageInfo!=null && tv_update_version_detail!=null){
                tv_update_version_detail.setText("您的当前APP版本较低，请更新至"+version+"版本");
                tv_update_version_name.setText(packageInfo.getAppName());
                tv_update_version.setText("版本v"+version);
            }
        }

    }
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_updateversion, this);

        tv_update_version_detail = (TextView)findViewById(R.id.tv_update_version_detail);
        tv_update_version_name = (TextView)findViewById(R.id.tv_update_version_name);
        tv_update_version = (TextView)findViewById(R.id.tv_update_version);
        tv_update_version_down = (TextView)findViewById(R.id.tv_update_version_down);
        tv_update_version_no_down = (TextView)findViewById(R.id.tv_update_version_no_down);
        pb_update_progress = (ProgressBar)findViewById(R.id.pb_update_progress);
        tv_update_progress = (TextView)findViewById(R.id.tv_update_progress);

        tv_update_version_down.setOnClickListener(this);
        tv_update_version_no_down.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Tapping download disables and hides both buttons and shows the bar and percent text
        // before the service starts, so the hidden button cannot start a second download.
        if(v.getId()==R.id.tv_update_version_down){
            tv_update_version_down.setClickable(false);
            tv_update_version_no_down.setVisibility(GONE);
            tv_update_version_down.setVisibility(GONE);
            pb_update_progress.setVisibility(VISIBLE);
            tv_update_progress.setVisibility(VISIBLE);
            startUpdate();
        }
        // Closing requires the context to be an UpdateVersionActivity, or the cast throws.
        if(v.getId()==R.id.tv_update_version_no_down){
            ((UpdateVersionActivity)getContext()).finish();
        }
    }

    @Override
    public void onResume() {
        // With version "2.0" the keys are "apkFile2.0" and "isDownComplete2.0"; if setUrl has not
        // run yet they are just "apkFile" and "isDownComplete".
        String path = PreferencesUtil.getPreferences("apkFile" + version, "");
        // Installs only when the flag is true, the path is non-empty and the file exists.
        // Otherwise the two-button state is restored, and a running download switches back to the
        // bar on its next progress callback.
        if(PreferencesUtil.getPreferences("isDownComplete" + version, false) && !path.equals("") && (new File(path)).exists()){
            //已经下载完成,但是未安装
            installApk(path);
        }else{
            ApkDownService.setOnServiceProgressListener(this);
            tv_update_version_no_down.setVisibility(VISIBLE);
            tv_update_version_down.setVisibility(VISIBLE);
            tv_update_version_down.setClickable(true);
            pb_update_progress.setVisibility(GONE);
            tv_update_progress.setVisibility(GONE);
        }
    }

    @Override
    public void onServiceProgress(long max, long current) {
        if(pb_update_progress!=null && tv_update_progress!=null){
            tv_update_version_no_down.setVisibility(GONE);
            tv_update_version_down.setVisibility(GONE);
            pb_update_progress.setVisibility(VISIBLE);
            tv_update_progress.setVisibility(VISIBLE);
            pb_update_progress.setMax((int) max);
            pb_update_progress.setProgress((int) current);
            tv_update_progress.setVisibility(VISIBLE);
            DecimalFormat df1=new DecimalFormat("0");
            // Percent is current/max*100 rounded to a whole number by pattern "0": max 2,000,000
            // and current 500,000 gives "25%". A max of 0 makes the double division NaN or
            // infinity, which DecimalFormat prints as its symbols.
            String percent=df1.format((current*1.0/(max*1.0))*100);
            tv_update_progress.setText(percent + "%"); }
    }

    /**
     * Left empty; in this class installApk is reached only from onResume.
     */
    @Override
    public void onServiceComplete(String path) {

    }

    @Override
    public void onPause() {
        // Clears the service's listener so progress callbacks stop reaching this view while it is
        // paused.
        ApkDownService.setOnServiceProgressListener(null);
    }

    public void startUpdate() {
        Intent intent = new Intent(getContext(), ApkDownService.class);
        // The service receives the download URL under "apkFile" and the version under "version".
        intent.putExtra("apkFile", apkUrl);
        intent.putExtra("version", version);
        getContext().startService(intent);
    }

    public void   installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 安装apk
            //Android 7.0及以上获取文件 Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(getContext(), NetConst.getPackageName() + ".provider", apkFile);
            //设置intent data
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }else{
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        // The flag and path for this version are cleared before the installer starts, so a later
        // onResume does not reopen it for the same file. A failing startActivity is only printed,
        // and those preferences stay cleared.
        try {
            SYConfStorage.write("KEY_SDK_SY_FIRST_RUN", true);
            PreferencesUtil.putPreferences("isDownComplete" + version, false);
            PreferencesUtil.putPreferences("apkFile" + version, "");
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public interface OnDownProgressListener {
        public void onprogress(long max,long current);
        public void onComplete(String path);
    }
}
