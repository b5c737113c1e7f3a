/*
 * Opens the work settings screen on the local backend, collects its six switches by view position,
 * flips some and reopens the screen to check that each value was saved and read back. The four
 * service switches come from the service list, followed by the "hide me" switch and the
 * rational-medication switch.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** Work settings: accepted services, "hide me" and the rational-medication switch, each saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class WorkSettingActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** The switches once loaded: the four services, "hide me", rational medication. */
    private static Switch[] open(Activity main) throws Exception {
        // A new activity is built for each call, so the second open reads the values fresh from
        // the backend rather than from the first screen.
        Activity screen = Robolectric.buildActivity(WorkSettingActivity.class,
                new Intent(main, WorkSettingActivity.class)).setup().get();
        assertTrue(shows(screen, "复诊开方"));
        View drug = screen.findViewById(R.id.doctor_use_drag_stting_layout);
        // The rational-medication row is shown only after its data arrives, so the helper waits
        // for it before collecting switches.
        waitFor("rational medication shown", () -> ((ViewGroup) drug).getChildAt(0).isShown());
        // The container of the four service rows is found as the grandparent of the first service
        // switch's row.
        ViewGroup services = (ViewGroup) screen.findViewById(R.id.work_settting_layout).findViewById(R.id.rl_swtich).getParent().getParent();
        Switch[] switches = new Switch[6];
        for (int i = 0; i < 4; i++) {
            // In each service row the switch is the second child of its rl_swtich group.
            switches[i] = (Switch) ((ViewGroup) services.getChildAt(i).findViewById(R.id.rl_swtich)).getChildAt(1);
        }
        switches[4] = (Switch) screen.findViewById(R.id.doctor_show_stting_layout).findViewById(R.id.btnSwitch);
        switches[5] = (Switch) drug.findViewById(R.id.btnSwitch);
        // Settling lets pending loads set the switches before the test reads their checked state.
        AppDriver.settle();
        return switches;
    }


    @Test
    public void switchesAreSavedAndReadBack() throws Exception {
        Activity main = AppDriver.signIn();
        Switch[] s = open(main);
        assertTrue(s[0].isChecked() && s[1].isChecked() && s[2].isChecked() && s[3].isChecked());
        // The backend starts with every service accepted and both single switches off.
        assertTrue(!s[4].isChecked() && !s[5].isChecked());

        s[1].performClick();
        s[4].performClick();
        s[5].performClick();
        // Each click saves at once; settling lets those requests finish before the screen is
        // reopened.
        AppDriver.settle();
        Switch[] again = open(main);
        // The reopened screen fills asynchronously, so the test polls for the two flipped single
        // switches before checking the services.
        waitFor("saved values", () -> again[4].isChecked() && again[5].isChecked());
        assertFalse(again[1].isChecked());
        // Only service 1 was flipped; service 0 stays checked, which shows the saves do not spill
        // onto other rows.
        assertTrue(again[0].isChecked());
    }
}
