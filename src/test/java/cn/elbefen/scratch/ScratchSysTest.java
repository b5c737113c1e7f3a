package cn.elbefen.scratch;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.framework.webview.WebViewBusiness;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;
import cn.elbefen.sysdk.Service.PushTencentService;
import com.tencent.android.tpush.XGPushTextMessage;

@RunWith(RobolectricTestRunner.class)
public class ScratchSysTest {
    @Before public void start() { BackendServer.start(); }
    @After public void stop() { BackendServer.stop(); }

    @Test
    public void sys() throws Exception {
        MainActivity main = AppDriver.signIn();
        ShadowLog.stream = System.out;
        System.out.println("SCRATCH dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        new PushTencentService().onTextMessage(main, new XGPushTextMessage("{\"title\":\"新消息\",\"body\":\"王建国：医生您好\",\"groupId\":\"IC1015001\",\"patientId\":\"P1015001\",\"patientName\":\"王建国\"}"));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
        System.out.println("SCRATCH notif " + Shadows.shadowOf(n).getContentTitle() + " " + Shadows.shadowOf(n).getContentText());
        Intent bi = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        System.out.println("SCRATCH bi " + bi);
        try {
            n.contentIntent.send();
            ShadowLooper.idleMainLooper();
        } catch (Throwable t) { System.out.println("SCRATCH send fail " + t); }
        System.out.println("SCRATCH chat " + Shadows.shadowOf(main.getApplication()).getNextStartedActivity());
        // H5 hooks
        Intent intent = new Intent(main, WebViewActivity.class);
        intent.putExtra("router", "/video/list");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebViewBusiness b = (WebViewBusiness) Shadows.shadowOf(ScratchWebTest.find(web.getWindow().getDecorView())).getJavascriptInterface("_JSBridge");
        b.pushNative("{\"router\":\"SenceSelectVideo\"}");
        ShadowLooper.idleMainLooper();
        System.out.println("SCRATCH select " + Shadows.shadowOf(main).getNextStartedActivity());
        b.pushNative("{\"router\":\"SencePlayVideo\",\"param\":\"{\\\"videoUrl\\\":\\\"http://x/v.mp4\\\",\\\"title\\\":\\\"高血压\\\"}\"}");
        ShadowLooper.idleMainLooper();
        Intent pi = Shadows.shadowOf(main).getNextStartedActivity();
        System.out.println("SCRATCH play " + pi + " " + (pi == null ? null : pi.getExtras()));
        // double back
        ShadowToast.reset();
        System.out.println("SCRATCH back1 " + main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) + " " + ShadowToast.getTextOfLatestToast() + " " + main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        System.out.println("SCRATCH back2 " + main.isFinishing());
    }
}
