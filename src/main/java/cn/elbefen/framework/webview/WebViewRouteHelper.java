/*
 * Checks whether a route URL already has a query string; null counts as having none.
 */
package cn.elbefen.framework.webview;

/**
 * H5路由地址的工具
 */
public class WebViewRouteHelper {

    /**
     * 地址是否已带参数（有“?”），决定后面的参数用“&”还是“?”拼接
     */
    public static boolean ifUrlContainerParams(String url) {
        return url != null && url.contains("?");
    }
}
