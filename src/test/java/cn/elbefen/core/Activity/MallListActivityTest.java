/*
 * Tests recommending shop products to a patient. The test instance subscribes to EventBus and
 * keeps every product the list posts under the recommend-product message. It checks that sending
 * with nothing ticked is refused, that ticking an off-shelf product is refused, and that a ticked
 * on-shelf product is sent with its price in yuan, after which the list finishes. Registration
 * happens after sign-in, and teardown unregisters the instance before stopping the server.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.core.HomeSteps.tap;
import static cn.elbefen.core.HomeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import cn.elbefen.core.Module.mall.RecommendMallInfo;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.sysdk.AppDriver;

/** Recommending the shop's products to a patient, as the chat's product function opens the list. */
@RunWith(RobolectricTestRunner.class)
public class MallListActivityTest {

    /**
     * Products received from the bus, in the order they arrived; only events with the
     * recommend-product message are added.
     */
    private final List<RecommendMallInfo> sent = new ArrayList<>();

    @Subscribe
    public void onEvent(NotifyEvent event) {
        if ("MSG_TYPE_SEND_RECOMMEND_PRODUCT".equals(event.getMsg())) {
            // The event's context carries the product being recommended.
            sent.add((RecommendMallInfo) event.getContext());
        }
    }

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        // Unregistering keeps this instance from receiving events after its test has ended.
        EventBus.getDefault().unregister(this);
        BackendServer.stop();
    }

    @Test
    public void tickedProductsOnShelfAreSentInYuan() throws Exception {
        AppDriver.signIn();
        EventBus.getDefault().register(this);
        MallListActivity list = Robolectric.buildActivity(MallListActivity.class).setup().get();
        tap(list, "发送给患者");
        // The main looper is run so the toast from the tap has been shown before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请选择要推荐的商品", ShadowToast.getTextOfLatestToast());

        select(list, "阿司匹林肠溶片 100mg*30片");
        ShadowLooper.idleMainLooper();
        // An off-shelf product shows this toast and is not ticked.
        assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
        select(list, "硝苯地平控释片 30mg*7片");
        tap(list, "发送给患者");
        // Only one product arrives, which confirms the off-shelf product was never added to the
        // selection.
        assertEquals(1, sent.size());
        assertEquals("SPU1015001", sent.get(0).id);
        // The price is compared as a double with a small tolerance: 32.8, the same figure the
        // detail page shows as ¥32.8.
        assertEquals(32.8, sent.get(0).price, 0.001);
        assertTrue(list.isFinishing());
    }

    private static void select(MallListActivity list, String product) throws Exception {
        // The select icon sits in the row two levels above the product's name text.
        View row = (View) text(list.getWindow().getDecorView(), product).getParent().getParent();
        row.findViewById(R.id.iv_shop_select).performClick();
    }
}
