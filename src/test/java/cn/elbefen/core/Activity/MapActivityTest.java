/*
 * Tests the map screen in its two modes. In pick mode, the test grants location permissions,
 * points the location and search classes at one prepared Geocoder, and opens the map from the chat
 * room's more screen. It then feeds a GPS fix, picks the second place found and sends it, checks
 * the custom message's JSON, and checks that tapping the message's card reopens the map on that
 * place. In view mode, the map starts directly with a location extra; after a one-second delay it
 * shows the name and address, and the navigation chooser starts an intent carrying the
 * coordinates. Bus and IM state is reset around each test, as in the chat room tests.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import cn.elbefen.core.Module.IM.InfoMap;
import cn.elbefen.core.Module.IM.LocationMap;
import cn.elbefen.core.Module.IM.LocationMapContent;
import cn.elbefen.core.HomeSteps;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/**
 * The chat's 位置 opens the map in pick mode: the device's position and the places the platform's
 * geocoder finds around it, one of which is sent into the chat. A location message opens the map
 * in view mode (the map view is a stand-in): the place shows under the map and navigation hands it
 * to a map app.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Before
    public void startServer() throws Exception {
        ChatRoomActivityTest.freshBusAndIm();
        BackendServer.start();
    }

    @After
    public void stopServer() throws Exception {
        BackendServer.stop();
        ChatRoomActivityTest.freshBusAndIm();
    }

    /**
     * Builds an Address with a feature name, a first address line and coordinates. The card later
     * joins that line and the name.
     */
    private static Address place(String name, String line, double latitude, double longitude) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setAddressLine(0, line);
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        return a;
    }

    /**
     * The platform's geocoder finds these places. Robolectric's geocoder answers per instance, so
     * the one the location stand-ins keep is set to an instance set up here.
     */
    private static void geocoderFinds(Address... places) throws Exception {
        // Robolectric's shadow returns this list for any fromLocation query, whatever coordinates
        // are asked for.
        Geocoder geocoder = new Geocoder(RuntimeEnvironment.getApplication());
        Shadows.shadowOf(geocoder).setFromLocation(Arrays.asList(places));
        for (Class<?> standIn : new Class<?>[]{TencentLocationManager.class, TencentSearch.class}) {
            // Each class keeps the geocoder in a static field, so it is set with a null target.
            // getDeclaredField throws if the field is absent.
            Field field = standIn.getDeclaredField("sGeocoder");
            field.setAccessible(true);
            field.set(null, geocoder);
        }
    }

    @Test
    public void pickedPlaceIsSentIntoTheChatAndOpensFromItsCard() throws Exception {
        AppDriver.signIn();
        // Permissions are granted before the map opens, so its location request is allowed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        geocoderFinds(place("仁济医院东院", "浦东新区浦建路160号", 31.2004, 121.5311),
                place("东方体育中心", "浦东新区耀体路300号", 31.1598, 121.4921));
        String group = ActivityIhcTeamTest.TEAM_GROUP;
        ChatRoomActivity room = ChatRoomActivityTest.openRoom(group, "P1015001", "王建国", null);
        // 位置 is in the room's "more" functions (the toolbar's last cell)
        RecyclerView toolbar = room.findViewById(R.id.chat_room_recylerview);
        // The test waits for more than one cell, so the last child is the more cell and not the
        // only one.
        waitFor("toolbar", () -> toolbar.getChildCount() > 1);
        // getChildAt covers only laid-out children, so the more cell has to be on screen as the
        // last child.
        toolbar.getChildAt(toolbar.getChildCount() - 1).findViewById(R.id.ll_chat_item).performClick();
        ChatRoomSettingActivity more = AppDriver.next(room, ChatRoomSettingActivity.class);
        HomeSteps.tap(more, "位置");
        waitFor("map", () -> Shadows.shadowOf(more).peekNextStartedActivity() != null);
        MapActivity map = AppDriver.next(more, MapActivity.class);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2001);
        fix.setLongitude(121.5308);
        fix.setTime(System.currentTimeMillis());
        LocationManager platform = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        // The simulated fix reaches the map's location listener. The map then queries the
        // geocoder, and its list fills with both prepared places.
        Shadows.shadowOf(platform).simulateLocation(fix);
        ListView places = map.findViewById(R.id.lv_map_list);
        waitFor("places", () -> places.getAdapter().getCount() == 2);
        // Position 1 picks the second place. getView builds a row for the click, and its id is
        // passed as 1.
        places.performItemClick(places.getAdapter().getView(1, null, places), 1, 1);
        HomeSteps.tap(map, "发送");
        // The test polls until the group's last message element is the custom one holding the
        // location.
        waitFor("sent", () -> ChatRoomActivityTest.lastElem(group) instanceof TIMCustomElem);
        String json = new String(((TIMCustomElem) ChatRoomActivityTest.lastElem(group)).getData());
        // The JSON is passed as the assertion message, so a failure shows what was actually sent.
        assertTrue(json, json.contains("\"name\":\"东方体育中心\"") && json.contains("\"latitude\":31.1598"));

        // The card text is the address line followed directly by the name, with nothing between
        // them.
        TextView card = HomeSteps.text(room.getWindow().getDecorView(), "浦东新区耀体路300号东方体育中心");
        View row = card;
        // The loop climbs from the text until it reaches a view whose subtree holds the location
        // icon; findViewById also matches the view itself.
        while (row.findViewById(R.id.iv_chat_location) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_chat_location).performClick();
        MapActivity again = AppDriver.next(room, MapActivity.class);
        // View mode puts the place on the map after a one-second delay, so the looper is advanced
        // by that much.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("东方体育中心", ((TextView) again.findViewById(R.id.tv_map_address_name)).getText().toString());
    }

    @Test
    public void placeIsShownAndHandedToAMapApp() {
        InfoMap place = new InfoMap();
        place.name = "仁济医院东院";
        place.desc = "浦东新区浦建路160号";
        place.latitude = 31.2;
        place.longitude = 121.5;
        LocationMapContent location = new LocationMapContent();
        location.content = new LocationMap();
        location.content.info = place;
        // as OnChatItemFunctionLocationMapImpl launches it for a tapped location card
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra(MapActivity.LOCATION_MAP_MODEL, Activity.RESULT_FIRST_USER)
                .putExtra(MapActivity.LOCATION_MAP_ADDRESS, location);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();

        // the place is put on the map a second after opening
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("仁济医院东院", ((TextView) map.findViewById(R.id.tv_map_address_name)).getText().toString());
        assertEquals("浦东新区浦建路160号", ((TextView) map.findViewById(R.id.tv_map_address_desc)).getText().toString());

        map.findViewById(R.id.tv_map_address_navigation).performClick();
        Dialog apps = ShadowDialog.getLatestDialog();
        // Choosing this option starts an intent addressed to that map app's package. Its data
        // holds the coordinates as printed doubles, so 31.2 and 121.5 appear as
        // "lat=31.2&lon=121.5".
        apps.findViewById(R.id.tv_select_map_gaode).performClick();
        Intent navigate = Shadows.shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        assertTrue(navigate.getDataString(), navigate.getDataString().contains("lat=31.2&lon=121.5"));
    }
}
