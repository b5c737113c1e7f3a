/*
 * Opens search from the home page's search bar and types a phone number. Tapping the matching
 * patient leads to the patient detail route. Typing a name with no match then brings up the empty
 * state.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.core.HomeSteps.next;
import static cn.elbefen.core.HomeSteps.tap;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** The home search bar: patients found by name or phone, one opening the patient's page. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void typingFindsPatientsAndAResultOpensTheirPage() throws Exception {
        Activity main = AppDriver.signIn();
        main.findViewById(R.id.rl_home_page_center_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        EditText input = (EditText) search.findViewById(R.id.txt_search_common_input);

        // Setting the text alone starts the search; no submit is pressed.
        input.setText("13700000005");
        tap(search, "刘洋");
        // Peeks until the detail page's intent is recorded, then pops it to read the route.
        AppDriver.waitFor("patient page", () -> Shadows.shadowOf(search).peekNextStartedActivity() != null);
        String router = Shadows.shadowOf(search).getNextStartedActivity().getStringExtra("router");
        org.junit.Assert.assertTrue(router, router.startsWith("/ihc/patientdetail?patientId=P1015005&"));

        input.setText("没有这个人");
        // The empty state counts only while the status view is shown and the result list is
        // hidden.
        AppDriver.waitFor("nothing found", () -> search.findViewById(R.id.load_status_view).isShown()
                && !search.findViewById(R.id.lv_serch_common_item_list).isShown());
    }
}
