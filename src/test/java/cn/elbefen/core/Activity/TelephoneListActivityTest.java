/*
 * Drives the signed-in app from the mine tab's phone row into the doctors' phone book against the
 * local backend started and stopped around each test. The test checks the loaded list, taps a
 * colleague to check the dial intent, then opens the search screen from the list's first row and
 * filters it by typing.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** The doctors' phone book, opened from the mine tab's phone row. */
@RunWith(RobolectricTestRunner.class)
public class TelephoneListActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void phoneBookListsColleaguesDialsAndSearches() throws Exception {
        Activity main = AppDriver.signIn();
        main.findViewById(R.id.fm_mine).performClick();
        assertTrue(shows(main, "医生通讯录"));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.mine_telephone)).getChildAt(0)).getChildAt(0).performClick();
        Activity book = next(main, TelephoneListActivity.class);
        ListView list = (ListView) book.findViewById(R.id.lv_memeber_divide_groups);
        // The list fills asynchronously from the backend, so the test polls until the adapter
        // reports five items before reading any rows.
        waitFor("phone book", () -> list.getAdapter().getCount() == 5);
        assertTrue(shows(book, "李静"));
        // A lone "L" shows that the list also renders a group letter, besides the names.
        assertTrue(shows(book, "L"));

        // The loop starts at 1 because child 0 is the header row that holds the search entry,
        // which is tapped further down.
        for (int i = 1; i < list.getChildCount(); i++) {
            if (AppDriver.shows(list.getChildAt(i), "李静")) {
                list.getChildAt(i).findViewById(R.id.ll_member_item).performClick();
            }
        }
        // Tapping a member only starts a dial intent on the activity, so the shadow's next started
        // activity is that intent.
        Intent dial = Shadows.shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912340002", dial.getDataString());

        list.getChildAt(0).findViewById(R.id.rl_search_doctor).performClick();
        Activity search = next(book, SearchDoctorActivity.class);
        ListView found = (ListView) search.findViewById(R.id.lv_memeber_divide_groups);
        waitFor("all doctors", () -> found.getAdapter().getCount() == 4);
        ((EditText) search.findViewById(R.id.txt_search_doctor_input)).setText("李");
        // Typing "李" narrows the search adapter from four entries to one, the matching 李静.
        waitFor("one doctor", () -> found.getAdapter().getCount() == 1);
        assertTrue(shows(search, "李静"));
    }

}
