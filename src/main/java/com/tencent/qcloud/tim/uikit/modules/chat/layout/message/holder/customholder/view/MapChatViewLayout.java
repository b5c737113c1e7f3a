/*
 * Embeds a Tencent map inside a chat item and feeds it a fixed point through a custom
 * LocationSource. When the map activates that source, it hands over a listener, which this view
 * stores. setLocation later pushes a Location built from the given coordinates to that listener
 * after a one-second delay. The MapView's start, resume, pause and stop calls follow this view's
 * attach and detach from the window.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.view;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;

public class MapChatViewLayout extends FrameLayout{

    private LocationSource.OnLocationChangedListener mOnLocationChangedListener;

    private MapView mapView;

    public MapChatViewLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public MapChatViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public MapChatViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    public void initWidget(Context context){

        inflate(context, R.layout.layout_map_chat_item, this);
        LinearLayout ll_map_chat_view = this.findViewById(R.id.ll_map_chat_view);

        // The MapView is built in code and added to the container from the inflated layout.
        mapView = new MapView(context);
        ll_map_chat_view.addView(mapView);

        TencentMap mTencentMap = mapView.getMap();
        //设置地图类型
        mTencentMap.setMapType(1000);
        mTencentMap.setLocationSource(new LocationSource(){

            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                // The stored listener is the only route by which coordinates reach the map; until
                // activate runs, posted locations are dropped.
                mOnLocationChangedListener = onLocationChangedListener;
            }

            @Override
            public void deactivate(){
            }
        });
        //显示定位按钮
        UiSettings mUiSettings = mTencentMap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(true);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The map is started and then resumed on attach, and on detach it is paused and then
        // stopped before super, in the reverse order.
        mapView.onStart();
        mapView.onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        mapView.onPause();
        mapView.onStop();
        super.onDetachedFromWindow();
    }

    public void setLocation(double latitude, double longitude, String desc){

        postLocation(latitude,longitude,desc);

    }

    public void postLocation(double latitude,double longitude,String desc){
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. Each call schedules its own runnable, which is not cancelled on detach.
        Handler mHandler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                if(mOnLocationChangedListener != null){
                    // desc becomes the Location's provider name, and the fixed accuracy is 10
                    // metres with a bearing of 0.
                    Location location = new Location(desc);
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);
                    location.setAccuracy(10F);
                    location.setBearing(0F);
                    if (mOnLocationChangedListener != null) {
                        mOnLocationChangedListener.onLocationChanged(location);
                    }
                }
            }
        };
        // If the map has not called activate within 1000 ms, the location is dropped and not
        // retried.
        mHandler.postDelayed(r, 1000);
    }

}
