/*
 * Hosts the face-verification page in a WebView and watches every navigation for the return
 * address. http and https links load in place. A face-scheme URI, or any URL containing
 * FACE_BACK_WECHAT, ends the flow. Other schemes are handed to an app that can open them. The
 * return can also come as a new intent carrying face-scheme data. Either path calls onFaceBack,
 * which asks for the result and closes the page.
 */
package cn.elbefen.framework.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.framework.R;
import cn.elbefen.framework.utils.FraceTimeUtils;
import cn.elbefen.uikit.BaseActivity;

/**
 * 人脸认证的H5页面（extra "url" 为认证服务返回的地址）。
 * 认证结束时页面跳回FraceTimeUtils请求里给的返回地址：支付宝为 face://.../realBack，
 * 微信为 www.baidu.com；此时查询认证结果（FraceTimeUtils.getFaceTtile，结果交给发起方），然后关闭本页。
 */
public class H5Activity extends BaseActivity {

    public static final String INTENT_EXTRA_KEY_URL = "url";
    private static final String FACE_BACK_SCHEME = "face";
    /**
     * Matched as a substring anywhere in the URL, not as a host.
     */
    private static final String FACE_BACK_WECHAT = "www.baidu.com";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        setTitle("人脸认证");

        mWebView = (WebView) findViewById(R.id.h5_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (FACE_BACK_SCHEME.equals(uri.getScheme()) || url.contains(FACE_BACK_WECHAT)) {
                    onFaceBack();
                    // True stops the WebView from loading the return address itself.
                    return true;
                }
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    // False lets the WebView load ordinary web links in place.
                    return false;
                }
                // 其它协议（如支付宝）交给对应的应用打开
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(H5Activity.this, "未找到可以打开的应用", Toast.LENGTH_LONG).show();
                }
                // True even when no app was found, so the WebView never tries to load a non-web
                // scheme.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // 认证页面需要摄像头
                request.grant(request.getResources());
            }
        });
        String url = getIntent().getStringExtra(INTENT_EXTRA_KEY_URL);
        // Without the extra the WebView stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 从支付宝认证完成后经 face://.../realBack 回到本页
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        // Only face-scheme data counts; any other new intent is ignored. Only the intent passed in
        // is read; getIntent() is not updated.
        if (data != null && FACE_BACK_SCHEME.equals(data.getScheme())) {
            onFaceBack();
        }
    }

    private void onFaceBack() {
        // Both outcomes finish the page; on error the message is shown first. The result data
        // itself is not read here.
        FraceTimeUtils.getFaceTtile(this, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(H5Activity.this, errMsg, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super, while the activity is still alive.
        mWebView.destroy();
        super.onDestroy();
    }
}
