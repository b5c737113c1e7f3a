package cn.elbefen.scratch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.framework.webview.WebViewBusiness;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ScratchWebTest {
    @Before public void start() { BackendServer.start(); }
    @After public void stop() { BackendServer.stop(); }

    static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { WebView w = find(((ViewGroup) v).getChildAt(i)); if (w != null) return w; }
        return null;
    }

    @Test
    public void bridge() throws Exception {
        MainActivity main = AppDriver.signIn();
        ShadowLog.stream = System.out;
        Intent intent = new Intent(main, WebViewActivity.class);
        intent.putExtra("router", "/ihc/feedbacklist");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView wv = find(web.getWindow().getDecorView());
        System.out.println("SCRATCH url " + Shadows.shadowOf(wv).getLastLoadedUrl());
        WebViewBusiness b = (WebViewBusiness) Shadows.shadowOf(wv).getJavascriptInterface("_JSBridge");
        b.setTitle("{\"title\":\"任务反馈\"}");
        System.out.println("SCRATCH user " + b.getUserInfo());
        b.pushHeaderRightBtn("[{\"text\":\"筛选\",\"id\":\"filter\",\"eventType\":\"onFilter\"}]");
        b.push("{\"path\":\"/ihc/taskdetail?taskId=TK1001\",\"store\":\"{}\"}");
        ShadowLooper.idleMainLooper();
        System.out.println("SCRATCH title " + AppDriver.shows(web, "任务反馈") + " btn " + AppDriver.shows(web, " 筛选"));
        Intent next = Shadows.shadowOf(web).getNextStartedActivity();
        System.out.println("SCRATCH push " + next + " " + next.getStringExtra("router"));
        b.pushNative("{\"router\":\"SceneWebView\",\"param\":{\"uri\":\"http://x/a.pdf\",\"titleName\":\"报告\",\"type\":\"pdf\"}}");
        ShadowLooper.idleMainLooper();
        System.out.println("SCRATCH pdf " + Shadows.shadowOf(web).getNextStartedActivity());
        b.pushNative("{\"router\":\"OpenGroupList\",\"param\":{\"groupId\":\"G1015001\",\"groupName\":\"高血压\"}}");
        ShadowLooper.idleMainLooper();
        System.out.println("SCRATCH group " + Shadows.shadowOf(web).getNextStartedActivity());
        b.pushNative("{\"router\":\"CallPhoneSystem\",\"param\":{\"doctorPhone\":\"13700000001\"}}");
        ShadowLooper.idleMainLooper();
        System.out.println("SCRATCH dial " + Shadows.shadowOf(web).getNextStartedActivity());
        b.imageCollectionShow("{\"default\":0,\"imageList\":[\"a.png\",\"b.xlsx\"],\"messageList\":[{\"name\":\"a.png\",\"size\":10,\"url\":\"a.png\",\"mediaType\":0},{\"name\":\"b.xlsx\",\"size\":10,\"url\":\"b.xlsx\",\"mediaType\":99}]}");
        ShadowLooper.idleMainLooper();
        Intent iv = Shadows.shadowOf(web).getNextStartedActivity();
        System.out.println("SCRATCH image " + iv);
        Activity viewer = Robolectric.buildActivity(cn.elbefen.framework.imageviewer.ImageViewerActivity.class, iv).setup().get();
        System.out.println("SCRATCH viewer " + AppDriver.shows(viewer, "1/2"));
        b.showLoading("{\"title\":\"加载中\"}");
        ShadowLooper.idleMainLooper();
        System.out.println("SCRATCH loading " + AppDriver.shows(web, "加载中"));
        b.dismissLoading();
        b.pop("{\"isFinished\":1}");
        ShadowLooper.idleMainLooper();
        System.out.println("SCRATCH finished " + web.isFinishing() + " " + Shadows.shadowOf(web).getResultCode());
        System.out.println("SCRATCH done");
    }

    WebViewBusiness open(MainActivity main, String router, WebViewActivity[] out) {
        Intent intent = new Intent(main, WebViewActivity.class);
        intent.putExtra("router", router);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        out[0] = web;
        return (WebViewBusiness) Shadows.shadowOf(find(web.getWindow().getDecorView())).getJavascriptInterface("_JSBridge");
    }

    @Test
    public void others() throws Exception {
        MainActivity main = AppDriver.signIn();
        ShadowLog.stream = System.out;
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(main.getApplication());
        app.grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        WebViewActivity[] w = new WebViewActivity[1];
        // face
        WebViewBusiness b = open(main, "/mine/info", w);
        WebView wv = find(w[0].getWindow().getDecorView());
        b.pushNative("{\"router\":\"SenceFaceVerify\"}");
        AppDriver.waitFor("dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("SCRATCH face dialog " + d);
        d.findViewById(cn.elbefen.framework.R.id.tv_approve_wechat).performClick();
        AppDriver.waitFor("h5", () -> Shadows.shadowOf(w[0]).peekNextStartedActivity() != null);
        Intent h5 = Shadows.shadowOf(w[0]).getNextStartedActivity();
        System.out.println("SCRATCH face js " + Shadows.shadowOf(wv).getLastEvaluatedJavascript() + " h5 " + h5 + " " + h5.getStringExtra("url"));
        // speech
        Shadows.shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(android.speech.RecognitionService.SERVICE_INTERFACE), new android.content.pm.ResolveInfo() {{ serviceInfo = new android.content.pm.ServiceInfo(); serviceInfo.packageName = "com.example.asr"; serviceInfo.name = "Asr"; }});
        b.pushNative("{\"router\":\"VoiceRegnizer\"}");
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.speech.SpeechRecognizer sr = org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        System.out.println("SCRATCH speech recognizer " + sr);
        org.robolectric.shadows.ShadowSpeechRecognizer ssr = Shadows.shadowOf(sr);
        ssr.triggerOnReadyForSpeech(new android.os.Bundle());
        android.os.Bundle res = new android.os.Bundle();
        res.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(java.util.Arrays.asList("血压偏高")));
        ssr.triggerOnResults(res);
        ShadowLooper.idleMainLooper();
        android.app.Dialog sd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Thread.sleep(1100);
        java.lang.reflect.Field lf = cn.elbefen.declare.util.AppUtils.class.getDeclaredField("lastClickTime"); lf.setAccessible(true);
        System.out.println("SCRATCH last " + lf.get(null) + " now " + android.os.SystemClock.currentThreadTimeMillis() + " " + java.time.Instant.now());
        System.out.println("SCRATCH sd " + sd + " " + sd.isShowing() + " " + sd.findViewById(cn.elbefen.declare.R.id.tv_sure) + " t=" + System.currentTimeMillis());
        System.out.println("SCRATCH click " + sd.findViewById(cn.elbefen.declare.R.id.tv_sure).performClick() + " " + sd.isShowing());
        AppDriver.waitFor("record", () -> backend.FrameCalls.voiceRecords().size() == 1);
        System.out.println("SCRATCH speech js " + Shadows.shadowOf(wv).getLastEvaluatedJavascript() + " rec " + java.util.Arrays.toString(backend.FrameCalls.voiceRecords().get(0)));
        // word
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Thread.sleep(1100);
        b.pushNative("{\"router\":\"DownLoadFile\",\"param\":{\"path\":\"http://hospital1015.example/api-ih/titan-file/file/F1015002.xlsx\"}}");
        ShadowLooper.idleMainLooper();
        android.app.Dialog wd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("SCRATCH word dialog " + wd + " " + wd.isShowing());
        wd.findViewById(cn.elbefen.framework.R.id.tv_word_down_sure).performClick();
        AppDriver.waitFor("downloaded", () -> !wd.isShowing());
        System.out.println("SCRATCH word toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        java.io.File dir = new java.io.File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "shangyizhixin");
        for (java.io.File f : dir.listFiles()) System.out.println("SCRATCH file " + f + " " + new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8"));
        System.out.println("SCRATCH others done");
    }

    @Test
    public void fileDown() throws Exception {
        MainActivity main = AppDriver.signIn();
        ShadowLog.stream = System.out;
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        WebViewActivity[] w = new WebViewActivity[1];
        WebViewBusiness b = open(main, "/media/list?groupId=IC1015001", w);
        b.imageCollectionShow("{\"default\":1,\"imageList\":[\"a.png\",\"F1015001.xlsx\"],\"messageList\":[{\"name\":\"a.png\",\"size\":10,\"url\":\"a.png\",\"mediaType\":0},{\"name\":\"检验结果.xlsx\",\"size\":40,\"url\":\"F1015001.xlsx\",\"mediaType\":99}]}");
        ShadowLooper.idleMainLooper();
        Activity viewer = Robolectric.buildActivity(cn.elbefen.framework.imageviewer.ImageViewerActivity.class, Shadows.shadowOf(w[0]).getNextStartedActivity()).setup().get();
        System.out.println("SCRATCH viewer " + AppDriver.shows(viewer, "2/2") + " " + AppDriver.shows(viewer, "检验结果.xlsx"));
        android.support.v4.view.ViewPager vp = viewer.findViewById(cn.elbefen.framework.R.id.vp_image_viewer);
        View down = null;
        for (int i = 0; i < vp.getChildCount(); i++) if (vp.getChildAt(i).findViewById(cn.elbefen.framework.R.id.ll_image_viewer_file).getVisibility() == View.VISIBLE) down = vp.getChildAt(i).findViewById(cn.elbefen.framework.R.id.tv_image_viewer_down);
        System.out.println("SCRATCH down " + down + " " + down.isShown());
        down.performClick();
        Intent si = Shadows.shadowOf(viewer).getNextStartedService();
        System.out.println("SCRATCH service " + si);
        Robolectric.buildService(cn.elbefen.framework.imageviewer.service.FileDownService.class, si).create().startCommand(0, 1);
        android.app.NotificationManager nm = (android.app.NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        AppDriver.waitFor("done", () -> "下载完成".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        android.app.Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
        View nv = n.contentView.apply(main, null);
        System.out.println("SCRATCH notif " + Shadows.shadowOf(nm).getAllNotifications().size() + " " + AppDriver.shows(nv, "下载完成"));
        nv.findViewById(cn.elbefen.framework.R.id.rl_notification_file).performClick();
        Intent fi = Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        System.out.println("SCRATCH tap " + fi + " " + fi.getStringExtra("file_name"));
        Activity fc = Robolectric.buildActivity(cn.elbefen.framework.activity.FileDownCompleteActivity.class, fi).setup().get();
        System.out.println("SCRATCH notif after " + Shadows.shadowOf(nm).getAllNotifications().size() + " fin " + fc.isFinishing());
        Intent dc = Shadows.shadowOf(fc).getNextStartedActivity();
        Activity dca = Robolectric.buildActivity(cn.elbefen.core.Activity.DownCompleteActivity.class, dc).setup().get();
        dca.findViewById(cn.elbefen.core.R.id.tvv_down_complete).performClick();
        Intent share = Shadows.shadowOf(dca).getNextStartedActivity();
        System.out.println("SCRATCH share " + share + " " + share.getParcelableExtra(Intent.EXTRA_INTENT));
    }
}
