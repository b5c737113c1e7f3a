/*
 * Shows a map either for picking a location to send (mode 0) or for viewing a received one (mode
 * 1), chosen by the LOCATION_MAP_MODEL extra. In mode 0 the map sits inside MapListLayout and
 * location updates start. The first successful fix builds a LocationMapContent, moves the map's
 * location layer there and asks the list to reverse-geocode it. Later camera moves and list picks
 * can replace that content, and the Send button posts it on EventBus and finishes. In mode 1 the
 * content passed under LOCATION_MAP_ADDRESS is shown through a delayed fake fix. Fixes reach the
 * map only while activate has stored the map's listener.
 */
package cn.elbefen.core.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.elbefen.core.Module.IM.InfoMap;
import cn.elbefen.core.Module.IM.LocationMap;
import cn.elbefen.core.Module.IM.LocationMapContent;
import cn.elbefen.core.R;
import cn.elbefen.core.View.message.map.MapAddressLayout;
import cn.elbefen.core.View.message.map.MapListLayout;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.BaseActivity;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays three roles at once: it receives fixes from the location SDK, feeds locations to the map
 * as its LocationSource, and hears which address the user picked in MapListLayout.
 */
public class MapActivity extends BaseActivity implements TencentLocationListener, LocationSource, MapListLayout.OnItemAddressListener {

    //地图模式
    public static final String LOCATION_MAP_MODEL = "LOCATION_MAP_MODEL";
    //地址信息 -- 位置
    public static final String LOCATION_MAP_ADDRESS = "LOCATION_MAP_ADDRESS";
    //0-发送地址
    //1-查看地址
    private int mapMode = 0;
    /**
     * Built in code rather than inflated, so the mode decides its parent: map_list_detail in mode
     * 0, ll_map in mode 1.
     */
    private MapView mapView;
    private TencentMap mTencentMap;

    /**
     * Hosts the map in mode 0 and runs reverse geocoding for the map centre and for the first fix.
     */
    private MapListLayout map_list_detail;

    //定位 返回组件
    private TencentLocation tencentLocation;

    private LinearLayout ll_map;
    private MapAddressLayout ll_map_address;
    /**
     * Shown only in mode 1.
     */
    private RelativeLayout rl_address_look;

    //定位
    private TencentLocationManager mLocationManager;

    /**
     * Set by activate and cleared by deactivate; while it is null, setLocationMap and postLocation
     * change nothing on screen.
     */
    private OnLocationChangedListener onLocationChangedListener;
    /**
     * Latch that makes onLocationChanged act only on the first successful fix that arrives while a
     * map listener is present.
     */
    private boolean isLocationChange = false;

    /**
     * The location to send (mode 0) or to show (mode 1); in mode 0 it is replaced by the first fix
     * and by each list pick.
     */
    private LocationMapContent mLocationMapContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // A missing extra defaults to 0, so a plain launch opens the picking mode.
        mapMode = getIntent().getIntExtra(LOCATION_MAP_MODEL,0);

        // May be null; only mode 1 reads it when the screen opens.
        mLocationMapContent = (LocationMapContent) getIntent().getSerializableExtra(LOCATION_MAP_ADDRESS);

        ll_map = (LinearLayout) findViewById(R.id.ll_map);

        ll_map_address = (MapAddressLayout) findViewById(R.id.ll_map_address);

        map_list_detail = findViewById(R.id.map_list_detail);

        rl_address_look = findViewById(R.id.rl_address_look);

        mapView = new MapView(this);

