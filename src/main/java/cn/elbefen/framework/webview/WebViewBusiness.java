/*
 * Connects a WebView to its hosting Activity and exposes this object to page JavaScript as
 * window._JSBridge. The constructor builds the start URL, loads it, and configures settings and
 * the chrome and page clients. Each annotated bridge method runs on a WebView thread; most post a
 * Runnable to mHandler and then forward to WebViewImplement, post an EventBus event or start an
 * Activity. State shared across calls links onShowFileChooser, checkPermission, the media picker
 * and resultForSelectPic. The host must pass in permission and picker results, and must call
 * free() when done; some callbacks cast the context to WebViewActivity.
 */
package cn.elbefen.framework.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.api.IAppCallPhoneService;
import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.data.NotifyEventContentObject;
import cn.elbefen.declare.data.PreSwitchFragmentEvent;
import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.declare.util.AppUtils;
import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.framework.Glide.GlideLoadEngine;
import cn.elbefen.framework.R;
import cn.elbefen.framework.entity.Reject;
import cn.elbefen.framework.imageviewer.ImageViewerActivity;
import cn.elbefen.framework.pdf.PdfActivity;
import cn.elbefen.framework.utils.FraceTimeUtils;
import cn.elbefen.framework.utils.SpeechUtils;
import cn.elbefen.framework.utils.WebVideUtils;
import cn.elbefen.framework.utils.WordDownUtils;
import cn.elbefen.framework.view.ChatRefuseDialog;
import cn.elbefen.framework.view.WordDownDialog;
import cn.elbefen.sso.Activity.LoginActivity;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the reject-dialog listener so the shared ChatRefuseDialog can report the doctor's
 * choice back to this page through onCancle or onSure.
 */
public class WebViewBusiness implements ChatRefuseDialog.OnChatRefuseListener{

    public static final String TAG = "WebViewBusiness";
    /**
     * Request code used by push and the SceneWebView route when they open a child WebViewActivity
     * for a result.
     */
    public static final int REQ_CODE_OPEN_BRIDGE_PAGE = 33;

    private Activity context;

    private WebViewImplement webViewImplement;

    private WebView webView;

    /**
     * Text spliced unchanged into the getStore(...) call in injectNativeJs, so it must be a valid
     * JavaScript expression, such as a JSON object.
     */
    private String data;

    /**
     * Holds either an absolute http(s) URL or a path relative to the H5 base; getUserInfo also
     * reads it to decide the tenant override.
     */
    private String router;
    /**
     * Ensures the bridge script is injected once per page load; initData clears it before a
     * relative route loads.
     */
    private boolean injectNativeJs = false;

    /**
     * Built lazily on the first showLoading and then reused; it is attached to and detached from
     * the window decor view.
     */
    private RelativeLayout loadingView = null;
    /**
     * Set only for relative routes, so it stays null when the router is an absolute http URL.
     */
    private String  initial_load_url = null;

    private long mJsCallPreTime = 0;

    /**
     * Set by error callbacks; while it is true, a load that reaches 100% does not hand back-press
     * handling to the page.
     */
    private boolean mLoadError = false;

    /**
     * Chooses the event that onSure posts: 2 posts WaitSenceRejectInterrogation, 1 posts
     * SenceRejectInterrogation, and any other value posts nothing.
     */
    private int isHome = 0;
    /**
     * Stores its collaborators, then starts the first load in initData before initWebView applies
     * settings, clients and the JS interface.
     */
    public WebViewBusiness(Activity context, WebViewImplement webViewImplement, WebView webView, String data, String router,int isHome) {

        this.context = context;
        this.webViewImplement = webViewImplement;
        this.webView = webView;
        this.data = data;
        this.router = router;
        this.isHome = isHome;
        initData();
        initWebView();
    }

