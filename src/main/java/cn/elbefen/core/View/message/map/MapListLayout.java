/*
 * Shows a map container above a selectable list of nearby places and reports the place the user
 * picks. reGeocoder sends a reverse-geocoding request for a coordinate and, on success, refills
 * mInfoMapList and pushes it to the adapter. onItemClick reads that same list, copies the clicked
 * entry into a LocationMapContent for the registered listener and marks it as the only selected
 * row, so clicks act on whatever the last successful request produced.
 */
package cn.elbefen.core.View.message.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.elbefen.core.Adapter.AdapterMapList;
import cn.elbefen.core.Module.IM.InfoMap;
import cn.elbefen.core.Module.IM.LocationMap;
import cn.elbefen.core.Module.IM.LocationMapContent;
import cn.elbefen.core.R;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapListLayout extends FrameLayout implements AdapterView.OnItemClickListener {
    private LinearLayout ll_map_list;
    private ListView lv_map_list;
    private AdapterMapList mAdapterMapList;
    /**
     * Rebuilt by the geocoding callback and read and flagged by the click handler; the same list
     * object is passed to the adapter each time.
     */
    private List<InfoMap> mInfoMapList = new ArrayList<>();
    private OnItemAddressListener mOnItemAddressListener;

    public MapListLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public MapListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public MapListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        inflate(context, R.layout.layout_map_list, this);
        ll_map_list = findViewById(R.id.ll_map_list);
        lv_map_list = findViewById(R.id.lv_map_list);

        mAdapterMapList = new AdapterMapList(getContext());
        lv_map_list.setAdapter(mAdapterMapList);
        lv_map_list.setOnItemClickListener(this);
    }

    /**
     * A null map view is ignored; otherwise it is appended to the container found in initWidget,
     * which every constructor runs first.
     */
    public void addMap(MapView mapLayout) {
        if (mapLayout != null) {
            ll_map_list.addView(mapLayout);
        }
    }

    public void reGeocoder(LatLng latlng) {
        if (latlng != null) {
            TencentSearch tencentSearch = new TencentSearch(getContext());
            // Asks for points of interest along with the address, filtered by the category list
            // and capped at 20 per page; nothing is sent for a null coordinate.
            Geo2AddressParam param = new Geo2AddressParam(latlng).getPoi(true).
                    setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(1000)
                            .setCategorys("小区,医院,学校,车站").setPageSize(20).setPolicy(5));
            tencentSearch.geo2address(param, new HttpResponseListener<BaseObject>() {

                @Override
                public void onSuccess(int arg0, BaseObject arg1) {
                    if (arg1 == null) {
                        return;
                    }
                    // Old entries are cleared only once a non-null response arrives, so a failed
                    // request keeps the previous list and selection.
                    mInfoMapList.clear();
                    Geo2AddressResultObject obj = (Geo2AddressResultObject) arg1;
                    for (Poi poi : obj.result.pois) {
                        InfoMap mInfoMap = new InfoMap();
                        mInfoMap.name = poi.title;
                        // Address and title are joined with no separator, so address "X Road" and
                        // title "Park" give "X RoadPark".
                        mInfoMap.desc = poi.address + poi.title;
                        mInfoMap.longitude = poi.latLng.longitude;
                        mInfoMap.latitude = poi.latLng.latitude;
                        mInfoMapList.add(mInfoMap);
                    }
                    mAdapterMapList.addrest(mInfoMapList);
                }

                @Override
                public void onFailure(int arg0, String arg1, Throwable arg2) {
                    Log.e("test", "error code:" + arg0 + ", msg:" + arg1);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions past the end of the list; with an empty list the bound is -1, so every
        // click is skipped.
        if (position <= mInfoMapList.size() - 1) {
            InfoMap mInfoMapTo = mInfoMapList.get(position);
            LocationMap mLocationMap =new LocationMap();
            // The copy sent to the listener is a separate object from the list entry whose
            // selection flag changes below.
            InfoMap mInfoMap = new InfoMap();
            mInfoMap.desc = mInfoMapTo.desc;
            mInfoMap.latitude =mInfoMapTo.latitude;
            mInfoMap.longitude = mInfoMapTo.longitude;
            mInfoMap.name = mInfoMapTo.name;
            mLocationMap.info = mInfoMap;
            LocationMapContent mLocationMapContent = new LocationMapContent();
            mLocationMapContent.content = mLocationMap;
            if(mOnItemAddressListener != null) {
                mOnItemAddressListener.onItemAddress(mLocationMapContent);
            }
            // Clears every flag before setting the clicked one so at most one row is marked, then
            // hands the list to the adapter again.
            for (InfoMap mInfoMap1 : mInfoMapList) {
                mInfoMap1.isSelect = false;
            }
            mInfoMapList.get(position).isSelect = true;
            mAdapterMapList.addrest(mInfoMapList);
        }
    }
    public interface OnItemAddressListener{
        void onItemAddress(LocationMapContent mLocationMapContent);
    }

    public void setOnItemAddressListener(OnItemAddressListener onItemAddressListener) {
        this.mOnItemAddressListener = onItemAddressListener;
    }

}
