/*
 * Signs in and switches to the mine tab, then checks the doctor header, the monthly title built
 * from today's calendar, and the rows. Once the shop token is stored, two rows each open
 * WebViewActivity with an expected router. The second test posts NotifyEvents on the default
 * EventBus. One opens the price editor for a patient. The other, a logout, must lead the app to
 * post the IM logout event, which this test's own subscriber captures, and to leave the IM SDK
 * with no login user.
 */
package cn.elbefen.core.View.mine;

import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;
import cn.elbefen.core.Activity.TeletextPriceActivity;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.data.SYConfStorage;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sysdk.AppDriver;
import com.tencent.imsdk.TIMManager;

/** The mine tab: header, monthly counts, rows and the events it handles. */
@RunWith(RobolectricTestRunner.class)
public class MineLayoutTest {

    /**
     * Messages of every NotifyEvent delivered to onEvent while this instance is registered. Only
     * the second test registers.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * EventBus delivers posted NotifyEvents here only between register and unregister in the
     * second test.
     */
    @Subscribe
    public void onEvent(NotifyEvent event) {
        events.add(event.getMsg());
    }

    /**
     * signIn returns the main activity. Clicking the fm_mine tab button switches it to the mine
     * tab, so the same activity is returned.
     */
    private static Activity mineTab() throws Exception {
        Activity main = AppDriver.signIn();
        main.findViewById(R.id.fm_mine).performClick();
        return main;
    }

    @Test
    public void mineTabShowsTheDoctorAndOpensItsRows() throws Exception {
        Activity main = mineTab();
        Calendar now = Calendar.getInstance();
        assertTrue(shows(main, "已认证"));
        assertTrue(shows(main, "心血管内科-主任医师"));
        assertTrue(shows(main, "仁济互联网医院"));
        assertTrue(shows(main, "冠心病"));
        // Calendar months are zero-based, hence the +1. In March MONTH is 2, so the title must
        // read "3月接诊数据" after the year.
        assertTrue(shows(main, now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月接诊数据"));
        assertTrue(shows(main, "医生通讯录"));
        assertTrue(shows(main, "我的邀请"));
        assertEquals(View.GONE, main.findViewById(R.id.view_mine_cumulative_order).getVisibility());
        // The shop row's router carries the shop id. The test clicks it only after the token
        // "SHOP1015001" has been stored under the key "token".
        waitFor("shop token", () -> "SHOP1015001".equals(SYConfStorage.getString("token", "")));

        main.findViewById(R.id.view_mine_shop_recommend).performClick();
        assertEquals("/goods/index?shopId=SHOP1015001", next(main, WebViewActivity.class).getIntent().getStringExtra("router"));
        ((ViewGroup) main.findViewById(R.id.mine_centter_layout)).getChildAt(0).performClick();
        assertEquals("/analysis/list", next(main, WebViewActivity.class).getIntent().getStringExtra("router"));
    }

    @Test
    public void eventsOpenThePriceEditorAndLogOutOfChat() throws Exception {
        Activity main = mineTab();
        // Registered after mineTab, so only events from this test's posts are collected. The
        // finally block unregisters even on a failed assertion, so the instance does not stay
        // subscribed to the shared default bus.
        EventBus.getDefault().register(this);
        try {
            EventBus.getDefault().post(new NotifyEvent("MSG_OPEN_TELETEXT_PRICE_ACTIVITY", "P1015001"));
            TeletextPriceActivity editor = next(main, TeletextPriceActivity.class);
            assertEquals("P1015001", editor.getIntent().getStringExtra("patientId"));

            EventBus.getDefault().post(new NotifyEvent("MSG_USER_LOGOUT_SUCCESS", ""));
            // Checked without waiting: the IM logout event must already have been posted by the
            // time post returns.
            assertTrue(events.contains("MSG_USER_LOGOUT_IM_SUCCESS"));
            assertNull(TIMManager.getInstance().getLoginUser());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
