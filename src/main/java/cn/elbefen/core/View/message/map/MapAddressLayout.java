/*
 * Address bar under a location view. setButtomTitle stores the InfoMap and fills the name and
 * detail text, and the navigation button opens a MapOpenDialog. The dialog's two callbacks build a
 * deep-link URI from the stored InfoMap and pass it to openMap. openMap limits the intent to one
 * app package and shows a toast when that app cannot handle it. Navigation needs setButtomTitle to
 * have stored an InfoMap first.
 */
package cn.elbefen.core.View.message.map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.Module.IM.InfoMap;
import cn.elbefen.core.Module.IM.LocationMapContent;
import cn.elbefen.core.R;
import cn.elbefen.core.View.dialog.MapOpenDialog;

/**
 * 查看位置时地图下方的地址栏：显示地点名称和详细地址，点导航可选高德或百度地图前往
 */
public class MapAddressLayout extends FrameLayout implements View.OnClickListener {
    private TextView tv_map_address_name;
    private TextView tv_map_address_desc;
    /**
     * Set only by setButtomTitle. The dialog callbacks read it when they build their URIs, so they
     * use whatever is stored at tap time.
     */
    private InfoMap mInfoMap;

    public MapAddressLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public MapAddressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public MapAddressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        // Inflating with this as parent attaches the layout under the FrameLayout, so the lookups
        // below find its views. The navigation button's clicks go to this class's onClick.
        inflate(context, R.layout.layout_map_address, this);
        tv_map_address_name = findViewById(R.id.tv_map_address_name);
        tv_map_address_desc = findViewById(R.id.tv_map_address_desc);
        findViewById(R.id.tv_map_address_navigation).setOnClickListener(this);
    }

    /**
     * Shows the place of the location message. Without info the bar keeps its previous text.
     */
    public void setButtomTitle(LocationMapContent mLocationMapContent) {
        if (mLocationMapContent == null || mLocationMapContent.content == null || mLocationMapContent.content.info == null) {
            return;
        }
        // A later valid content replaces the stored place, so navigation targets the most recent
        // place shown.
        mInfoMap = mLocationMapContent.content.info;
        tv_map_address_name.setText(mInfoMap.name);
        tv_map_address_desc.setText(mInfoMap.desc);
    }

    @Override
    public void onClick(View v) {
        // Until an InfoMap is stored a tap does nothing, since both URIs need its coordinates and
        // name.
        if (v.getId() == R.id.tv_map_address_navigation && mInfoMap != null) {
            MapOpenDialog mMapOpenDialog = new MapOpenDialog(getContext());
            mMapOpenDialog.setmOnClickMapCallBack(new MapOpenDialog.OnClickMapCallBack() {
                @Override
                public void onOpenGaode() {
                    // Text values are URI-encoded, so a name "A B" becomes "A%20B". Latitude and
                    // longitude are appended as their plain string forms.
                    String uri = "androidamap://viewMap?sourceApplication=" + Uri.encode(getContext().getString(R.string.app_name))
                            + "&poiname=" + Uri.encode(mInfoMap.name) + "&lat=" + mInfoMap.latitude + "&lon=" + mInfoMap.longitude + "&dev=0";
                    openMap(uri, "com.autonavi.minimap", "未安装高德地图");
                }

                @Override
                public void onOpenBaidu() {
                    // The point comes from the Tencent map, which uses the same gcj02 coordinates
                    // as Gaode; Baidu is told so.
                    String uri = "baidumap://map/marker?location=" + mInfoMap.latitude + "," + mInfoMap.longitude
                            + "&title=" + Uri.encode(mInfoMap.name) + "&content=" + Uri.encode(mInfoMap.desc)
                            + "&coord_type=gcj02&src=" + getContext().getPackageName();
                    openMap(uri, "com.baidu.BaiduMap", "未安装百度地图");
                }
            });
            mMapOpenDialog.show();
        }
    }

    private void openMap(String uri, String packageName, String notInstalled) {
        // setPackage restricts resolution to the given app. If that app is absent, startActivity
        // throws ActivityNotFoundException and the toast with the passed text is shown instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), notInstalled, Toast.LENGTH_LONG).show();
        }
    }
}
