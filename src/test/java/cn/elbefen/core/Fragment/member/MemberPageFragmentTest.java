package cn.elbefen.core.Fragment.member;

import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import cn.elbefen.core.Activity.ChatRoomActivityTest;
import cn.elbefen.core.R;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sysdk.AppDriver;

/** The patients tab lists the doctor's patients by letter; the index jumps to a letter, a row opens the patient. */
@RunWith(RobolectricTestRunner.class)
// a phone screen too small for the whole list, so that the index has somewhere to jump
@Config(qualifiers = "w320dp-h470dp")
public class MemberPageFragmentTest {

    @Before
    public void startServer() throws Exception {
        ChatRoomActivityTest.freshBusAndIm();
        BackendServer.start();
    }

    @After
    public void stopServer() throws Exception {
        BackendServer.stop();
        ChatRoomActivityTest.freshBusAndIm();
    }

    @Test
    public void letterIndexJumpsAndRowOpensThePatient() throws Exception {
        Activity main = AppDriver.signIn();
        main.findViewById(R.id.fm_member).performClick();
        View patients = main.findViewById(R.id.member_thc);
        assertTrue(shows(main, "陈晓东"));
        ListView list = patients.findViewById(R.id.lv_memeber_divide_groups);
        View index = patients.findViewById(R.id.member_pattient_side_bar);

        // the index reads + - A C L W Z (followed patients exist): its middle entry is C. The tab
        // reloads its list while it is being shown, which puts the list back at the top: tap again
        // until the list holds still.
        waitFor("jump", () -> {
            long now = SystemClock.uptimeMillis();
            index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    index.getWidth() / 2f, index.getHeight() / 2f, 0));
            return list.getFirstVisiblePosition() == list.getHeaderViewsCount() + 1;
        });
        assertEquals("C", ((TextView) patients.findViewById(R.id.tv_member_search)).getText().toString());
        waitFor("row", () -> shows(list.getChildAt(0), "陈晓东"));

        list.getChildAt(0).findViewById(R.id.ll_member_item).performClick();
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("router").startsWith("/ihc/patientdetail?patientId=P1015003&"));
    }
}
