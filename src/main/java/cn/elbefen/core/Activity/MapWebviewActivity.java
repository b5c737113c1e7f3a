/*
 * Lets the user pick a location on a web location-picker page inside a WebView and sends it to the
 * chat. The picker is loaded with a callback address in its backurl parameter. Every navigation is
 * intercepted: ordinary pages load in the same WebView, while the callback URL's latng and addr
 * query values are parsed into a LocationMapContent. The Send button posts that content on
 * EventBus and finishes, or shows a toast while nothing has been picked.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.elbefen.core.Module.IM.InfoMap;
import cn.elbefen.core.Module.IM.LocationMap;
import cn.elbefen.core.Module.IM.LocationMapContent;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class MapWebviewActivity extends BaseActivity{

    private WebView mWebView;

    /**
     * Stays null until the picker navigates to the callback URL; each later pick overwrites it.
     */
    private LocationMapContent mLocationMapContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_webview);

        initHeadWdget();

        initWidget();

    }


    /*
     *头部按钮
     */
    public void initHeadWdget() {
        addRightBtn(getString(R.string.send), Color.BLUE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a pick, the toast asks the user to choose a location and the screen
                // stays open.
                if(mLocationMapContent == null) {
                    Toast.makeText(MapWebviewActivity.this,"请选择需要发送的位置",Toast.LENGTH_LONG).show();
                }else {
                    // Uses the same "MSG_TYPE_MAP_LOCATION" event name as MapActivity, so either
                    // picker feeds the same receiver.
                    EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_MAP_LOCATION",mLocationMapContent));
                    finish();
                }

            }
        });
    }


    public void initWidget() {
        // The backurl parameter is the address the picker navigates to after a choice;
        // shouldOverrideUrlLoading below catches that navigation instead of loading it.
        String mUrl = "https://apis.map.qq.com/tools/locpicker?" +
                "search=1" +
                "&type=0" +
                "&backurl=http://callback" +
                "&key=YOUR_MAP_KEY" +
                "&referer=myapp";
        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级
        settings.setSupportMultipleWindows(true);//支持多窗口
        settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        settings.setSavePassword(false);//是否保存明文的用户名和密码
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        // 增加字体size，使之更适合手机
        settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
        // 不允许访问本地文件。禁止WebView对本地文件的访问。
        settings.setAllowFileAccess(false);
        // 文字大小。
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL without the callback prefix is loaded in this same WebView, so the
                // picker's own pages never leave the app.
                if (!url.startsWith("http://callback")) {
                    view.loadUrl(url);
                } else {
                    //获取得到坐标
                    try {
                        Log.d("url",url);
                        // The raw URL is parsed and getQueryParameter decodes each value, so
                        // "latng=39.9%2C116.4" yields "39.9,116.4". The decoded copy is only logged.
                        String decode = URLDecoder.decode(url,"UTF-8");
                        Log.d("decode",decode);
                        Uri uri=Uri.parse(url);
                        String latng= uri.getQueryParameter("latng");
                        // The value is split on the comma into latitude then longitude, e.g.
                        // "39.9,116.4" gives "39.9" and "116.4".
                        String[] strings = latng.split(",");
                        String lat = strings[0];
                        String lng = strings[1];
                        String addr = uri.getQueryParameter("addr");
                        Log.d("addr",addr);

                        LocationMap mLocationMap = new LocationMap();
                        InfoMap mInfoMap = new InfoMap();
                        mInfoMap.desc = addr;
                        // Double.valueOf turns the text into numbers, e.g. "39.9" becomes 39.9.
                        mInfoMap.latitude = Double.valueOf(lat);
                        mInfoMap.longitude = Double.valueOf(lng);
                        mLocationMap.info = mInfoMap;

                        mLocationMapContent = new LocationMapContent();
                        mLocationMapContent.content = mLocationMap;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("当前H5地图的url",url + "======");
                // Returning true for every URL means the WebView never loads a URL itself; only
                // the explicit loadUrl above does.
                return true;
            }
        });

        mWebView.loadUrl(mUrl);
    }

    /**
     * Starts the picker from any Context with no extras.
     */
    public static class Builder{
        private Context mContext;
        public Builder(Context context) {
            mContext = context;
        }

        private Intent build(){
            Intent intent = new Intent(mContext, MapWebviewActivity.class);
            return intent;
        }

        public void launch(){
            mContext.startActivity(build());
        }
    }
}
