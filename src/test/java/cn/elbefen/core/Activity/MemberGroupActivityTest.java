/*
 * Drives a patient group screen end to end against the local backend. It opens the group through
 * the web bridge's OpenGroupList route, then adds a patient through the picker screen. It then
 * swipes one member's row open and deletes that member. openGroup, row and swipeLeft are static
 * and package-visible. Setup and teardown run the chat room test's bus and IM reset around the
 * server's start and stop.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.framework.webview.WebViewBusiness;
import cn.elbefen.sysdk.AppDriver;

/** A patient group opened from its web page: add patients to it, remove one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MemberGroupActivityTest {

    @Before
    public void startServer() throws Exception {
        // The reset runs before the server starts and again after it stops, so this class neither
        // inherits nor leaves behind that state.
        ChatRoomActivityTest.freshBusAndIm();
        BackendServer.start();
    }

    @After
    public void stopServer() throws Exception {
        BackendServer.stop();
        ChatRoomActivityTest.freshBusAndIm();
    }

    /** The group page as the web page's OpenGroupList route opens it. */
    static MemberGroupActivity openGroup(Activity from) throws Exception {
        // The bridge wraps a throwaway WebView only so it can be fed the JSON route message a page
        // would send. The groupId and groupName in param are what the group screen then works
        // from.
        new WebViewBusiness(from, null, new WebView(from), "", null, 0)
                .pushNative("{\"router\":\"OpenGroupList\",\"param\":{\"groupId\":\"G1015001\",\"groupName\":\"高血压\"}}");
        // Runs the posted main-looper tasks so the route's screen start is recorded before next()
        // looks for it.
        ShadowLooper.idleMainLooper();
        return AppDriver.next(from, MemberGroupActivity.class);
    }

    /** The list row showing the patient's name. */
    static View row(Activity screen, String name) throws Exception {
        ListView list = screen.findViewById(R.id.lv_memeber_divide_groups);
        // Polls until the list shows the name, because rows arrive from a server reply. The loop
        // below then picks out the exact child.
        waitFor(name, () -> shows(list, name));
        // getChildCount counts only laid-out rows, not adapter items, so the name must be on
        // screen to be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test, with the name as its message, when no laid-out child shows it.
        throw new AssertionError(name);
    }

    /** A finger drawn left across the row, past its hidden delete button. */
    static void swipeLeft(View row) {
        long now = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // Five x positions, 300 down to 0 px. The first becomes DOWN and the rest MOVE, 10 ms
        // apart, so the finger travels 300 px leftward in 40 ms.
        float[] path = {300, 280, 200, 100, 0};
        for (int i = 0; i < path.length; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, path[i], y, 0));
        }
        // UP at 50 ms, 10 ms after the last move, ends the gesture at x 0.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, y, 0));
    }

    @Test
    public void patientsAreAddedAndRemoved() throws Exception {
        Activity main = AppDriver.signIn();
        MemberGroupActivity group = openGroup(main);
        // The group name from the route's param appears on the screen.
        assertTrue(shows(group, "高血压"));
        row(group, "王建国");

        group.findViewById(R.id.ll_member_group_add_member).performClick();
        Activity add = AppDriver.next(group, AddMemberGroupActivity.class);
        View done = ((ViewGroup) add.findViewById(R.id.ll_base_title_right)).getChildAt(0);
        // Done with nothing selected must only toast, not finish the picker.
        done.performClick();
        assertEquals("请选择需要添加的患者", ShadowToast.getTextOfLatestToast());

        row(add, "陈晓东").findViewById(R.id.ll_member_item).performClick();
        done.performClick();
        // With one patient selected, done closes the picker after the add.
        waitFor("added", add::isFinishing);

        // Opens the group again instead of reusing the first screen, so the list is read anew and
        // includes the added patient.
        MemberGroupActivity again = openGroup(main);
        row(again, "陈晓东");
        View wang = row(again, "王建国");
        View swipe = wang.findViewById(R.id.sll_main);
        swipeLeft(swipe);
        // A layout pass, such as a row's detail arriving, keeps the row open on its delete button.
        swipe.requestLayout();
        waitFor("layout", () -> !swipe.isLayoutRequested());
        // Open means the item content is shifted left by exactly the delete button's width. For
        // example, an 80 px button puts the item's left at -80.
        assertEquals(-wang.findViewById(R.id.tv_delete).getWidth(), wang.findViewById(R.id.ll_member_item).getLeft());
        wang.findViewById(R.id.tv_delete).performClick();
        waitFor("removed", () -> !shows(again.findViewById(R.id.lv_memeber_divide_groups), "王建国"));
        assertTrue(shows(again, "陈晓东"));
        // Deleting a member leaves the group screen open.
        assertFalse(again.isFinishing());
    }
}
