/*
 * Handles a tap on a finished-download notification. It reads the file name and id from the
 * launching intent and cancels the matching notification. It then hands the file name on to the
 * completed-downloads screen and closes itself without showing a layout.
 */
package cn.elbefen.framework.activity;

import android.app.NotificationManager;
import android.os.Bundle;
import android.util.Log;

import cn.elbefen.declare.api.IFileFinaDb;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.framework.imageviewer.filedb.FileDb;
import cn.elbefen.uikit.BaseActivity;

import java.util.List;

/**
 * 点击通知栏完成的下载进入的界面
 */
public class FileDownCompleteActivity extends BaseActivity {

    public static final String FILE_NAME = "file_name";
    public static final String FILE_ID = "FILE_ID";
    private String file_name;
    private String file_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        file_name = getIntent().getStringExtra(FILE_NAME);
        file_id = getIntent().getStringExtra(FILE_ID);

        Log.d("当前的路径555",file_name+"======");
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        IFileFinaDb mIFileFinaDb = ApplicationImpl.getIApplication().getIFileFinaDb();
        // Records are looked up by the file id, and the first match's id is used as the
        // notification id, so the notification must have been posted with that id; an empty result
        // skips the cancel.
        List<FileDb> fileList = mIFileFinaDb.findByType(file_id);
        if (fileList.size() > 0 && manager != null) {
            manager.cancel(fileList.get(0).getId());
        }

        ApplicationImpl.getIApplication().getPackageInfo().gotoCompleteDown(this,file_name);
        finish();
    }

}
