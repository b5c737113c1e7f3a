/*
 * Has no layout of its own: onCreate opens the Matisse video picker limited to one item, and
 * onActivityResult turns the picked path into an event on the default EventBus before finishing.
 * Any outcome of the request, including a cancel, ends the activity.
 */
package cn.elbefen.framework.tencentvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.VideoEditAndPublishInfo;
import cn.elbefen.framework.Glide.GlideLoadEngine;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增短视频：打开选择器取一个视频（本机录好的视频），然后发出 MSG_TYPE_OPEN_VIDEO_EDIT_AND_PUBLISH
 * （带视频路径的VideoEditAndPublishInfo），由首页打开视频编辑发布页，本页关闭。未选视频时直接关闭。
 */
public class TCVideoRecordActivity extends Activity {

    private static final int REQUEST_CODE_CHOOSE_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker opens only on first creation; after a recreate the picker is already on the
        // stack and its result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            Matisse.from(this)
                    .choose(MimeType.ofVideo(), false)
                    .maxSelectable(1)
                    .imageEngine(new GlideLoadEngine())
                    .forResult(REQUEST_CODE_CHOOSE_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_VIDEO && resultCode == RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                VideoEditAndPublishInfo info = new VideoEditAndPublishInfo();
                info.videoPath = paths.get(0);
                EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_OPEN_VIDEO_EDIT_AND_PUBLISH", info));
            }
        }
        // This runs for every result, so a cancelled or empty pick closes this screen without
        // posting anything.
        finish();
    }
}
