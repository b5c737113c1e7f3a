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
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.activity.TRTCFloatingVideoActivity;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.framework.webview.WebViewBusiness;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ScratchMeetTest {
    @Before public void start() { BackendServer.start(); }
    @After public void stop() { BackendServer.stop(); }

    @Test
    public void meet() throws Exception {
        MainActivity main = AppDriver.signIn();
        ShadowLog.stream = System.out;
        Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        UserInfo u = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        u.meetToken = u.token; u.meetId = "MU1006001"; u.type = 2;
        ApplicationImpl.getIApplication().getLoginService().setUserInfo(u);
        Intent intent = new Intent(main, WebViewActivity.class);
        intent.putExtra("router", "/teleconference/my-conference");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView wv = ScratchWebTest.find(web.getWindow().getDecorView());
        System.out.println("SCRATCH url " + Shadows.shadowOf(wv).getLastLoadedUrl());
        WebViewBusiness b = (WebViewBusiness) Shadows.shadowOf(wv).getJavascriptInterface("_JSBridge");
        b.pushNative("{\"router\":\"OpenMettingMembers\",\"param\":{\"meetingNumber\":\"20261215\",\"applyUserName\":\"张明远\",\"applyUserId\":\"MU1006001\",\"meetingType\":1,\"id\":\"C1001\"}}");
        AppDriver.waitFor("meeting", () -> Shadows.shadowOf(web).peekNextStartedActivity() != null);
        Intent mi = Shadows.shadowOf(web).getNextStartedActivity();
        System.out.println("SCRATCH meet intent " + mi + " " + mi.getExtras());
        TRTCFloatingVideoActivity meet = Robolectric.buildActivity(TRTCFloatingVideoActivity.class, mi).setup().get();
        System.out.println("SCRATCH room " + AppDriver.shows(meet, "会议号 20261215"));
        System.out.println("SCRATCH name " + AppDriver.shows(meet, "张明远"));
        System.out.println("SCRATCH host " + AppDriver.shows(meet, "主持人"));
        meet.findViewById(cn.elbefen.framework.R.id.ll_manage_member).performClick();
        Intent mv = Shadows.shadowOf(meet).getNextStartedActivity();
        System.out.println("SCRATCH manage " + mv);
        Activity mva = Robolectric.buildActivity(cn.elbefen.framework.activity.MeetVoiceManageActivity.class, mv).setup().get();
        System.out.println("SCRATCH mva " + AppDriver.shows(mva, "张明远"));
        meet.findViewById(cn.elbefen.framework.R.id.tv_meet_out).performClick();
        System.out.println("SCRATCH out " + meet.isFinishing());
    }
}
