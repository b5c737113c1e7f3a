/*
 * Opens the month calendar from the home header, clicks one day's cell, and checks that the
 * calendar finishes and the home list then shows that day's patient. collect walks the calendar's
 * view tree depth-first to find every cell whose text starts with the day number and a newline.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.core.HomeSteps.next;
import static cn.elbefen.core.HomeSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** The month calendar behind the home week strip: a picked day drives the home list. */
@RunWith(RobolectricTestRunner.class)
public class HomeSeleceCalendarActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void aPickedDayShowsItsInquiriesOnTheHomeList() throws Exception {
        Activity main = AppDriver.signIn();
        LocalDate today = LocalDate.now();
        // The header text is built from today's year and month, so the tap follows the real clock.
        tap(main, today.getYear() + "年" + today.getMonthValue() + "月");
        HomeSeleceCalendarActivity calendar = next(main, HomeSeleceCalendarActivity.class);
        assertEquals(today.toString(), calendar.getIntent().getStringExtra(HomeSeleceCalendarActivity.CURRENT_TIME));

        // The store has a finished inquiry of 刘洋 yesterday and a booking of 陈晓东 tomorrow.
        LocalDate day = today.minusDays(1).getMonth() == today.getMonth() ? today.minusDays(1) : today.plusDays(1);
        String patient = day.isBefore(today) ? "刘洋" : "陈晓东";
        List<TextView> cells = new ArrayList<>();
        // The newline in the prefix stops a day from matching longer numbers. For example, "1\n"
        // does not match a cell starting "12\n".
        collect(calendar.findViewById(R.id.layout_calendar_month), day.getDayOfMonth() + "\n", cells);
        // The grid can show the same number twice, once in this month and once among the
        // neighbouring months' spill-over days. For days up to 15 the first match is this month's,
        // because next month's low days come later in the tree. For later days the last match
        // avoids the previous month's high days shown first.
        TextView cell = day.getDayOfMonth() <= 15 ? cells.get(0) : cells.get(cells.size() - 1);
        ((View) cell.getParent()).performClick();
        // Clicking a day finishes the calendar at once, before the home list is checked.
        assertTrue(calendar.isFinishing());

        TextView first = (TextView) main.findViewById(R.id.tv_footer_video_inquiry_name_age_sex_brithday);
        // The test keeps polling until the first footer entry is visible and starts with the
        // expected patient's name.
        AppDriver.waitFor(patient + " on the home list", () -> first.isShown() && first.getText().toString().startsWith(patient));
    }

    /**
     * Depth-first search. A matching TextView is collected; views that neither match nor are
     * ViewGroups end their branch.
     */
    private static void collect(View v, String prefix, List<TextView> found) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
            found.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), prefix, found);
            }
        }
    }
}
