/*
 * Signs in, opens the in-hospital registrations from the home menu grid, and checks that the list
 * shows one patient's booking with its status while leaving out another patient, who is not among
 * the doctor's registrations.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.core.HomeSteps.next;
import static cn.elbefen.core.HomeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** In-hospital registrations, opened from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class HospitalregistrationActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void listsTheDoctorsRegistrationsOnly() throws Exception {
        Activity main = AppDriver.signIn();
        // The menu entry is found by its label text. Its parent is the grid item, and that item's
        // parent is the GridView.
        View menu = (View) text(main.getWindow().getDecorView(), "院内挂号").getParent();
        GridView grid = (GridView) menu.getParent();
        // Clicking the item view alone would not reach the GridView's item listener, so
        // performItemClick is called with the item's child index as its position.
        grid.performItemClick(menu, grid.indexOfChild(menu), 0);
        HospitalregistrationActivity registrations = next(main, HospitalregistrationActivity.class);
        View name = text(registrations.getWindow().getDecorView(), "赵敏");
        // The status is read inside the row that holds the name, so it belongs to that
        // registration.
        View row = (View) name.getParent();
        assertEquals("预约成功", ((TextView) row.findViewById(R.id.tv_video_inquity_status)).getText().toString());
        assertFalse(AppDriver.shows(registrations.getWindow().getDecorView(), "王建国"));
    }
}
