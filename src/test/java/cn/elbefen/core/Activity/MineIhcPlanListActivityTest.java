/*
 * Signs in and switches to the member tab, then opens the follow-up plan list. It follows the
 * first plan into its patient screen, and one patient from there into a web page route. Each step
 * waits for, or asserts, content served by the local backend.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sysdk.AppDriver;

/** Follow-up plans on the member tab: a plan opens the list of its patients with its monthly average and tasks. */
@RunWith(RobolectricTestRunner.class)
public class MineIhcPlanListActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void planOpensItsPatients() throws Exception {
        Activity main = AppDriver.signIn();
        main.findViewById(R.id.fm_member).performClick();
        // The member tab's patient list must be shown before the plan switch is tapped.
        assertTrue(shows(main, "王建国"));
        main.findViewById(R.id.tv_member_ihc).performClick();
        ListView plans = (ListView) main.findViewById(R.id.mine_ihc_list);
        // Waits on the adapter count, not the child count, since plans arrive from the server; the
        // backend serves two.
        waitFor("plans", () -> plans.getAdapter().getCount() == 2);
        assertTrue(shows(main, "高血压随访计划"));
        plans.getChildAt(0).performClick();

        MineIhcPlanListActivity plan = next(main, MineIhcPlanListActivity.class);
        // The chosen plan's id reaches the new screen in the MINE_IHC_PLAN_ID extra.
        assertEquals("PL1015001", plan.getIntent().getStringExtra(MineIhcPlanListActivity.MINE_IHC_PLAN_ID));
        assertTrue(shows(plan, "王建国"));
        assertTrue(shows(plan, "李秀英"));
        assertTrue(shows(plan, "月均随访2次"));
        assertTrue(shows(plan, "高血压随访计划任务：血压随访, 用药提醒"));
        ListView patients = (ListView) plan.findViewById(R.id.lv_mine_ihc_list);
        // Clicks the second patient, at position 1 with id 1.
        patients.performItemClick(patients.getChildAt(1), 1, 1);
        String router = next(plan, WebViewActivity.class).getIntent().getStringExtra("router");
        // Only the prefix and suffix are checked, so the query parameters in between may vary.
        // orderId is built as plan id, dash, patient id.
        assertTrue(router, router.startsWith("/ihc/patientdetail?patientId=P1015002&"));
        assertTrue(router, router.endsWith("&orderId=PL1015001-P1015002&mFrom=2"));
    }
}
