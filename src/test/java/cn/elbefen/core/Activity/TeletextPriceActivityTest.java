/*
 * Opens the price editor for one patient with only a patientId extra, as the web route does, and
 * checks against the local backend that a chosen price is saved and shown as selected on the next
 * visit. It also checks that a custom price above the limit or not a number is refused. A cell's
 * selection is read from the resource id its background drawable was created from: blue for the
 * selected cell, white for the others.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** Price editor for one patient, as the web route's event opens it (extra patientId only). */
@RunWith(RobolectricTestRunner.class)
public class TeletextPriceActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private static TeletextPriceActivity open() throws Exception {
        // Only patientId is put on the intent, so the editor must load everything else itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeletextPriceActivity.class);
        intent.putExtra("patientId", "P1015002");
        TeletextPriceActivity editor = Robolectric.buildActivity(TeletextPriceActivity.class, intent).setup().get();
        GridView grid = (GridView) editor.findViewById(R.id.gv_price);
        // The grid is built after the backend answers; seven cells are expected, the last holding
        // the custom price input used in the refusal test.
        waitFor("price cells", () -> grid.getChildCount() == 7);
        // The grid is already filled at this point; settle lets the rest of the pending work
        // finish before the test reads the cells' backgrounds.
        AppDriver.settle();
        return editor;
    }

    private static int background(TeletextPriceActivity editor, int position) {
        View cell = ((GridView) editor.findViewById(R.id.gv_price)).getChildAt(position);
        // Robolectric records the drawable resource a background came from, so the selection state
        // is checked as a resource id rather than a color.
        return Shadows.shadowOf(cell.findViewById(R.id.tv_price).getBackground()).getCreatedFromResId();
    }

    @Test
    public void patientPriceIsSavedAndReadBack() throws Exception {
        AppDriver.signIn();
        TeletextPriceActivity editor = open();
        // Before any change, the backend's saved price is the third cell.
        assertEquals(R.drawable.bg_round_corner_blue, background(editor, 2));
        GridView grid = (GridView) editor.findViewById(R.id.gv_price);
        // performItemClick goes through the grid's item click listener, the same path a real tap
        // on cell 4 takes.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        editor.findViewById(R.id.btn_save).performClick();
        // A successful save finishes the editor, so the test waits for isFinishing instead of a
        // fixed delay.
        waitFor("saved", editor::isFinishing);
        assertEquals("价格设置成功", ShadowToast.getTextOfLatestToast());

        TeletextPriceActivity again = open();
        assertEquals(R.drawable.bg_round_corner_blue, background(again, 4));
        // The reopened editor marks cell 4 and no longer cell 2, showing the value came back from
        // the backend.
        assertEquals(R.drawable.bg_round_corner_white, background(again, 2));
    }

    @Test
    public void priceAboveTheHighestOrNoNumberIsRefused() throws Exception {
        AppDriver.signIn();
        TeletextPriceActivity editor = open();
        GridView grid = (GridView) editor.findViewById(R.id.gv_price);
        ((EditText) grid.getChildAt(6).findViewById(R.id.et_price_custom)).setText("250");
        editor.findViewById(R.id.btn_save).performClick();
        // 250 is over the 200.0 ceiling, so the editor shows the ceiling in a toast and stays
        // open.
        assertEquals("定价高于系统要求价格:200.0元", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        ((EditText) grid.getChildAt(6).findViewById(R.id.et_price_custom)).setText(".");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("请先选择价格", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
