/*
 * Opens order management through its Builder and goes from its search bar to the doctor and
 * patient search. It waits for the unfiltered orders, types a patient name to narrow them to one,
 * and follows that order to its record route. A name with no match then shows the empty state.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.core.HomeSteps.next;
import static cn.elbefen.core.HomeSteps.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.inquiry.OnChatModel;
import cn.elbefen.sysdk.AppDriver;

/** Searching the supervised orders by doctor or patient name, from order management's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchDoctorPattientActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void aPatientsNameFindsTheirOrder() throws Exception {
        Activity main = AppDriver.signIn();
        new OnLineInquiryActivity.Builder(main).launch(OnChatModel.ORDER_MANANGE.getNameType());
        OnLineInquiryActivity orders = next(main, OnLineInquiryActivity.class);
        tap(orders, "搜索医生/患者姓名");
        SearchDoctorPattientActivity search = next(orders, SearchDoctorPattientActivity.class);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.lv_memeber_divide_groups);
        // Before any text is typed, more than one order is listed.
        AppDriver.waitFor("all orders", () -> list.getAdapter().getItemCount() > 1);

        ((EditText) search.findViewById(R.id.txt_search_doctor_input)).setText("周婷");
        // Both the adapter count and the laid-out child count must be 1, so the single row exists
        // before getChildAt(0).
        AppDriver.waitFor("one order", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // The click goes to the row's inner item view.
        list.getChildAt(0).findViewById(R.id.ll_online_look_item).performClick();
        AppDriver.waitFor("record", () -> Shadows.shadowOf(search).peekNextStartedActivity() != null);
        String router = Shadows.shadowOf(search).getNextStartedActivity().getStringExtra("router");
        // The & on both sides ensures the patient id matches exactly, not as the start of a longer
        // id.
        assertTrue(router, router.contains("&patientId=P1015006&"));

        ((EditText) search.findViewById(R.id.txt_search_doctor_input)).setText("没有这个人");
        // A name with no match brings up the status view.
        AppDriver.waitFor("nothing found", () -> search.findViewById(R.id.load_status_view).isShown());
    }
}
