/*
 * Opens a product's detail from the recommend list and checks its price and sold count. It then
 * collects the product and checks that the favourites list (type 2) shows it next to a product
 * collected earlier. Uncollecting from the detail screen must then remove it from the favourites
 * list that is already open, without reopening it.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.core.HomeSteps.next;
import static cn.elbefen.core.HomeSteps.tap;
import static cn.elbefen.core.HomeSteps.text;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** A product's detail from the recommend list, and collecting it into the favourites. */
@RunWith(RobolectricTestRunner.class)
public class MallDetailActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void collectingAProductAddsItToTheFavourites() throws Exception {
        AppDriver.signIn();
        MallListActivity list = Robolectric.buildActivity(MallListActivity.class).setup().get();
        tap(list, "硝苯地平控释片 30mg*7片");
        MallDetailActivity detail = next(list, MallDetailActivity.class);
        text(detail.getWindow().getDecorView(), "¥32.8");
        text(detail.getWindow().getDecorView(), "已售126");
        // Collecting flips the button's label to the collected state, which the next check looks
        // for.
        tap(detail, "收藏");
        text(detail.getWindow().getDecorView(), "已收藏");

        // As the mine page opens the favourites (no send button).
        FavouriteListActivity favourites = Robolectric.buildActivity(FavouriteListActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        // This product was already in the favourites before the test, so the list holds both
        // entries.
        text(favourites.getWindow().getDecorView(), "上臂式电子血压计");
        text(favourites.getWindow().getDecorView(), "硝苯地平控释片 30mg*7片");

        // Tapping the collected label undoes the collection and flips the label back.
        tap(detail, "已收藏");
        text(detail.getWindow().getDecorView(), "收藏");
        // The test polls the list view itself until the product is gone, then checks the whole
        // window as well.
        AppDriver.waitFor("removed from favourites",
                () -> !AppDriver.shows(favourites.findViewById(R.id.favourite_mall_list), "硝苯地平控释片 30mg*7片"));
        assertFalse(AppDriver.shows(favourites.getWindow().getDecorView(), "硝苯地平控释片 30mg*7片"));
    }
}
