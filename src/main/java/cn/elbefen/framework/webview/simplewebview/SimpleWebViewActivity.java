/*
 * Shows one web page given as a full URL in an Intent extra. startActivity packs the URL, and
 * onCreate enables JavaScript and DOM storage. It also keeps link navigation inside the WebView
 * and copies each title the WebChromeClient reports into the screen title. The WebView is
 * destroyed together with the activity.
 */
package cn.elbefen.framework.webview.simplewebview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.elbefen.framework.R;
import cn.elbefen.uikit.BaseActivity;

/**
 * 只显示一个网页的页面（系统通知、问卷等完整地址），没有JS桥，标题取网页的标题
 */
public class SimpleWebViewActivity extends BaseActivity {

    public static final String INTENT_EXTRA_KEY_URL = "url";

    private WebView mWebView;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra(INTENT_EXTRA_KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_webview);
        // Clears the title so nothing shows until the page reports its own.
        setTitle("");

        mWebView = (WebView) findViewById(R.id.simple_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的跳转留在本页面打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Runs whenever the WebView reports a title, so the screen title follows later
                // pages too.
                setTitle(title);
            }
        });
        String url = getIntent().getStringExtra(INTENT_EXTRA_KEY_URL);
        // Without a URL extra the WebView stays empty and the title stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so its resources are released while the activity is
        // being torn down; the WebView must not be used afterwards.
        mWebView.destroy();
        super.onDestroy();
    }
}
