package cn.elbefen.framework.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Web pages in the app's WebViewActivity for the tests: a page can't load here, but its script
 * calls the bridge object the activity gives it (window._JSBridge), so the tests call that object.
 */
public class WebPages {

    /** Opens a route in the web container as the app's screens do (extra "router"). */
    public static WebViewActivity open(Activity from, String router) {
        Intent intent = new Intent(from, WebViewActivity.class);
        intent.putExtra(WebViewBusiness.INTENT_EXTRA_KEY_ROUTER, router);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    public static WebView webView(Activity page) {
        return find(page.getWindow().getDecorView());
    }

    /** The object the page's script reaches as window._JSBridge. */
    public static WebViewBusiness bridge(Activity page) {
        return (WebViewBusiness) Shadows.shadowOf(webView(page)).getJavascriptInterface("_JSBridge");
    }

    /** The last script the app ran in the page (its answers to the page). */
    public static String lastScript(Activity page) {
        return Shadows.shadowOf(webView(page)).getLastEvaluatedJavascript();
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
