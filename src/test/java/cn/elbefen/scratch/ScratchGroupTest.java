package cn.elbefen.scratch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import backend.BackendServer;
import backend.FrameCalls;
import cn.elbefen.core.Activity.NotificationGroupVideo;
import cn.elbefen.framework.trtc.TRTCGruopVideoService;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ScratchGroupTest {
    @Before public void start() { BackendServer.start(); }
    @After public void stop() { BackendServer.stop(); }

    @Test
    public void link() throws Exception {
        MainActivity main = AppDriver.signIn();
        ShadowLog.stream = System.out;
        Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("sysdk://groupvideo?groupId=IC1015001&roomId=880001"));
        i.setClass(main, NotificationGroupVideo.class);
        NotificationGroupVideo n = Robolectric.buildActivity(NotificationGroupVideo.class, i).setup().get();
        AppDriver.waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("SCRATCH dialog " + d + " " + AppDriver.shows(d.getWindow().getDecorView(), "是否进行视频问诊"));
        d.findViewById(cn.elbefen.framework.R.id.tv_delete_buttom_sure).performClick();
        AppDriver.waitFor("service", () -> Shadows.shadowOf(main.getApplication()).peekNextStartedService() != null);
        Intent si = Shadows.shadowOf(main.getApplication()).getNextStartedService();
        System.out.println("SCRATCH service " + si + " " + si.getExtras());
        Robolectric.buildService(TRTCGruopVideoService.class, si).create().startCommand(0, 1);
        AppDriver.waitFor("waiting", () -> FrameCalls.liveStates("880001").size() == 2);
        System.out.println("SCRATCH states " + FrameCalls.liveStates("880001"));
        for (int k = 0; k < 20; k++) { ShadowLooper.idleMainLooper(); Thread.sleep(30); }
        System.out.println("SCRATCH views " + ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(main.getSystemService("window"))).getViews());
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Dialog d2 = ShadowDialog.getLatestDialog();
        System.out.println("SCRATCH timeout dialog " + d2 + " " + d2.isShowing() + " act " + cn.elbefen.uikit.utils.CommonUtil.activity);
        d2.findViewById(cn.elbefen.framework.R.id.tv_delete_buttom_cancle).performClick();
        AppDriver.waitFor("end", () -> FrameCalls.liveStates("880001").size() == 3);
        System.out.println("SCRATCH states " + FrameCalls.liveStates("880001"));
    }
}
