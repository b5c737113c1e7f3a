/*
 * Shown after a download finishes, with the file path in the FILE_NAME extra. Tapping the
 * completion label checks that the file exists and, if so, offers it through a share chooser typed
 * as a spreadsheet. openDoc is a second way to open the path, launching one office app by package
 * name with viewer options in the extras. The Builder starts the screen with the path.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.R;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.uikit.BaseActivity;

import java.io.File;

public class DownCompleteActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvv_down_complete;
    public static final String FILE_NAME = "FILE_NAME";

    /**
     * The "" default is overwritten in onCreate by whatever the extra holds, which is null when
     * the extra is absent.
     */
    public String fileName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_complete);
        fileName = getIntent().getStringExtra(FILE_NAME);
        tvv_down_complete = (TextView) findViewById(R.id.tvv_down_complete);
        tvv_down_complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvv_down_complete){
            Log.d("当前的路径2",fileName+"======"+new File(fileName).exists());

            // When the file is missing the tap does nothing and no message is shown.
            if (new File(fileName).exists()){
                Log.d("当前的路径1",fileName+"======");
                getExcelFileIntent();
            }


        }
    }

    /**
     * Looks the app up by package name; when it is not installed, getLaunchIntentForPackage
     * returns null and a toast asks the user to install it, otherwise its launch intent gets the
     * file and option extras.
     */
    public void openDoc() {
        Intent intent = getPackageManager().getLaunchIntentForPackage("cn.wps.moffice_eng");
        if (intent == null) {
            //    未安装WPS应用,给出提示
            Toast.makeText(this, "请安装WPS", Toast.LENGTH_LONG).show();
        } else {
            Bundle data = new Bundle();
            data.putString("OpenMode", "Normal");
            //发送保存广播
            data.putBoolean("SendSaveBroad", true);
            //发送关闭广播
            data.putBoolean("SendCloseBroad", true);
            //发送HOME键广播
            data.putBoolean("HomeKeyDown", true);
            //发送Back键广播
            data.putBoolean("BackKeyDown", true);
            //不显示打开方式对话框
            data.putBoolean("IsShowView", false);
            //自动跳转
            data.putBoolean("AutoJump", true);

            data.putString("ThirdPackage", getPackageName());
            intent.setAction(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The raw path string is parsed as a Uri and passed as the intent data.
            intent.setData(Uri.parse(fileName));
            intent.putExtras(data);

            startActivity(intent);
        }
    }

    public void getExcelFileIntent() {

        // Builds a SEND intent carrying the file as a stream, so the receiving app chosen by the
        // user decides how to open it.
        Intent shareFile = new Intent("android.intent.action.SEND");

        String text = "打开orc文件";
        String type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        Uri mUri;
        if (Build.VERSION.SDK_INT >= 24) {
            mUri = FileProvider.getUriForFile(this, NetConst.getPackageName() + ".provider", new File(fileName));
        } else {
            mUri = Uri.fromFile(new File(fileName));
        }
        shareFile.setType(type);
        shareFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareFile.putExtra(Intent.EXTRA_STREAM, mUri);
        // The chooser asks the user to pick the receiving app each time instead of using a
        // default.
        Intent chooser = Intent.createChooser(shareFile, text);
        startActivity(chooser);
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;

        }

        private Intent build(String filename) {
            Intent intent = new Intent(mContext, DownCompleteActivity.class);
            intent.putExtra(FILE_NAME, filename);
            return intent;
        }

        public void launch(String filename) {
            mContext.startActivity(build(filename));
        }
    }
}
