/*
 * Robolectric test of the business settings screen, run with a backend started and stopped around
 * each test. After sign-in it checks two prices from the server and clicks the card that holds the
 * first tv_price view. It checks the editor's extras, picks the fourth price in the grid and
 * saves, then waits for the settings screen to show the new price.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** Business settings: each price card shows the server's price; a card opens the price editor, whose save is read back. */
@RunWith(RobolectricTestRunner.class)
public class BusinessSettingsActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void cardOpensEditorAndShowsSavedPrice() throws Exception {
        Activity main = AppDriver.signIn();
        Activity settings = Robolectric.buildActivity(BusinessSettingsActivity.class,
                new Intent(main, BusinessSettingsActivity.class)).setup().get();
        assertTrue(shows(settings, "29.0"));
        assertTrue(shows(settings, "19.0"));

        // findViewById returns the first tv_price in the view tree, so its parent is the first
        // card, which the extras checked below identify as the image-text consult.
        View card = (View) settings.findViewById(R.id.tv_price).getParent();
        card.performClick();
        TeletextPriceActivity editor = next(main, TeletextPriceActivity.class);
        assertEquals(1, editor.getIntent().getIntExtra(TeletextPriceActivity.PRICETYPE, 0));
        assertEquals("图文问诊", editor.getIntent().getStringExtra(TeletextPriceActivity.PRICNAME));
        GridView grid = (GridView) editor.findViewById(R.id.gv_price);
        // Index 3 is used only after more than three children exist, and settle lets pending work
        // finish before that child is clicked.
        waitFor("price list", () -> grid.getChildCount() > 3);
        AppDriver.settle();
        // Position and id are both 3, and the fourth item must stand for the 100.0 price that the
        // final assertion expects.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        editor.findViewById(R.id.btn_save).performClick();
        waitFor("saved", editor::isFinishing);
        assertTrue(shows(settings, "100.0"));
    }
}
