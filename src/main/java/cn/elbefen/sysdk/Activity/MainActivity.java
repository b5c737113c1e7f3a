/*
 * Runs the home screen. onCreate finishes every activity held in SsoNetUtil.commonActivytiList,
 * empties that shared list and adds itself to SsoNetUtil.activytiList. It also shows the
 * notification dialog, starts Tencent push when a push service is provided, and registers itself
 * as both static WebViewBusiness video listeners; onDestroy sets them back to null. Every resume
 * empties one picture folder on external storage, and every pause empties two more. The back key
 * only exits on a second press within five seconds, and web page video callbacks open either the
 * video list or a live player built from a JSON card.
 */
package cn.elbefen.sysdk.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.elbefen.core.Activity.MyVideoListActivity;
import cn.elbefen.core.Activity.VideoLivePlayerActivity;
import cn.elbefen.core.Module.Video.H5VideoCardInfo;
import cn.elbefen.core.Module.Video.VideoCardInfo;
import cn.elbefen.core.View.dialog.NotificationDialog;
import cn.elbefen.declare.api.IPushTencentService;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.framework.webview.WebViewBusiness;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.sysdk.R;
import cn.elbefen.uikit.BaseActivity;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MainActivity extends BaseActivity implements WebViewBusiness.OnVideoListener, WebViewBusiness.OnVideoPlayH5Listener{
    /**
     * True means the next back press only arms the exit; false means a press within 5000 ms of
     * clickTime falls through to the default back handling.
     */
    private boolean isFirst = true;
    /**
     * Wall-clock milliseconds of the last arming back press; it is only read while isFirst is
     * false.
     */
    private  long clickTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobclickAgent.onPageStart("首页");
        // Null entries are skipped; the list is static state shared through SsoNetUtil, so these
        // are activities opened before the home screen.
        for (Activity mActivity:SsoNetUtil.commonActivytiList){
            if(mActivity!=null){
                mActivity.finish();
            }
        }
        NotificationDialog.getInstance(this).showDialog();
        IPushTencentService mIPushTencentService = ApplicationImpl.getIApplication().getTencentPushService();
        if(mIPushTencentService!=null){
            mIPushTencentService.initTentcentPush(this);
        }
        // Emptied after the loop, so the list keeps no references to the activities just finished.
        SsoNetUtil.commonActivytiList.clear();
        SsoNetUtil.activytiList.add(this);
        // Static registration; onDestroy replaces both listeners with null so WebViewBusiness does
        // not keep pointing at a destroyed activity.
        WebViewBusiness.setOnVideoListener(this);
        WebViewBusiness.setOnVideoPlayH5Listener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so files written to chatImage while another
        // screen was on top are removed when home returns.
        deleteChatVideoImage();
    }

    //删除文件夹中的内容
    public   void deleteChatVideoImage() {
        //图片保存父目录路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        //保存图片的子目录文件夹
        String dirName = "chatImage";
        File appDir = new File(root, dirName);
        if (appDir.exists()) {
            // listFiles returns null when the path is not a readable directory. Only direct
            // children are deleted, delete results are ignored, and a subfolder that still has
            // contents stays.
            File[] file = appDir.listFiles();
            if (file != null) {
                for (File file1 :file
                     ) {
                    if (file1 != null && file1.exists()) {
                        file1.delete();
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unlike chatImage, duorentouxiang sits in the app-specific Downloads directory, while
        // erweima16 sits at the external storage root.
        deleteChatMessageImage();
        deleteUploadMessageImage();
    }
    public   void deleteChatMessageImage() {
        //图片保存父目录路径
        String root = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        //保存图片的子目录文件夹
        String dirName = "duorentouxiang";
        File appDir = new File(root, dirName);
        if (appDir.exists()) {
            File[] file = appDir.listFiles();
            if (file != null) {
                for (File file1 :file
                ) {
                    if (file1 != null && file1.exists()) {
                        file1.delete();
                    }
                }
            }
        }
    }
    public   void deleteUploadMessageImage() {
        //图片保存父目录路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        //保存图片的子目录文件夹
        String dirName = "erweima16";
        File appDir = new File(root, dirName);
        if (appDir.exists()) {
            File[] file = appDir.listFiles();
            if (file != null) {
                for (File file1 :file
                ) {
                    if (file1 != null && file1.exists()) {
                        file1.delete();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebViewBusiness.setOnVideoListener(null);
        WebViewBusiness.setOnVideoPlayH5Listener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays false, so a back press that only arms or re-arms the exit is reported as consumed
        // and nothing closes.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirst) {
                Toast.makeText(this, "再点击一次退出", Toast.LENGTH_LONG).show();
                isFirst = false;
                clickTime = System.currentTimeMillis();
            } else if (!isFirst) {
                // Example: a press at t=10000 arms; a press at 13000 (gap 3000) resets isFirst and
                // passes to super; a press at 16000 instead (gap 6000) shows the toast again and
                // re-arms from 16000.
                if (System.currentTimeMillis() - clickTime < 5000) {
                    isFirst = true;
                    return super.onKeyDown(keyCode, event);
                } else {
                    Toast.makeText(this, "再点击一次退出", Toast.LENGTH_LONG).show();
                    isFirst = false;
                    clickTime = System.currentTimeMillis();
                }
            }

            return flag;
        }
        // Keys other than back are never intercepted.
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onVideo(Context context) {
        Intent intent = new Intent(context, MyVideoListActivity.class);
        // The list screen receives the string "H5" under key "isH5"; the passed context is only
        // used to build the intent, which this activity starts.
        intent.putExtra("isH5","H5");
        startActivity(intent);
    }

    @Override
    public void onVideoPlayH5(Context context, String card) {
        Gson gason = new Gson();
        // card must be JSON matching H5VideoCardInfo; it is converted to a VideoCardInfo, which
        // travels as the VIDEO_CARD_INFO extra.
        H5VideoCardInfo mH5VideoCardInfo = gason.fromJson(card, H5VideoCardInfo.class);
        VideoCardInfo mVideoCardInfo = new VideoCardInfo().ToVideoInfo(mH5VideoCardInfo);
        Intent intent = new Intent(context, VideoLivePlayerActivity.class);
        intent.putExtra(VideoLivePlayerActivity.VIDEO_CARD_INFO, mVideoCardInfo);
        startActivity(intent);
    }
}
