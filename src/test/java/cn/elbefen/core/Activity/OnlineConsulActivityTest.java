/*
 * Opens online consults from the home menu grid and checks that the all tab lists consults.
 * Toggling the quick-consult button then refetches the list without quick consults.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.core.HomeSteps.next;
import static cn.elbefen.core.HomeSteps.text;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** Online consults, opened from the home menu: the consult list and its type bar. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConsulActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void allTabListsConsultsAndTheTypeBarFiltersThem() throws Exception {
        Activity main = AppDriver.signIn();
        View menu = text(main.getWindow().getDecorView(), "在线咨询");
        // The label sits two levels inside the grid: label, then cell, then grid.
        android.widget.GridView grid = (android.widget.GridView) menu.getParent().getParent();
        int position = grid.indexOfChild((View) menu.getParent());
        // The cell's index is passed as both the position and the id.
        grid.performItemClick((View) menu.getParent(), position, position);
        OnlineConsulActivity consults = next(main, OnlineConsulActivity.class);
        // The all tab is the pager fragment at position 0, found by the FragmentPagerAdapter's
        // tag.
        View all = ((android.support.v4.app.FragmentActivity) consults).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_home_page_footer + ":0").getView();
        text(all, "陈晓东 ");
        text(all, "周婷 ");

        // Leaving out quick consults asks again for the other consult types only.
        all.findViewById(R.id.ll_quick_buttom_chat_consult).performClick();
        // Waits until the quick consult's patient is gone from the tab.
        AppDriver.waitFor("quick consult gone", () -> !AppDriver.shows(all, "周婷 "));
        text(all, "陈晓东 ");
        // A patient who is not among the other consult types is not listed either.
        assertFalse(AppDriver.shows(all, "王建国 "));
    }
}
