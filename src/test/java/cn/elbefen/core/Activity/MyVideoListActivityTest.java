/*
 * Opens the doctor's video list from the home menu grid and checks the listed videos and the
 * unread like count. It follows a like to the player's intent, then resumes the list and waits for
 * the unread badge to hide. HomeSteps' text, tap and next find views by their text and take the
 * next started screen.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.core.HomeSteps.next;
import static cn.elbefen.core.HomeSteps.tap;
import static cn.elbefen.core.HomeSteps.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import backend.BackendServer;
import cn.elbefen.core.Module.Video.VideoCardInfo;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** The doctor's patient-education videos (home menu 我的患教) and the likes they got. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoListActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void videosAndUnreadLikesWhichTheLikesListReads() throws Exception {
        Activity main = AppDriver.signIn();
        // The label's parent is the grid cell; the grid needs that cell and its index.
        View menu = (View) text(main.getWindow().getDecorView(), "我的患教").getParent();
        android.widget.GridView grid = (android.widget.GridView) menu.getParent();
        // The item click goes through the grid, because clicking the cell itself would not reach
        // the grid's item listener.
        grid.performItemClick(menu, grid.indexOfChild(menu), 0);
        MyVideoListActivity videos = next(main, MyVideoListActivity.class);
        text(videos.getWindow().getDecorView(), "高血压患者的日常血压管理");
        text(videos.getWindow().getDecorView(), "冠心病患者如何科学运动");
        // Finds the badge showing 2 inside the praise count view and keeps it, so the later resume
        // can check that it hides.
        TextView unread = text(videos.findViewById(R.id.view_praise_count), "2");

        tap(videos, "收到的赞");
        MyPraiseListActivity likes = next(videos, MyPraiseListActivity.class);
        tap(likes, "李秀英赞了你的视频");
        // Peeks without removing until the player's intent exists, then pops it.
        AppDriver.waitFor("player", () -> Shadows.shadowOf(likes).peekNextStartedActivity() != null);
        Intent player = Shadows.shadowOf(likes).getNextStartedActivity();
        // The extras carry the whole card list plus the index of the card to show; a missing index
        // gives -1, and get(-1) throws.
        List<VideoCardInfo> cards = (List<VideoCardInfo>) player.getSerializableExtra(VideoPlayerPageActivity.VIDEO_CARD_LIST_INFO);
        VideoCardInfo shown = cards.get(player.getIntExtra(VideoPlayerPageActivity.VIDEO_CARD_LIST_INFO_CURRENT_POS, -1));
        // The liked video is the one the player opens on.
        assertEquals("高血压患者的日常血压管理", shown.name);

        // Back on the list, the likes have been read.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(videos);
        // Waits after the resume for the badge to stop being shown.
        AppDriver.waitFor("likes read", () -> !unread.isShown());
    }
}
