/*
 * Signs in against the test server and exercises the home tab. The first test reads the
 * waiting-inquiry counter and the first of today's inquiries, opens that inquiry's record,
 * switches to the follow-up tab and opens a task. It then uses the wait-reply tile to reach the
 * message tab. Each web screen is identified by the start of its router extra. The second test
 * clicks every item in every menu grid under the navigation view. It records the started
 * activity's short class name plus extras under each label, then compares the whole map with the
 * expected one.
 */
package cn.elbefen.core.View.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import cn.elbefen.core.HomeSteps;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** The home tab: today's counters and inquiries, an inquiry's record, the menu grid's targets. */
@RunWith(RobolectricTestRunner.class)
public class HomePageLayoutTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void todayOpensAnInquiryRecordATaskAndTheReplyTileTheMessages() throws Exception {
        Activity main = AppDriver.signIn();
        TextView waiting = (TextView) main.findViewById(R.id.tv_home_page_wait_inquiry_number);
        // The counter is polled until it is shown, and only then is its text treated as the
        // server's value.
        AppDriver.waitFor("waiting count", () -> waiting.isShown());
        assertEquals("1", waiting.getText().toString());
        TextView first = (TextView) main.findViewById(R.id.tv_footer_video_inquiry_name_age_sex_brithday);
        AppDriver.waitFor("today's inquiries", () -> first.isShown());
        assertTrue(first.getText().toString().startsWith("王建国"));

        main.findViewById(R.id.ll_footer_item).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below reads the same one.
        AppDriver.waitFor("record", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        String router = Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("router");
        assertTrue(router, router.startsWith("/mypatient/recordsdetail?visitNumber=V1015100001&"));
        // Only the path prefix and the orderNo parameter are checked; other parameters in the
        // router may differ.
        assertTrue(router, router.contains("&orderNo=1015GV1015100001&"));

        // The follow-up tab lists today's tasks; one opens its task page.
        HomeSteps.tap(main, "随访任务");
        android.widget.ListView tasks = (android.widget.ListView) main.findViewById(R.id.home_page_footer_ihc_list);
        HomeSteps.text(tasks, "用药提醒");
        // performItemClick on row 0 fires the list's item listener as a tap would. The wait for
        // the task text above makes sure the adapter already holds today's tasks.
        tasks.performItemClick(tasks.getChildAt(0), 0, 0);
        router = Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("router");
        assertTrue(router, router.startsWith("/ihc/taskdetail?taskId=TK1002&"));

        main.findViewById(R.id.ll_home_page_wait_reply).performClick();
        AppDriver.waitFor("message tab", () -> main.findViewById(R.id.mMessageListLayout).isShown());
    }

    @Test
    public void eachMenuOpensItsScreen() throws Exception {
        Activity main = AppDriver.signIn();
        // assertEquals on maps ignores entry order, so the order in which the grids lay out their
        // menus does not have to match this listing.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("图文问诊", "OnLineInquiryActivity video_image=5");
        expected.put("视频问诊", "OnLineInquiryActivity video_image=6");
        expected.put("在线咨询", "OnlineConsulActivity");
        expected.put("院内挂号", "HospitalregistrationActivity");
        expected.put("极速问诊", "OnLineInquiryActivity video_image=8");
        expected.put("我的患教", "MyVideoListActivity");
        expected.put("随访管理", "WebViewActivity router=/follow/followpatient");
        expected.put("保障计划", "WebViewActivity router=/securityprogram/manages?orgId=1015");
        expected.put("任务反馈", "WebViewActivity router=/ihc/feedbacklist");
        expected.put("远程会诊", "LoginMettingActivity BIND=false");
        Map<String, String> opened = new LinkedHashMap<>();
        // Counts grid children, not adapter items, so the wait ends only once all ten menu views
        // exist. The loop below reads children by position and would fail on one not yet laid out.
        AppDriver.waitFor("menus", () -> gridCount(main) == expected.size());
        for (GridView grid : grids(main)) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.tv_home_navigation_name);
                // The label is read before the click because the started intent carries no label.
                // If two menus shared a label, the later one would overwrite the earlier in opened
                // and the maps would differ.
                grid.performItemClick(grid.getChildAt(i), i, i);
                AppDriver.waitFor(name.getText() + " opens", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
                // getNextStartedActivity consumes the intent, so the next menu's wait sees only
                // its own start.
                opened.put(name.getText().toString(), describe(Shadows.shadowOf(main).getNextStartedActivity()));
            }
        }
        assertEquals(expected, opened);
    }

    /**
     * Builds a compact label: the class name after the last dot, then " key=value" for each extra.
     * For example, WebViewActivity with router /ihc/feedbacklist becomes "WebViewActivity
     * router=/ihc/feedbacklist". With several extras, the Bundle's key order decides the order of
     * the pairs.
     */
    private static String describe(Intent intent) {
        String name = intent.getComponent().getShortClassName();
        // lastIndexOf returns -1 when there is no dot, so adding 1 gives 0 and the whole name is
        // kept.
        StringBuilder s = new StringBuilder(name.substring(name.lastIndexOf('.') + 1));
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                s.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return s.toString();
    }

    /**
     * Builds a fresh list on every call, so each wait poll sees the grids as they are at that
     * moment, in depth-first layout order.
     */
    private static java.util.List<GridView> grids(Activity main) {
        java.util.List<GridView> found = new java.util.ArrayList<>();
        collect(main.findViewById(R.id.fragment_home_page_navigation), found);
        return found;
    }

    private static int gridCount(Activity main) {
        int n = 0;
        for (GridView g : grids(main)) {
            n += g.getChildCount();
        }
        return n;
    }

    /**
     * Stops at a GridView without descending into it, so a grid nested inside another grid is not
     * collected. Views that are not groups are skipped.
     */
    private static void collect(android.view.View v, java.util.List<GridView> found) {
        if (v instanceof GridView) {
            found.add((GridView) v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), found);
            }
        }
    }
}
