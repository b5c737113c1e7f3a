// Stand-in for the Tencent map SDK (a map renderer and service; not runnable here): a plain view
// in one solid colour in place of map tiles, with the map controller and lifecycle calls.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class MapView extends View {
    private final TencentMap mMap = new TencentMap();

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#E3EDE0"));
    }

    public TencentMap getMap() {
        return mMap;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