    /**
     * A null router loads nothing. A router starting with "http" loads unchanged. Any other router
     * is appended to a base URL, and a cache-busting time and the URL-encoded user token are
     * added. Example: "/ihc/feedbacklist" becomes base +
     * "/ihc/feedbacklist?time=<millis>&token=<token>".
     */
    public void initData() {

        if (router != null) {
            // The length check prevents substring from throwing on routers shorter than four
            // characters; the "http" prefix also matches "https".
            if (router.length() >= 4 && router.substring(0, 4).equals("http")) {
                Log.d("liuguoyan","load_url1->"+initial_load_url);
                webView.loadUrl(router);
            } else {
                // An empty router becomes "/", so the H5 root page loads.
                router = (router == null || router.length() == 0) ? "/" : router;
                String token = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).token;
                String url = String.format("%s%s", NetConst.getBaseH5Url(), router);
                // Routes for some teleconference pages switch to the meeting token and the meeting
                // H5 base. The URL is rebuilt from the router, so the earlier H5 base is
                // discarded. For example, "/teleconference/my-conference" loads from the meeting
                // base.
                if (url.contains("/teleconference/my-conference")|| url.contains("/teleconference/opinion-conference/")||url.contains("/teleconference/join-conference")||
                        url.contains("/teleconference/report-detail")||url.contains("/teleconference/upload-report")||url.contains("/teleconference/upload-dicom")||url.contains("/teleconference/choose-diagnosis")||
                        url.contains("/teleconference/choose-doctor")||url.contains("/teleconference/add-conference")||url.contains("/teleconference/my-conference")
                        ||url.contains("/teleconference/add-conference")||url.contains("/teleconference/choose-doctor?")|| url.contains("/teleconference/upload-report")){
                    token = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).meetToken;
                    url = String.format("%s%s", NetConst.getBaseMeetH5Url(), router);
                }
                // Picks the separator: a URL that already has a query string gets "&time=...", and
                // one without gets "?time=...". For example, "/a?x=1" becomes
                // "/a?x=1&time=...&token=...".
                if (WebViewRouteHelper.ifUrlContainerParams(url)) {
                    url = String.format("%s&time=%s&token=%s", url, String.valueOf(System.currentTimeMillis()), URLEncoder.encode(token));
                } else {
                    url = String.format("%s?time=%s&token=%s", url, String.valueOf(System.currentTimeMillis()), URLEncoder.encode(token));
                }
                // Clears the flag so that onProgressChanged injects the bridge script again into
                // the newly loaded page.
                injectNativeJs = false;
                initial_load_url = url;
                // the full url carries the token, so only the route is logged
                Log.d("liuguoyan","load_url->"+router);
                webView.loadUrl(url);
            }
        }
    }

    public String initial_url(){
        return initial_load_url;
    }
    /**
     * Because the Handler is created with no explicit Looper, it binds to the thread that
     * constructs this object. Bridge methods invoked by JavaScript post here so that view and
     * Activity work runs on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback(){
        public boolean handleMessage(Message msg) {
            handlerMessage(msg);
            return false;
        }
    });

    private String _backEventJsCall;

    /**
     * The callback routes messages sent to mHandler here and returns false, so
     * Handler.handleMessage still runs. Posted Runnables bypass this method.
     */
    private void handlerMessage(Message msg){

    }

    /**
     * Request code given to the media picker; resultForSelectPic acts only when the returned code
     * matches it.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Turns off caching: LOAD_NO_CACHE, clearCache(true) and a disabled app cache together make
     * pages come from the network. Storage, zoom, file access and mixed-content settings are set
     * here too, and the clients and the JS interface are attached.
     */
    private void initWebView() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Fixes page text at 100% so that the system font scale does not resize H5 layouts.
        webView.getSettings().setTextZoom(100);
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);

        // Remote DevTools debugging is enabled only for debuggable builds, and only on KitKat or
        // later, where the API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            // Android 5.0上WebView 默认不允许加载Http与Https混合内容，需要设置WebView以兼容模式加载混合网络协议内容。
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {

                // Calls injectNativeJs on every progress update above 40; the injectNativeJs flag
                // makes each call after the first for a load do nothing.
                if (progress > 40) {
                    injectNativeJs();
                }

                // When a load finishes without an error, the host's back press is routed to the
                // page's JavaScript.
                if(progress >= 100){
                    if(!mLoadError) {
                        ((WebViewActivity) context).backJsCallUseH5 = true;
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("BusinessWebView", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                return super.onConsoleMessage(consoleMessage);
            }


            // Below Android M, error pages are detected by title: 404, 500, "Error" or the Chinese
            // "page not found" and "page cannot be opened" texts replace the page with about:blank
            // and set mLoadError.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("BusinessWebView1", title);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                        view.loadUrl("about:blank");
                        mLoadError = true;
                    }
                }
            }

            // For Android API >= 21 (5.0 OS)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                fileChooserType="";
                if(Build.VERSION.SDK_INT >= 21) {
                    fileChooserType =fileChooserParams.getAcceptTypes()[0];
                }
                mUploadCallbackAboveL = filePathCallback;
                checkPermission();
                return true;
            }
            // Older WebViews call these overloads by name, which is why they carry no @Override.
            // Each one keeps the single-Uri callback and clears the type, so the image picker
            // opens.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                fileChooserType="";
                mUploadMessage = uploadMsg;
                checkPermission();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                fileChooserType="";
                mUploadMessage = uploadMsg;
                checkPermission();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                fileChooserType="";
                mUploadMessage = uploadMsg;
                checkPermission();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Together with onPageStarted, this shows the progress overlay for each page
                // navigation and removes it when the page finishes.
                dismissLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // An empty string fails JSON parsing inside showLoading, so the title stays null
                // and the overlay shows with its hint text hidden.
                showLoading("");
            }

            // Marks the load as failed and sends back presses back to native handling. On Android
            // M and below, it also replaces the page with about:blank.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d("BusinessWebView2", errorCode + "===" + description + "===" + failingUrl);
                mLoadError = true;
                ((WebViewActivity) context).backJsCallUseH5 = false;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    view.loadUrl("about:blank");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // Shows a certificate-error toast, stops back presses from going to the page, and
            // replaces the page with about:blank.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d("onReceivedSslError", view.getUrl());
                ((WebViewActivity) context).backJsCallUseH5 = false;
                ToastUtil.toastLongMessage("证书异常");
                view.loadUrl("about:blank");
            }
        });

        // Every @JavascriptInterface method on this object becomes callable from the page as
        // window._JSBridge.<method>.
        webView.addJavascriptInterface(this, "_JSBridge");

    }


    /**
     * Single-Uri callback kept by the legacy openFileChooser overloads.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-Uri callback from onShowFileChooser. It is answered and cleared by resultForSelectPic,
     * or by onInputActionSendPicture(false).
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * First accepted MIME type from the page's file input, or "" on the legacy path; it is read
     * when choosing between the image and video pickers.
     */
    private String fileChooserType;



    /**
     * Opens the picker at once when both camera and storage permissions are granted. Otherwise it
     * requests both with code 300, and the host must report the outcome through
     * onInputActionSendPicture(boolean).
     */
    private void checkPermission(){
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
            onInputActionSendPicture();

        }else {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
        }
    }

    /**
     * On denial, answers the pending multi-Uri callback with null and clears it, so the page's
     * file input is not left waiting and can open a chooser again.
     */
    public void onInputActionSendPicture(boolean isPermissions) {
        if (isPermissions ) {
            onInputActionSendPicture();

        } else {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    /**
     * 打开图片选择
     */
    private void onInputActionSendPicture() {
        // The flag passed to forResult is 2 for video and 1 for images, which lets the result
        // handler tell the two kinds apart.
        int typeFlag=1;
        Set<MimeType> mimeTypeSet;
        Filter filter;
        if (!TextUtils.isEmpty(fileChooserType)&&fileChooserType.contains("video")) {
            typeFlag=2;
            mimeTypeSet = MimeType.ofVideo();
            // This filter applies only to MP4 items and returns a null cause, so no item of that
            // type is rejected.
            filter=new Filter() {
                @Override
                protected Set<MimeType> constraintTypes() {
                    return new HashSet<MimeType>() {{
                        add(MimeType.MP4);
                    }};
                }
                @Override
                public IncapableCause filter(Context context, Item item) {
                    return null;
                }
            };
        } else {
            typeFlag=1;
            mimeTypeSet = MimeType.ofImage();
            // This filter applies to JPEG, PNG and GIF and returns a null cause, so none of those
            // items is rejected.
            filter=new Filter() {
                @Override
                protected Set<MimeType> constraintTypes() {
                    return new HashSet<MimeType>() {{
                        add(MimeType.JPEG);
                        add(MimeType.PNG);
                        add(MimeType.GIF);
                    }};
                }
                @Override
                public IncapableCause filter(Context context, Item item) {
                    return null;
                }
            };
        }
        // Allows a single selection of one media type, with camera capture through the
        // FileProvider authority "<package>.provider" and the picker locked to portrait.
        Matisse.from(context)
                .choose(mimeTypeSet, false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, NetConst.getPackageName() + ".provider"))
                .countable(true)
                .maxSelectable(1)
                .addFilter(filter)
                .showSingleMediaType(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)    // 设置强制竖屏
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(FILECHOOSER_RESULTCODE, typeFlag);
    }

    /**
     * Only handles FILECHOOSER_RESULTCODE. It passes the result array to the page, or null when
     * nothing was chosen, and clears the callback either way so the next onShowFileChooser can
     * register a new one.
     */
    public void resultForSelectPic(int requestCode, Uri[] results){
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadCallbackAboveL != null) {
                if(results!=null){
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                }else{
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }

            }
        }
    }

    /**
     * Reads the bundled bridge script and evaluates it. When that finishes, it replaces getStore
     * with the value of getStore(data) and then calls setJSBridge.init(). The nesting keeps that
     * order. Example: data {"a":1} runs "window.__JSBridgeGetSystemDefaultInfo.getStore =
     * window.__JSBridgeGetSystemDefaultInfo.getStore({"a":1})".
     */
    @SuppressLint("NewApi")
    private void injectNativeJs() {
        // 注入js脚本
        if (!injectNativeJs) {
            String js = "javascript:" + readString("html/js/Android.js");
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    webView.evaluateJavascript("window.__JSBridgeGetSystemDefaultInfo.getStore = " + "window.__JSBridgeGetSystemDefaultInfo.getStore(" + data + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d("liuguoyan:", value == null ? "" : value);
                        }
                    });
                    webView.evaluateJavascript("window.setJSBridge.init()",null);
                }
            });
        }
        // Set as soon as evaluation is scheduled, before the asynchronous callbacks run, so later
        // progress ticks in the same load do not inject a second time.
        injectNativeJs = true;
    }

    private Activity context() {
        return context;
    }


    public String getBackEventJsCall(){
        return  _backEventJsCall;
    }

    /**
     * Bridge calls arrive on a WebView background thread, so this method and the other UI-facing
     * methods post their work to mHandler instead of touching views directly.
     */
    @JavascriptInterface
    public void setTitle(final String param){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                webViewImplement.setTitle(param);
            }
        });

    }



    /**
     * Returns a fixed JSON descriptor synchronously to the calling script.
     */
    @JavascriptInterface
    public String getSystemInfo() {

        return "{\"terminal\":\"Android\",\"platform\":\"native\",\"fullScreen\":false}";
    }
    public String currentTenantId;
    /**
     * Records the real tenantId in currentTenantId for the SceneLogin route. On the my-conference,
     * add-conference and choose-doctor? routes it sets tenantId to "1006" on the object from the
     * login service, adds baseUrl, and returns the object as Gson JSON.
     */
    @JavascriptInterface
    public String getUserInfo() {
        String returString="";

        final UserInfo userInfo= (UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        currentTenantId=userInfo.tenantId;
        Log.d("当前的值是1",currentTenantId+"====");
        if (router.contains("/teleconference/my-conference") || router.contains("/teleconference/add-conference") || router.contains("/teleconference/choose-doctor?")){
            userInfo.tenantId = "1006";
        }
        if (null != userInfo) {
            userInfo.baseUrl = ApplicationImpl.getGlobalFilePath();
            returString=GsonUtil.GsonString(userInfo);
        }
        return returString;
    }

    /**
     * WebViewImplement.push is asked first. Only when it returns false is a child WebViewActivity
     * opened with "path" as the router and "store" as the data. Example:
     * {"path":"/ihc/feedbacklist","store":"{}"} opens that route for REQ_CODE_OPEN_BRIDGE_PAGE.
     */
    @JavascriptInterface
    public void push(final String params) {
        mJsCallPreTime = System.currentTimeMillis();
            if(!webViewImplement.push(params)){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            JSONObject dic = new JSONObject(params);
                            String router = dic.optString("path");
                            String store = dic.optString("store");
                            if(router != null){
                                Intent intent = new Intent(context(),WebViewActivity.class);
                                intent.putExtra(INTENT_EXTRA_KEY_ROUTER, router);
                                // optString gives "" rather than null for a missing key, so an
                                // absent store is passed as "".
                                if(store == null)
                                    store = "";
                                intent.putExtra(INTENT_EXTRA_KEY_DATA, store);
                                context().startActivityForResult(intent,REQ_CODE_OPEN_BRIDGE_PAGE);
                            }
                        }
                        catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }
    }

    /**
     * The literal "undefined", which is what the page sends with no argument, pops at once.
     * Otherwise a known sceneEvent posts its EventBus event, and the page pops when isFinished is
     * absent or equals 1. Example: {"sceneEvent":"onRevokeComplete","data":"x"} posts
     * MSG_TYPE_REVOKE with "x" and then pops.
     */
    @JavascriptInterface
    public void pop(final String params) {
        Log.d("结束的时候调用的参数",params+"=====");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if("undefined".equals(params)) {
                        webViewImplement.pop(params);
                    }else {
                        JSONObject dic = new JSONObject(params);
                        String sceneEvent = dic.optString("sceneEvent");
                        if (sceneEvent != null) {
                            if (sceneEvent.equals("onMedicalRecordComplete")) { //开处方结束
                                EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_PRESCRIBING", ""));
                            } else if (sceneEvent.equals("onRevokeComplete")) { //撤回成功
                                String data = dic.optString("data");
                                EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_REVOKE", data));
                            }else if (sceneEvent.equals("onPreConsultationSendComplete")){//问卷发送成功
                                EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_PRECONSULTATION_FINISH", ""));
                            }
                        }
                        // An isFinished value of 0 keeps the page open after the event is posted.
                        // A non-numeric value makes getInt throw, which the catch logs, and no pop
                        // happens.
                        if (dic.has("isFinished") && dic.getInt("isFinished") == 1) {
                            webViewImplement.pop(params);
                        }
                        if (!dic.has("isFinished")) {
                            webViewImplement.pop(params);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void pushHeaderLeftBtn(final String params) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                webViewImplement.pushHeaderLeftBtn(params);
            }
        });
    }

    @JavascriptInterface
    public void pushHeaderRightBtn(final String params) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                webViewImplement.pushHeaderRightBtn(params);
            }
        });
    }

    /**
     * Opens ImageViewerActivity at index "default" over the "imageList" URLs, for example
     * {"default":2,"imageList":["a","b","c"]} opens at "c". Entries in the optional messageList
     * carry name, size, url and mediaType, and the extra is attached only when that list is
     * non-empty.
     */
    @JavascriptInterface
    public void imageCollectionShow(final String params) {
        Log.d(TAG,"imageCollectionShow -> " + params);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject arr = new JSONObject(params);
                    int default_ = arr.optInt("default");
                    JSONArray urls = arr.optJSONArray("imageList");
                    JSONArray urlsMessage = arr.optJSONArray("messageList");
                    ArrayList<String> urlsList = new ArrayList<String>();
                    for(int i=0; i<urls.length();++i ){
                        urlsList.add(urls.getString(i));

                    }
                    ArrayList<MessageImage> messageList = new ArrayList<MessageImage>();
                    if(urlsMessage != null) {
                        for (int i = 0; i < urlsMessage.length(); i++) {
                            JSONObject mjsonObject = (JSONObject) urlsMessage.get(i);
                            String name = mjsonObject.getString("name");
                            int size = mjsonObject.getInt("size");
                            String url = mjsonObject.getString("url");
                            int mediaType = mjsonObject.getInt("mediaType");
                            MessageImage mMessageImage = new MessageImage();
                            mMessageImage.name = name;
                            mMessageImage.size = size;
                            mMessageImage.url = url;
                            // Source mediaType values map as 0→1, 1→3 and 99→5; any other value
                            // leaves the MessageImage default.
                            if (mediaType == 0) {
                                mMessageImage.mediaType = 1;
                            }
                            if (mediaType == 1) {
                                mMessageImage.mediaType = 3;
                            }
                            if (mediaType == 99) {
                                mMessageImage.mediaType = 5;
                            }
                            messageList.add(mMessageImage);
                        }
                    }
                    Intent intent = new Intent(context(), ImageViewerActivity.class);
                    intent.putExtra("image_urls", urlsList);
                    intent.putExtra("image_index", default_);
                    if (messageList.size() > 0){
                        intent.putExtra("messsage_urls", messageList);
                    }
                    context.startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @JavascriptInterface
    public void clearHeaderLeftBtn() {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                webViewImplement.clearHeaderLeftBtn();
            }
        });
    }

    @JavascriptInterface
    public void clearHeaderRightBtn() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                webViewImplement.clearHeaderRightBtn();
            }
        });
    }

    /**
     * Builds a centred progress layout once and adds it full-screen to the decor view only when it
     * is not already attached. The title is therefore updated only at attach time, and repeated
     * calls never add the overlay twice.
     */
    @JavascriptInterface
    public void showLoading(final String params) {
        Log.d(TAG,"showLoading -> " + params);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String title = null;
                try {
                    // Params that are not JSON, such as the "" passed from onPageStarted, leave
                    // title null, and the hint is then hidden.
                    title = new JSONObject(params).optString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (loadingView == null) {

                    View view = View.inflate(context(), R.layout.dialog_progress_layout, null);
                    loadingView = new RelativeLayout(context());
                    RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    loadParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    loadingView.addView(view, loadParams);
                }

                if (loadingView.getParent() == null) {

                    TextView textView = (TextView) loadingView.findViewById(R.id.dialog_progress_hint_tv);
                    if (!TextUtils.isEmpty(title)) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(title);
                    } else {
                        textView.setVisibility(View.GONE);
                        textView.setText("");
                    }

                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                    FrameLayout decor = (FrameLayout) context.getWindow().getDecorView();
                    decor.addView(loadingView, param);
                }
            }
        });
    }

    /**
     * Detaches the overlay from the decor view; removeView ignores a view that is not a child, so
     * calling it with nothing shown does nothing.
     */
    @JavascriptInterface
    public void dismissLoading() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                FrameLayout decor = (FrameLayout) context.getWindow().getDecorView();
                decor.removeView(loadingView);
            }
        });
    }

    /**
     * Runs on the bridge thread without posting. It saves value under key, and when lifetime is
     * above 0 it also saves an expiry computed by TimeUtil.skeyTime under key + "_lifetime".
     * Example: {"key":"a","value":"1","lifetime":60} writes "a" and "a_lifetime".
     */
    @JavascriptInterface
    public void persistence_save(final String params) {
        try {
            JSONObject obj = new JSONObject(params);
            String key = obj.optString("key");
            String value = obj.optString("value");
            long lifetime = 0;
            if(obj.has("lifetime")) {
                lifetime = obj.optLong("lifetime");
            }

            WebViewBridgeProfile.get().persistence_save(context(), key, value);
            if(lifetime > 0){
                String skew = TimeUtil.skeyTime(lifetime);
                WebViewBridgeProfile.get().persistence_save(context(), key + "_lifetime", skew);
            }
            Log.d("liuguoyan", "save -> key:" + key+", value:" + value + "lifetime:" + lifetime);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns "{}" for a missing key and {"key":"value"} otherwise, for example {"a":"1"}. If a
     * stored expiry is earlier than the current time, it returns "{}" and overwrites the stored
     * value with "". A parse failure returns null.
     */
    @JavascriptInterface
    public String persistence_get(final String params) {
        String value = null;
        try {
            JSONObject arr = new JSONObject(params);
            String key = arr.optString("key");
            value = WebViewBridgeProfile.get().persistence_get(context(), key);
            if(value == null)
                value = "{}";
            else
                value = new JSONObject().put(key, value).toString();

            String lifeValue = WebViewBridgeProfile.get().persistence_get(context(), key + "_lifetime");
            if(lifeValue != null && lifeValue.length() > 0){
                long curr = Long.parseLong(TimeUtil.currentTimeMillons());
                long deadlife = Long.parseLong(lifeValue);
                if(curr > deadlife){
                    value = "{}";
                    WebViewBridgeProfile.get().persistence_save(context(),key,"");
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return value;
    }
    /**
     * Removes only the entry named by "key" from the persistent profile.
     */
    @JavascriptInterface
    public void persistence_delete(final String params) {
        try {
            JSONObject arr = new JSONObject(params);
            String key = arr.optString("key");
            WebViewBridgeProfile.get().persistence_delete(context(), key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same {"key","value"} shape as persistence_save but goes through the profile's
     * context-free cache calls and has no lifetime handling.
     */
    @JavascriptInterface
    public void cache_save(final String params) {
        try {
            JSONObject arr = new JSONObject(params);
            String key = arr.optString("key");
            String value = arr.optString("value");
            WebViewBridgeProfile.get().cache_save(key, value);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored value as it is, or null when params is not valid JSON.
     */
    @JavascriptInterface
    public String cache_get(final String params) {
        String value = null;
        try {
            JSONObject arr = new JSONObject(params);
            String key = arr.optString("key");
            value = WebViewBridgeProfile.get().cache_get(key);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return value;
    }

    @JavascriptInterface
    public void cache_delete(final String params) {
        try {
            JSONObject arr = new JSONObject(params);
            String key = arr.optString("key");
            WebViewBridgeProfile.get().cache_delete(key);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }


    @JavascriptInterface
    public void storeEvent(final String params) {
    }

    @JavascriptInterface
    public void changeHeaderColor(final String params) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                webViewImplement.changeHeaderColor(params);
            }
        });
    }

    /**
     * A badge value of "0" is dropped here; any other string is forwarded on the handler thread.
     */
    @JavascriptInterface
    public void setRightHeaderBadge(final String prarams) {
        if(!prarams.equals("0")) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    webViewImplement.setRightHeaderBadge(prarams);
                }
            });
        }
    }

    /**
     * Moves native routing to the handler thread because several routes start Activities or show
     * dialogs.
     */
    @JavascriptInterface
    public void pushNative(final String prarams) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            nativeRoute(prarams);
            }
        });
    }

    /**
     * "text" is required: a missing text throws and no toast appears. "duration" defaults to 1000
     * and is mapped onto Android's two lengths, above 2000 to LENGTH_LONG and otherwise
     * LENGTH_SHORT. For example, 3000 shows long and 1500 shows short.
     */
    @JavascriptInterface
    public void showToast(final String params) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(params);
                    String text = object.getString("text");
                    int duration = 1000;
                    if (object.has("duration")) {
                        duration = object.optInt("duration", duration);
                    }
                    Toast  toast=null;
                    toast =Toast.makeText(context(),text,duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                    toast.show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void addHeaderSearchView(final String params) {

    }

    @JavascriptInterface
    public void removeHeaderSearchView(final String params) {

    }

    @JavascriptInterface
    public void log(final String params){
        Log.d("CrossBusiness:jsLog->" , params);
    }

    /**
     * Dispatches on the "router" string; route names are matched exactly as written, including
     * spellings such as "Sence". A missing router, or a required nested field that is absent,
     * throws JSONException, which is logged. An unknown route does nothing.
     */
    private void nativeRoute(String prarams){
        try {
            JSONObject object = new JSONObject(prarams);
            String route = object.getString("router");

            Log.d("当前正在进行1",route);
            if (route.equals("SceneConversations")) {
                EventBus.getDefault().post(new PreSwitchFragmentEvent(true));
            } else if (route.equals("SceneInterrogation")) {
                // Passes the host activity, which must be a WebViewActivity, along with the raw
                // params to whoever opens the chat room.
                EventBus.getDefault().post(new NotifyEvent("MSG_OPEN_CHAR_ROOM_ACTIVITY", new NotifyEventContentObject((WebViewActivity)context,prarams)));
            }else if (route.equals("SceneWebView")){
                // Does nothing without "param". A "type" containing "pdf" opens PdfActivity with
                // uri and titleName; anything else opens a WebViewActivity on uri with isNomal
                // set. Example:
                // {"router":"SceneWebView","param":{"uri":"/docs/a","type":"pdf","titleName":"Report"}}
                // opens the PDF screen.
                JSONObject param=null;
                String uri = "";
                String titleName = "";
                String fileType="";
                if(object.has("param")) {
                    param = object.getJSONObject("param");
                }
                if(param != null){
                    if(param.has("uri")) {
                        uri = param.getString("uri");
                    }
                    if(param.has("titleName")) {
                        titleName = param.getString("titleName");
                    }
                    if(param.has("type")) {
                        fileType = param.getString("type");
                    }
                    if (fileType!=null&&fileType.contains("pdf")){
                        PdfActivity.startActivity(this.context(),uri,titleName);
                    }else {
                        Intent intent = new Intent(this.context(), WebViewActivity.class);
                        intent.putExtra(INTENT_EXTRA_KEY_ROUTER, uri);
                        intent.putExtra(INTENT_EXTRA_IS_NOMAL, true);
                        this.context().startActivityForResult(intent, REQ_CODE_OPEN_BRIDGE_PAGE);
                    }
                }
            }else if (route.equals("SceneLogin")){
                // Depends on currentTenantId, which getUserInfo sets. Before any getUserInfo call
                // the field is null, the equals check fails, and LoginActivity opens.
                if ("1006".equals(currentTenantId)){
                    ApplicationImpl.getIApplication().getPackageInfo().gotoMeetingLogin(context);
                }else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }else if (route.equals("ScenePatientPriceSetting")){
                JSONObject param = object.getJSONObject("param");
                String patientId =  param.getString("patientId");
                EventBus.getDefault().post(new NotifyEvent("MSG_OPEN_TELETEXT_PRICE_ACTIVITY", patientId));
            }else if (route.equals("SceneGoodDetail")){
                JSONObject param = object.getJSONObject("param");
                String productId =  param.getString("productId");
                EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_OPEN_MALL_DETAIL", productId));
            }else if(route.equals("SenceFaceVerify")){
                // Hands the WebView and mHandler to FraceTimeUtils so it can work with the page
                // and the handler thread.
                FraceTimeUtils.getList(context,webView,mHandler,0);
            }else if (route.equals("SenceSelectVideo")){
                startVideo();

            }else if (route.equals("SencePlayVideo")){
                // Reads "param" as text and passes it to the registered video-play listener.
                String jsonVideo =object.getString("param");
                playVideo(jsonVideo);
            }else if (route.equals("SenceRejectInterrogation")){
                JSONObject param = object.getJSONObject("param");
                String orderNo =  param.getString("orderNo");
                reject(orderNo);
            }else if (route.equals("SenceAcceptInterrogation")){
                JSONObject param = object.getJSONObject("param");
                String orderNo =  param.getString("orderNo");
                Log.d("当前的群ID是",orderNo+"======="+param);
                EventBus.getDefault().post(new NotifyEvent("SenceAcceptInterrogation", orderNo));
            }else if (route.equals("H5OpenLocalMap")){
                JSONObject param = object.getJSONObject("LocatoionMap");
                EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_MAP_OPNE_H5", param+""));
            }else if (route.equals("OpenGroupList")){
                Log.d("当前的群ID是",object+"=======");
                JSONObject param = object.getJSONObject("param");
                String groupId =  param.getString("groupId");
                String groupName =  param.getString("groupName");
                iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
                if (miAppPackageInfo != null) {
                    miAppPackageInfo.gotoGroup(context, groupId, groupName);
                }

            }else if (route.equals("OpenMettingMembers")){
                Log.d("当前的群ID是",object+"=======");
                boolean bAlbum = CheckPermissionUtil.checkAlbumPermission(context);
                boolean bCamera = CheckPermissionUtil.checkCameraPermission(context);
                boolean bOverlays = CheckPermissionUtil.checkDrawOverlays(context);
                if (bAlbum && bCamera && bOverlays){
                    JSONObject param = object.getJSONObject("param");
                    iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
                    if (miAppPackageInfo != null) {
                        miAppPackageInfo.gotoMeetingIm(context, param);
                    }
                }
            }else if (route.equals("DownLoadFile")){
                Log.d("当前的群ID是",object+"=======");
                if (WordDownUtils.checkPermissionWrite_EXTERNAL_STORAGE(context)){
                    JSONObject param = object.getJSONObject("param");
                    String path = param.getString("path");
                    if (!Textviews.isNull(path)) {
                        WordDownDialog mWordDownDialog = null;
                        if (mWordDownDialog == null) {
                            mWordDownDialog = new WordDownDialog(context, path, path);
                        }
                        if (mWordDownDialog != null && !mWordDownDialog.isShowing()) {
                            mWordDownDialog.show();
                        }
                    }
                }
            }else if (route.equals("CallPhone")){
                JSONObject param = object.getJSONObject("param");
                String patientName = param.getString("patientName");
                String patientId = param.getString("patientId");
                String patientPhone = param.getString("patientPhone");
                String groupId =  param.getString("groupId");
                ChatInfo mChatInfo = new ChatInfo();
                mChatInfo.setChatName(patientName);
                mChatInfo.setPatientId(patientId);
                mChatInfo.setTelephone(patientPhone);
                mChatInfo.setId(groupId);
                IAppCallPhoneService mIAppCallPhoneService = ApplicationImpl.getIApplication().getICallPhoneService();
                if (mIAppCallPhoneService  != null){
                    mIAppCallPhoneService.onCallPhone(context,mChatInfo);
                }

            }else if (route.equals("CallPhoneSystem")){

                JSONObject param = object.getJSONObject("param");
                String doctorPhone = param.getString("doctorPhone");
                Intent intent = new Intent(Intent.ACTION_DIAL); //Intent.ACTION_DIAL 跳转到拨打电话的界面，这里需要输入tel
                Uri data = Uri.parse("tel:" + doctorPhone); //协议不能写错误
                intent.setData(data);
                context.startActivity(intent);

            }else if (route.equals("VoiceRegnizer")){
                if (AppUtils.isFastClick()) {
                    return;
                }
                boolean checkResult = CheckPermissionUtil.checkPermissions(context);
                if (checkResult && checkResult ) {
                    SpeechUtils.speech2Word(context,webView);
                } else {
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is an app-wide singleton, so this page takes over as its listener with the order
     * number each time, and show() is called only when the dialog is not already visible.
     */
    public void reject(String orderNo) {
        ChatRefuseDialog.getSingleton(context).setOnChatRefuseListener(this,orderNo);
        if (ChatRefuseDialog.getSingleton(context).isShowing()) {
        } else {
            ChatRefuseDialog.getSingleton(context).show();
        }
    }

    /**
     * Detaches this page from the singleton dialog so that later dialog actions do not call back
     * here.
     */
    @Override
    public void onCancle() {
        ChatRefuseDialog.getSingleton(context).setOnChatRefuseListener(null,"");
    }

    /**
     * Detaches the listener and posts Reject as Gson JSON, for example
     * {"message":"<tag>","orderNo":"<no>"}. The event name comes from isHome: 1 posts
     * SenceRejectInterrogation. Then it finishes the host Activity.
     */
    @Override
    public void onSure(String messageTag,String orderNo) {
        ChatRefuseDialog.getSingleton(context).setOnChatRefuseListener(null,orderNo);
        Reject reject=new Reject();
        reject.message=messageTag;
        reject.orderNo=orderNo;
        if (isHome==2){
            EventBus.getDefault().post(new NotifyEvent("WaitSenceRejectInterrogation", new Gson().toJson(reject)));
        }
        if (isHome==1){
            EventBus.getDefault().post(new NotifyEvent("SenceRejectInterrogation", new Gson().toJson(reject)));
        }
        if(context != null)
            context.finish();
    }

    public void playVideo(String jsonVideo) {
        if (mOnVideoPlayH5Listener!=null){
            mOnVideoPlayH5Listener.onVideoPlayH5(context,jsonVideo);
        }
    }

    /**
     * Stores this WebView in a static field of WebVideUtils so that setOnVideo can reach the page
     * later, then asks the registered listener to start the video flow.
     */
    public void startVideo() {
        WebVideUtils.webView=webView;
        if (mOnVideoListener!=null){
            mOnVideoListener.onVideo(context);
        }

    }

    /**
     * Calls the finish callback first, then fires the onShortVideo event in the page most recently
     * stored by startVideo. The json is spliced in as a JavaScript argument, so it must be a valid
     * literal.
     */
    public static void setOnVideo(String json,onFinishListener monFinishListener){
        if (monFinishListener!=null){
            monFinishListener.onFinish();
        }
        if (WebVideUtils.webView!=null){
            WebVideUtils.webView.evaluateJavascript("window.JSBridge.utils.createEvent('onShortVideo',false,false," + json + ")()", null);
        }

    }

    /**
     * Both listeners are static, so they are shared by every instance, and the most recent
     * registration replaces the previous one.
     */
    private static OnVideoListener mOnVideoListener;
    public static void setOnVideoListener(OnVideoListener mVideoListener) {
        mOnVideoListener = mVideoListener;
    }
    private static OnVideoPlayH5Listener mOnVideoPlayH5Listener;
    public static void setOnVideoPlayH5Listener( OnVideoPlayH5Listener mVideoPlayH5Listener) {
        mOnVideoPlayH5Listener = mVideoPlayH5Listener;
    }

    public interface OnVideoListener {
        void onVideo(Context context);
    }
    public interface OnVideoPlayH5Listener {
        void onVideoPlayH5(Context context,String jsonVideo);
    }
    public interface onFinishListener {
        void onFinish();
    }

    /**
     * Copies the asset in 1024-byte chunks and decodes it with the platform default charset. On an
     * IOException the result stays "", and injectNativeJs then evaluates only "javascript:".
     */
    public String readString(String fileName)
    {
        String jsStr ="";
        try
        {

            InputStream in = context.getAssets().open(fileName);
            byte[] buff = new byte[1024];
            ByteArrayOutputStream fromFile = new ByteArrayOutputStream();
            do
            {
                int numRead = in.read(buff);

                if (numRead <= 0)
                    break;
                fromFile.write(buff, 0, numRead);
            } while (true);
            jsStr=fromFile.toString();
            in.close();
            fromFile.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return jsStr;
    }

    /**
     * Signals that the page is visible again. Example: params "abc" produces {"backfrom":"abc"}
     * and runs createEvent('onViewResume',false,false,{"backfrom":"abc"})().
     */
    @SuppressLint("NewApi")
    public void onReVisibleController(String params){
        // params is passed as a quoted JS string literal so it cannot break out of the script
        String datajson = "{\"backfrom\":%s}";
        datajson = String.format(datajson,JSONObject.quote(params));
        Log.d("liuguoyan","pop from url-> "+datajson);

        String resumeCallback = "javascript:window.JSBridge.utils.createEvent('onViewResume',false,false,%s)()";
        resumeCallback = String.format(resumeCallback,datajson);
        Log.d("liuguoyan","json->"+resumeCallback);
        webView.evaluateJavascript(resumeCallback, new ValueCallback<String>(){
            @Override
            public void onReceiveValue(String value) {
                Log.d("liuguoyan","javascript:window.JSBridge.utils.createEvent (onViewResume)->"+value);
            }
        });
    }

    /**
     * Detaches the WebView from its parent before stopping, clearing and destroying it, because
     * destroy() expects a detached view. Any exception during teardown is swallowed.
     */
    public void free(){
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            try{
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.loadUrl("about:blank");
                webView.removeAllViews();
                webView.destroy();

            }catch (Exception e){

            }
        }
    }



    /**
     * Converts dp to pixels, rounding to nearest: 10dp at density 2.75 gives (int)(27.5 + 0.5) =
     * 28.
     */
    private int px(float dpValue) {
        final float scale = context().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The route templates below are completed with String.format, which fills each %s or %d in
     * order; fixed query values inside them are sent unchanged.
     */
    public static final String SEND_DOCTOR_CARD = "/h5/searchDoctor?toAccount=%s&groupId=%s";

    public static final String MESSAGE_IMSUMMARY = "/h5/imsummary?visitNumber=%s&visitType=%d&orgId=%s&fromType=%d";

    public static final String UPDATE_VERSION = "/version/index";
    //***********线上问诊**************begin***************************
    public static final String INTENT_EXTRA_KEY_ROUTER = "router";
    /**
     * Besides the router and data keys used by push, these name the extras and result keys shared
     * with WebViewActivity; "inital_url" and "isNomal" must be spelled exactly as they are.
     */
    public static final String INTENT_EXTRA_KEY_COMPLETION_ROUTER = "completion_router";
    public static final String INTENT_EXTRA_KEY_DATA = "data";
    public static final String INTENT_EXTRA_KEY_FROM = "from";
    public static final String INTENT_EXTRA_KEY_HOME_IS_VIDEO_TEXT = "INTENT_EXTRA_KEY_HOME_IS_VIDEO_TEXT";
    public static final String INTENT_EXTRA_KEY_VISIT_NUMBERS = "visitNumbers";
    public static final String INTENT_EXTRA_RESULT_KEY_JSRETURN_PARAMS = "js_return_params";
    public static final String INTENT_EXTRA_RESULT_KEY_URL = "inital_url";
    public static final String INTENT_EXTRA_IS_NOMAL="isNomal";
    public static final String INTENT_EXTRA_IS_MEET="isMeet";
    public static final String MESSAGE_SEND_ESSAY = "/article/search?everJK=9kpm6uxn6u9&groupId=%s&patientId=%s";
    public static final String MESSAGE_LOOK_ESSAY = "/article/detail?everJK=wdr7nqxis0h&id=%s";
    public static final String IMAGE_REPORT_LIST = "/media/list?groupId=%s&patientId=%s&doctorId=%s&businessType=%d";
    public static final String UPLOAD_IMAGE_REPORT = "/reportInfo/save?fileId=%s&patientId=%s";
    public static final String INQUIRY_REMIND = "/ihc/reminderlist?patientId=%s&tenantId=%s&patientName=%s&everJK=iqmd743m7i";
    public static final String HOME_TASK_FEEDBACK = "/ihc/feedbacklist";
    public static final String HOME_LIST_COUNT = "/analysis/list";
    public static final String HOME_LIST_TIMEOUT_TASK = "/ihc/tasklist?everJK=3cmgotgod1r&executorIds=%s";
    public static final String HOME_LIST_PATIENTID = "/ihc/patientdetail?patientId=%s&executorIds=%s&tenantId=%s&doctorId=%s&orderId=%s&mFrom=%s";
    public static final String HOME_LIST_IHC_DETAIL = "/ihc/taskdetail?taskId=%s&everJK=ctuxz31hr9f&executorIds=%s";
    public static final String PLAN_TASK = "/ihc/taskdetail?taskId=%s";
    public static final String MEMBER_PLAM = "/ihc/templatedetail?id=%s";
    public static final String INTENT_ADDRESS_KAICHUFANG = "/ziang/supplier?prescribeInfo=%s";
    public static final String INTENT_ADDRESS_KAICHUFANG_XIANGQINGBOHUI = "/prescribe/prescriptiondetails?prescribeInfo=%s&messageInfo=%s";
    public static final String INTENT_ADDRESS_KAICHUFANG_XIANGQINGBOHUI_NEW = "/ziang/western-medicine-view?prescribeInfo=%s&messageInfo=%s";
    public static final String INTENT_TW_FORWARD_IN = "/prescribe/rejectedinhospitals?prescribeInfo=%s";
    public static final String INTENT_OCR_JIANYAN = "/ocr/previewInspection?fileId=%s&id=%s";
    public static final String INTENT_OCR_JIANCHA = "/ocr/previewCheck?fileId=%s&id=%s";
    public static final String INTENT_TW_FORWARD_IN_JD = "/ziang/western-medicine-reject?prescribeInfo=%s";
    public static final String INTENT_FOLLOW_HOME = "/follow/followpatient";
    public static final String INTENT_FOLLOW_TEMPLATE ="/follow/followtemplate?patientId=%s&patientName=%s&patientDeptIds=%s&patientDeptNames=%s&visitNumber=%s";
    public static final String INTENT_ADDRESS_MEDICALRECORDS_JILU_FROM_SEARCH = "/mypatient/medicalrecords?everJK=wldtdowhma&type=0&patientId=%s";
    public static final String INTENT_ADDRESS_MEDICALRECORDS_JILU = "/mypatient/medicalrecords?everJK=wldtdowhma&patientId=%s&selectType=%s";
    public static final String INTENT_ADDRESS_MEDICALRECORDS_XIANGQING = "/mypatient/recordsdetail?visitNumber=%s&everJK=4p3yhv3kbgr&patientId=%s&selectType=%s&orgId=%s&orderNo=%s&visitType=%s&id=%s&doctorId=%s&isFirstEnter=1&isOrderManage=%s";
    public static final String INTENT_SECURITYPROGTAM_MANAGES = "/securityprogram/manages?orgId=%s";
    public static final String INTENT_PRECONSULTATION_DETAIL = "/h5/preconsultation?groupId=%s&questionId=%s&questionName=%s&toAccount=%s&visitNumber=%s&isView=%s&templateId=%s&visitType=2";
    public static final String INTENT_ADDRESS_XIEBINGLI = "/medicalrecords/diagnoses?dptId=%s&visitNumber=%s&patientId=%s&orgId=%s&token=%s&doctorId=%s&groupId=%s";
    public static final String INTENT_ADDRESS_TUWENJILU = "/snapshot/index?groupId=%s&roleId=%s&everJK=fh1wfr6btfd";
    public static final String INTENT_ADDRESS_TELETEXT_IM = "/snapshot/index?token=%s&groupId=%s&roleId=%s";
    public static final String INTENT_SECURITY_PROGRAM = "/securityprogram/list?dptId=%s&groupId=%s&orgId=%s&toAccount=%s&tenantId=%s&patientId=%s&setMealType=%s";
    public static final String INTENT_SECURITY_PROGRAM_DETAIL_NEW = "/securityprogram/securitydetail?id=%s&setMealType=%s&patientId=%s&groupId=%s&orgId=%s&dptId=%s&toAccount=%s";
    public static final String INTENT_SECURITY_MEDICAL_RECORD = "/mypatient/mymedicalrecord?visitNumber=%s&patientName=%s&ageShow=%s&gender=%s&orgId=%s";
    public static final String QUESTION_ENTTER_LIST = "/h5/questionnaireList?visitNumber=%s&toAccount=%s&groupId=%s&patientId=%s";
    public static final String QUESTION_PATIENTSING = "/h5/patientsigns?formId=%s&fromType=im&patientId=%s";
    public static final String MEMBER_DIVIDE_GROUP = "/group/panel/list";
    public static final String MEMBER_look_patient_add_group = "/group/panel/addbydisease?name=%s&id=%s";
    /**
     * %d needs an integer argument: a count of 3 gives "&count=3", while a String argument makes
     * String.format throw IllegalFormatConversionException.
     */
    public static final String MEMBER_send_group_message = "/group/message/create?name=%s&id=%s&count=%d";
    public static final String MEMBER_other_add_group = "/group/panel/addbypanel?name=%s&id=%s";
    public static final String MEMBER_update_GROUP_name ="/group/panel/create?name=%s&id=%s&orgin=native";
    //***********开处方**************begin***************************
    public static final String HOME_PRESCRIPTTION__LIST = "/teleconference/prescription-list";
    /**
     * Routes without placeholders can be passed as the router directly.
     */
    public static final String PRESCRIPTTION_CHECK = "/ziang/audit-prescription";
    public static final String PRESCRIPTTION_CHECK_SELF = "/prescribe-audit/index";
    public static final String REFERRAL_URL_SUFFIX = "/twoway/searchlist";
    public static final String IMAGE_ORC = "/ocr/ocr-template?ocrUrl=%s";
    public static final String IMAGE_ORC_HOME = "/ocr/ocr-template?fromType=1";
    public static final String QUESTION_DETAILL = "/h5/survey-view?businessId=%s&flag=%s&patientId=%s&businessName=%s";
    //***********视频会诊******************
    public static final String MEET_CHECK_APPLY = "/teleconference/add-conference?id=%s&isView=1&isDoctorView=1";
    /**
     * Matches a teleconference path in initData, so it loads from the meeting base with the
     * meeting token, and getUserInfo applies the tenant override for it.
     */
    public static final String MEET_VIDEO = "/teleconference/my-conference";
    //************商城**********************
    public static final String GOODS_INDEX = "/goods/index?shopId=";
    public static final String LONG_MEET ="/tele-conference-service?patientId=%s&groupId=%s";
    public static final String LONG_MEET_DOCTOR ="/tele-conference-service/tele-conference-service-doctor?patientId=%s&groupId=%s&id=%s&scene=im";
    public static final String LONG_MEET_PATIENT ="/tele-conference-service/tele-conference-service-disease?patientId=%s&groupId=%s&id=%s&scene=im";
    public static final String MEET_CHOOSE_DOCTOR = "/teleconference/choose-doctor?pageType=isNormal&isInvite=1&consultationId=%s&meetingNumber=%s&meetingType=%s";
    public static final String MINE_QUICK_REPLY ="/fastReply/home?everJK=r8vac4o1ajb";
    public static final String ADD_QUICK_REPLY ="/fastReply/savegroup?obj=%s&everJK=sca33lnkbf9";

    /**
     * Result code distinct from REQ_CODE_OPEN_BRIDGE_PAGE (33), so the two cannot be mixed up in
     * activity-result handling.
     */
    public static final int RESULT_CODE_PREVIOUS_URL = 34;
}
