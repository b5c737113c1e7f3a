package cn.elbefen.core.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.elbefen.core.Module.IM.InfoMap;
import cn.elbefen.core.Module.IM.LocationMap;
import cn.elbefen.core.Module.IM.LocationMapContent;
import cn.elbefen.core.R;

/**
 * A location message opens the map in view mode (the map view is a stand-in): the place shows
 * under the map and navigation hands it to a map app.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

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
        apps.findViewById(R.id.tv_select_map_gaode).performClick();
        Intent navigate = Shadows.shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        assertTrue(navigate.getDataString(), navigate.getDataString().contains("lat=31.2&lon=121.5"));
    }
}
