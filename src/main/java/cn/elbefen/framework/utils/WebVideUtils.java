/*
 * Holds one WebView in a public static field that other code sets and reads.
 */
package cn.elbefen.framework.utils;

import android.webkit.WebView;

/**
 * 选择短视频的H5页面：选好视频后通过它把结果发回页面（WebViewBusiness.setOnVideo）
 */
public class WebVideUtils {
    public static WebView webView;
}
