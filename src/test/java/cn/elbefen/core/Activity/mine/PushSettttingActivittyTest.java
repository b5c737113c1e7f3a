/*
 * Opens the push settings screen on the local backend, collects its seven switches by view
 * position and checks that each shows the server's value, is saved at once and is read back on the
 * next visit. The master switch also hides or shows the group of type switches. open reads the
 * main field, so the test must sign in and set it first.
 */
package cn.elbefen.core.Activity.mine;

import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

/** Push settings: each switch shows the server's value, is saved at once and read back on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class PushSettttingActivittyTest {

    /**
     * Set by the test when it signs in; open uses it as the context of the intent that starts the
     * screen.
     */
    private Activity main;

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** The screen once loaded: master switch, the five type switches (PushEnum 1..5), the prescription switch. */
    private Switch[] open() throws Exception {
        Activity screen = Robolectric.buildActivity(PushSettttingActivitty.class,
                new Intent(main, PushSettttingActivitty.class)).setup().get();
        // ll_all_config holds the five type rows; its parent is the master switch's row, and that
        // row's grandparent is the page.
        ViewGroup config = (ViewGroup) screen.findViewById(R.id.ll_all_config);
        View master = (View) config.getParent();
        ViewGroup page = (ViewGroup) master.getParent().getParent();
        Switch[] switches = new Switch[7];
        switches[0] = (Switch) master.findViewById(R.id.btnSwitch);
        for (int i = 0; i < 5; i++) {
            switches[i + 1] = (Switch) config.getChildAt(i).findViewById(R.id.btnSwitch);
        }
        // The prescription switch sits in the page's second child.
        switches[6] = (Switch) page.getChildAt(1).findViewById(R.id.btnSwitch);
        AppDriver.settle();
        return switches;
    }


    @Test
    public void eachSwitchIsSavedAndReadBack() throws Exception {
        main = AppDriver.signIn();
        Switch[] s = open();
        // The expected values are in switch order: master, types 1 to 5, prescription.
        boolean[] server = {true, true, true, false, true, false, true};
        waitFor("server values", () -> states(s, server));
        assertEquals(View.VISIBLE, s[0].getRootView().findViewById(R.id.ll_all_config).getVisibility());

        // Index 0, the master, is skipped, so only the six other switches are flipped and the
        // master stays on.
        for (int i = 1; i < s.length; i++) {
            s[i].performClick();
        }
        AppDriver.settle();
        Switch[] again = open();
        // Each flipped value comes back inverted: server {T,T,T,F,T,F,T} becomes {T,F,F,T,F,T,F},
        // with the master unchanged.
        waitFor("flipped values", () -> states(again, new boolean[]{true, false, false, true, false, true, false}));

        again[0].performClick();
        // Switching the master off hides the type group at once, before any reload.
        assertEquals(View.GONE, again[0].getRootView().findViewById(R.id.ll_all_config).getVisibility());
        AppDriver.settle();
        Switch[] third = open();
        // With the master off, types 3 and 5 keep their saved on state on reload.
        waitFor("type values", () -> third[3].isChecked() && third[5].isChecked());
        assertFalse(third[0].isChecked());
        assertEquals(View.GONE, third[0].getRootView().findViewById(R.id.ll_all_config).getVisibility());
    }

    /**
     * Compares each switch with the same index of expected; expected must have at least as many
     * entries as there are switches.
     */
    private static boolean states(Switch[] switches, boolean[] expected) {
        for (int i = 0; i < switches.length; i++) {
            if (switches[i].isChecked() != expected[i]) {
                return false;
            }
        }
        return true;
    }
}
