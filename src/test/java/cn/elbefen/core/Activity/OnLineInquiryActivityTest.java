/*
 * Runs two flows against the inquiry screen. The first opens waiting inquiries from the home tile,
 * checks one row's status and description and follows it to its record route, then filters the all
 * tab by type. The second launches the screen in order-management mode through its Builder,
 * follows the overdue count to the overdue list, and sets a time limit through the settings
 * dialog. It rejects a limit that is too small and one that is not a number before saving a valid
 * one.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.core.HomeSteps.next;
import static cn.elbefen.core.HomeSteps.tap;
import static cn.elbefen.core.HomeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.elbefen.core.Activity.home.ManageOrderWaitActivity;
import cn.elbefen.core.Activity.home.ManageSettingActivity;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.inquiry.OnChatModel;
import cn.elbefen.sysdk.AppDriver;

/** The inquiry lists (from the home tile) and supervised order management. */
@RunWith(RobolectricTestRunner.class)
public class OnLineInquiryActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void waitingTileListsWaitingInquiriesAndOpensTheirRecord() throws Exception {
        Activity main = AppDriver.signIn();
        main.findViewById(R.id.ll_home_page_wait_inquiry).performClick();
        OnLineInquiryActivity list = next(main, OnLineInquiryActivity.class);
        // The name is matched with its trailing space, as the row renders it. The loop walks up
        // from that text to the row container so the row's other views can be looked up.
        View row = text(list.getWindow().getDecorView(), "王建国 ");
        while (row.getId() != R.id.ll_online_look_item) {
            row = (View) row.getParent();
        }
        assertEquals("待接诊", ((android.widget.TextView) row.findViewById(R.id.tv__online_look_video_inquity_status)).getText());
        assertTrue(AppDriver.shows(row, "病情描述: 头晕三天，血压偏高"));
        row.performClick();
        AppDriver.waitFor("record", () -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        String router = Shadows.shadowOf(list).getNextStartedActivity().getStringExtra("router");
        // The & around each parameter keeps near matches out. For example,
        // "visitNumber=V1015100001&" cannot match a longer visit number that merely starts with
        // those digits.
        assertTrue(router, router.contains("visitNumber=V1015100001&") && router.contains("&orderNo=1015GV1015100001&"));

        // On the 全部 tab (7 inquiries), leaving image inquiries out of the type filter leaves 4.
        tap(list, "全部");
        // A FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // position 0 is the all tab's fragment.
        View all = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_home_page_footer + ":0").getView();
        RecyclerView rows = (RecyclerView) all.findViewById(R.id.view_video_inquiry_list);
        // Waits for the seven inquiries the server returns for the all tab.
        AppDriver.waitFor("all inquiries", () -> rows.getAdapter().getItemCount() == 7);
        all.findViewById(R.id.ll_wait_status_buttom).performClick();
        ListView types = (ListView) all.findViewById(R.id.online_wait_select_layout).findViewById(R.id.home_page_ihc_select);
        // Position 0 is clicked with a null view, so the type list's handler must work from the
        // position alone.
        types.performItemClick(null, 0, 0);
        // The confirm button applies the type filter, and the list is requested again.
        all.findViewById(R.id.rl_home_footer_thc_selectt).performClick();
        AppDriver.waitFor("no image inquiries", () -> rows.getAdapter().getItemCount() == 4);
    }

    @Test
    public void orderManagementCountsOverdueOrdersAndSetsTimeLimits() throws Exception {
        Activity main = AppDriver.signIn();
        // The name type of ORDER_MANANGE puts the screen in order-management mode.
        new OnLineInquiryActivity.Builder(main).launch(OnChatModel.ORDER_MANANGE.getNameType());
        OnLineInquiryActivity orders = next(main, OnLineInquiryActivity.class);
        // The quick inquiry waiting for two days is past the tenant's 15-minute limit.
        text(orders.findViewById(R.id.mOrderMangeWaitLayout), "1");
        tap(orders, "去处理");
        ManageOrderWaitActivity overdue = next(orders, ManageOrderWaitActivity.class);
        // The overdue list shows that patient's row, name with trailing space.
        text(overdue.getWindow().getDecorView(), "周婷 ");

        ((ViewGroup) orders.findViewById(cn.elbefen.uikit.R.id.ll_base_title_right)).getChildAt(0).performClick();
        // The title bar's right-hand button opens the time-limit settings.
        ManageSettingActivity settings = next(orders, ManageSettingActivity.class);
        // The tenant's current limit, 15, is shown before any edit.
        text(settings.getWindow().getDecorView(), "15");
        tap(settings, "视频问诊");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_order_manage_time)).setText("3");
        dialog.findViewById(R.id.tv_order_mamange_sure).performClick();
        // Runs posted tasks so the validation toast is recorded.
        ShadowLooper.idleMainLooper();
        // A limit of 3 is below the 5-minute minimum.
        assertEquals("超时未接诊不可小于5分钟", ShadowToast.getTextOfLatestToast());
        // eleven digits, too many for an int
        ((EditText) dialog.findViewById(R.id.edt_order_manage_time)).setText("12345678901");
        // 12345678901 exceeds Integer.MAX_VALUE (2147483647), so it fails to parse and is reported
        // as not a number, not as out of range.
        dialog.findViewById(R.id.tv_order_mamange_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edt_order_manage_time)).setText("20");
        dialog.findViewById(R.id.tv_order_mamange_sure).performClick();
        // 20 passes both checks and replaces the shown limit.
        text(settings.getWindow().getDecorView(), "20");

        // A newly built settings screen also shows 20, so the value was saved and not just
        // displayed.
        ManageSettingActivity again = org.robolectric.Robolectric.buildActivity(ManageSettingActivity.class).setup().get();
        text(again.getWindow().getDecorView(), "20");
    }
}