        if(mapMode == 0) {
            map_list_detail.addMap(mapView);
            map_list_detail.setOnItemAddressListener(this);
            ll_map_address.setVisibility(View.GONE);
            rl_address_look.setVisibility(View.GONE);
            initPremis();

            // The send action only posts when the content and its info are present; before the
            // first fix or a pick, a tap does nothing.
            addRightBtn(getString(R.string.send), Color.BLUE, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mLocationMapContent != null && mLocationMapContent.content != null && mLocationMapContent.content.info != null) {
                        if(mLocationMapContent != null) {
                            // Subscribers match on the "MSG_TYPE_MAP_LOCATION" string, so it must
                            // match what the receiving side checks.
                            EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_MAP_LOCATION",mLocationMapContent));
                            finish();
                        }
                    }

                }
            });

        }else{
            ll_map.addView(mapView);
            rl_address_look.setVisibility(View.VISIBLE);
        }
        // Runs after the mode, the content and the map view are set up, because it branches on all
        // three.
        initUI();


    }

    public void initUI() {
        mTencentMap = mapView.getMap();
        mTencentMap.setMapType(1000);
        // Registering this activity as the source is what lets the map hand over the listener
        // through activate; the map does not follow real fixes otherwise.
        mTencentMap.setLocationSource(this);


        if(mapMode == 0) {
            //拖动结束监听
            mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinished(CameraPosition cameraPosition) {
                    // After each pan or zoom ends, the new map centre is reverse-geocoded, so the
                    // address list follows the picked point.
                    map_list_detail.reGeocoder(cameraPosition.target);//逆地址解析
                    Log.d("当前的内容是", "" + cameraPosition.target);
                }
            });
        }

        UiSettings mUiSettings = mTencentMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);//显示缩放按钮
        mUiSettings.setCompassEnabled(true);//显示指南针
        mUiSettings.setMyLocationButtonEnabled(true);//显示自己位置
        mUiSettings.setRotateGesturesEnabled(false);//是否支持手势旋转
        // 设置定位图层显示
        mTencentMap.setMyLocationEnabled(true);

        // Location updates only start in mode 0; viewing mode shows the passed-in point instead of
        // the device position.
        if(mapMode == 0) {
            mLocationManager = TencentLocationManager.getInstance(this);
            TencentLocationRequest request =  TencentLocationRequest.create();
            // Asks for an update every 1000 ms; onLocationChanged ignores every update after the
            // first accepted one.
            request.setInterval(1000);
            request.setRequestLevel(3);
            //设置是否允许gps定位。禁用gps后，将无法获得精度较高的定位结果
            request.setAllowGPS(true);
            //设置是否允许方向信息：罗盘数据
            request.setAllowDirection(true);
            //设置室内定位模式:允许返回楼层和楼层名称
            request.setIndoorLocationMode(true);

            // Delivers results to onLocationChanged; onDestroy removes these updates.
            mLocationManager.requestLocationUpdates(request, this);
        }

        // Viewing mode with no content shows only the map with no marker or title.
        if(mapMode == 1 && mLocationMapContent != null) {
            //查看位置
            postLocation();
        }

    }

    /**
     * Wraps the given coordinates in a fake Location (accuracy 100 m, bearing 0) and pushes it to
     * the map listener, so the my-location layer moves there as if it were a real fix.
     */
    public void setLocationMap(double latitude,double longitude,String name) {
        //这边要mock数据
        Location mock = new Location(name);
        //lat	纬度
        mock.setLatitude(latitude);
        //lng	经度
        mock.setLongitude(longitude);
        //accuracy	精度（表明给出的经度在多大范围内有效）
        mock.setAccuracy(100);
        //bearing	方向（朝东南西北，xx度）
        mock.setBearing(0);

        // With no listener yet, neither the map nor the bottom title changes, and nothing retries
        // later.
        if (onLocationChangedListener != null) {
            onLocationChangedListener.onLocationChanged(mock);
            ll_map_address.setButtomTitle(mLocationMapContent);
        }
    }


    /**
     * Shows the passed-in location by posting a fake fix 1000 ms later on a Handler tied to the
     * calling thread's looper.
     */
    public void postLocation() {
        Handler mHandler = new Handler();

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // If activate has not stored the listener by the time this runs, nothing is shown
                // and no retry is scheduled.
                if (onLocationChangedListener != null) {

                    //这边要mock数据
                    if(mLocationMapContent != null && mLocationMapContent.content != null && mLocationMapContent.content.info != null) {
                        // The address text becomes the Location's provider name; the point gets a
                        // 20 m accuracy and bearing 0.
                        Location mock = new Location(mLocationMapContent.content.info.desc);

                        //lat	纬度
                        mock.setLatitude(mLocationMapContent.content.info.latitude);
                        //lng	经度
                        mock.setLongitude(mLocationMapContent.content.info.longitude);
                        //accuracy	精度（表明给出的经度在多大范围内有效）
                        mock.setAccuracy(20);
                        //bearing	方向（朝东南西北，xx度）
                        mock.setBearing(0);

                        if (onLocationChangedListener != null)
                            onLocationChangedListener.onLocationChanged(mock);
                        ll_map_address.setButtomTitle(mLocationMapContent);
                    }

                }
            }
        };

        mHandler.postDelayed(r, 1000);
    }


    @Override
    protected void onStart() {
        super.onStart();
        if(null != mapView) {
            mapView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(null != mapView) {
            mapView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(null != mapView) {
            mapView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != mapView) {
            mapView.onDestroy();
        }

        // Only mode 0 creates the location manager, so in mode 1 this is null and there is nothing
        // to remove.
        if(mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
    }


    /*
     *获取权限
     */
    private void initPremis() {
        // Runtime permissions apply only from API 23; below that nothing is requested.
        int permission = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            // Only coarse location is checked; if it is granted nothing is requested, and if it is
            // not, all three permissions are requested together with request code 0.
            permission = checkSelfPermission(PERMISSIONS_STORAGE[0]);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                requestPermissions(PERMISSIONS_STORAGE, 0);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The answer is accepted as given. If coarse location is denied, the prompt is not shown
        // again.

    }


    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // A fix with an error code, or one that arrives before activate, leaves the latch false,
        // so the next update gets another chance; once one is used, all later fixes are ignored.
        if(!isLocationChange && i == TencentLocation.ERROR_OK) {
            //定位成功
            if (null != onLocationChangedListener) {
                LocationMap mLocationMap = new LocationMap();
                InfoMap mInfoMap = new InfoMap();
                //地址名称
                mInfoMap.desc = tencentLocation.getAddress();
                //纬度
                mInfoMap.latitude =  tencentLocation.getLatitude();
                //经度
                mInfoMap.longitude = tencentLocation.getLongitude();
                mLocationMap.info = mInfoMap;

                // This local shadows the field; the next line is what makes the Send button use
                // it.
                LocationMapContent mLocationMapContent = new LocationMapContent();
                mLocationMapContent.content = mLocationMap;
                this.mLocationMapContent = mLocationMapContent;
                //定位设置为true
                isLocationChange = true;

                //设置定位
                setLocationMap(tencentLocation.getLatitude(),tencentLocation.getLongitude(),tencentLocation.getProvider());
                //转成LatLng
                LatLng  latLng = new LatLng();
                latLng.latitude = tencentLocation.getLatitude();
                latLng.longitude = tencentLocation.getLongitude();
                latLng.setLatitude(tencentLocation.getLatitude());
                latLng.setLongitude(tencentLocation.getLongitude());
                map_list_detail.reGeocoder(latLng);//逆地址解析

            }
        }
    }

    /**
     * Status changes from the location SDK are ignored.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // setLocationMap and postLocation show nothing until this has stored the listener.
        this.onLocationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        // After this, setLocationMap and postLocation no longer move the map.
        this.onLocationChangedListener = null;
    }

    @Override
    public void onItemAddress(LocationMapContent mLocationMapContent) {
        // A pick in the address list replaces the content that Send will post.
        this.mLocationMapContent = mLocationMapContent;
    }

    /**
     * Starts MapActivity from any Context with the mode and, for viewing, the location to show.
     */
    public static class Builder{
        private Context mContext;
        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Carries only the mode, so the activity opens with no content until the first fix
         * arrives.
         */
        private Intent build(int mapMode){
            Intent intent = new Intent(mContext, MapActivity.class);
            //需要传递的数据 -- 确认模式
            intent.putExtra(MapActivity.LOCATION_MAP_MODEL,mapMode);


            return intent;
        }

        /**
         * Carries the content under LOCATION_MAP_ADDRESS, which mode 1 needs to show a point.
         */
        private Intent build(int mapMode,LocationMapContent mLocationMapContent){
            Intent intent = new Intent(mContext, MapActivity.class);
            //需要传递的数据 -- 确认模式
            intent.putExtra(MapActivity.LOCATION_MAP_MODEL,mapMode);
            //地址 -- 查看
            intent.putExtra(MapActivity.LOCATION_MAP_ADDRESS,mLocationMapContent);

            return intent;
        }

        public void launch(int mapMode,LocationMapContent mLocationMapContent){
            mContext.startActivity(build(mapMode,mLocationMapContent));
        }

        public void launch(int mapMode){
            mContext.startActivity(build(mapMode));
        }
    }



}
