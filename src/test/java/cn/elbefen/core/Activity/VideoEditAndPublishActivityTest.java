/*
 * Walks the add-video flow from My videos through the record screen into the editor, then
 * publishes, against the local backend. The HomeSteps helpers tap views by text, pick files into
 * result-based pickers, hand a result back and check that text is shown. The editor's cover,
 * caption and product sections are read through their models and fields, and publishing is proven
 * by My videos showing the new caption.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.core.HomeSteps.answer;
import static cn.elbefen.core.HomeSteps.next;
import static cn.elbefen.core.HomeSteps.pick;
import static cn.elbefen.core.HomeSteps.tap;
import static cn.elbefen.core.HomeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.elbefen.core.Module.home.video.VideoConvertModel;
import cn.elbefen.core.R;
import cn.elbefen.framework.tencentvideo.TCVideoRecordActivity;
import cn.elbefen.sysdk.AppDriver;

/** Adding a video from My videos: pick it, then covers, caption and a product in the editor, then publish it. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditAndPublishActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void aPickedVideoIsEditedAndPublishedToMyVideos() throws Exception {
        Activity main = AppDriver.signIn();
        // Camera, audio and storage permissions are granted up front so the record screen can open
        // without a permission prompt.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyVideoListActivity videos = Robolectric.buildActivity(MyVideoListActivity.class).setup().get();
        tap(videos, "添加视频");
        TCVideoRecordActivity record = next(videos, TCVideoRecordActivity.class);
        String dir = main.getCacheDir().getPath();
        // The picked path is under the app's cache dir, so the same string can be compared later
        // against the covers model.
        pick(record, dir + "/clip.mp4");
        // The home page opens the editor on the picked video's event.
        VideoEditAndPublishActivity editor = next(main, VideoEditAndPublishActivity.class);
        // The cover layout's model holds the video path and both cover paths; it is the same
        // object read again after the vertical cover is changed.
        VideoConvertModel covers = editor.mUploadConverLayout.getVideoConvertModel();
        assertEquals(dir + "/clip.mp4", covers.getVideoPath());

        tap(editor, "发布");
        // Idling the main looper runs the posted validation so its toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast());

        // The editor starts with the app's own covers; the doctor swaps the vertical one.
        assertTrue(covers.getVideoAcrossConverrtt().endsWith("videoacross.jpg"));
        // The cover row is reached by position: the second child of the layout's first child, with
        // the vertical cover's change control as the third child of its first cell.
        ViewGroup coverRow = (ViewGroup) ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.mUploadConverLayout)).getChildAt(0)).getChildAt(1);
        ((ViewGroup) coverRow.getChildAt(0)).getChildAt(2).performClick();
        tap(editor, "上传竖版封面");
        // Picking the image puts its path straight into the shared covers model.
        pick(editor, dir + "/vertical.jpg");
        assertEquals(dir + "/vertical.jpg", covers.getVideoVerticalConvert());
        ViewGroup caption = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.mEditTextVideoLayout)).getChildAt(0);
        ((EditText) caption.getChildAt(0)).setText("高血压患者的饮食建议");
        // The typed caption flows into the edit-text layout's model, which publishing reads.
        assertEquals("高血压患者的饮食建议", editor.mEditTextVideoLayout.getVideoEditTextModel().getVdieoEditText());

        tap(editor, "添加推荐商品");
        // The product picker is started for a result; the captured intent is used to build the
        // mall screen so the answer goes back to the editor with the right request.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(editor).getNextStartedActivityForResult();
        MallListActivity products = Robolectric.buildActivity(MallListActivity.class, asked.intent).setup().get();
        tap(products, "上臂式电子血压计");
        answer(editor, asked, products);
        text(editor.getWindow().getDecorView(), "上臂式电子血压计");
        // The chosen product reaches the editor both as shown text and as the stored mall info id.
        assertEquals("SPU1015002", editor.mRecommendMallInfo.id);

        // publishing uploads covers and video, and My videos lists the new one
        Shadows.shadowOf(editor).clearNextStartedActivities();
        tap(editor, "发布");
        // The start queue was cleared just before publishing, so any activity that shows up here
        // comes from the publish finishing its uploads.
        AppDriver.waitFor("published", () -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
        MyVideoListActivity mine = next(editor, MyVideoListActivity.class);
        RecyclerView list = mine.findViewById(R.id.view_teletext_list);
        // The list grows to three after publishing.
        AppDriver.waitFor("list", () -> list.getAdapter().getItemCount() == 3);
        // Position 2 must be scrolled into view so the RecyclerView binds that row before its text
        // is checked.
        list.scrollToPosition(2);
        text(list, "高血压患者的饮食建议");
    }
}
