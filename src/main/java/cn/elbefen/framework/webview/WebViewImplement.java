/*
 * Contract a web container screen implements so bridge calls from the page reach its title bar and
 * page stack; the String methods receive the params as passed, and the two clear methods take
 * none.
 */
package cn.elbefen.framework.webview;

/**
 * H5容器页面对JS桥的实现：WebViewBusiness收到页面调用后交给它处理标题栏等界面
 */
public interface WebViewImplement {

    void setTitle(String params);

    /**
     * 返回false时由WebViewBusiness打开新页面
     */
    boolean push(String params);

    boolean pop(String params);

    void pushHeaderLeftBtn(String params);

    void pushHeaderRightBtn(String params);

    void setRightHeaderBadge(String params);

    void clearHeaderLeftBtn();

    void clearHeaderRightBtn();

    void changeHeaderColor(String params);

    void addHeaderSearchView(String params);

    void removeHeaderSearchView(String params);
}
