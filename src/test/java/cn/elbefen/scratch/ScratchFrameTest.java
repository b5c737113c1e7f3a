package cn.elbefen.scratch;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.BackendServer;
import backend.FrameCalls;
import cn.elbefen.framework.trtc.TRTCFloatingVideoService;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

@RunWith(RobolectricTestRunner.class)
public class ScratchFrameTest {
    @Before public void start() { BackendServer.start(); }
    @After public void stop() { BackendServer.stop(); }

    static TRTCCloudListener listener(android.content.Context c) throws Exception {
        Field f = TRTCCloud.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (TRTCCloudListener) f.get(TRTCCloud.sharedInstance(c));
    }

    @Test
    public void videoService() throws Exception {
        org.robolectric.shadows.util.DataSource.setFileDescriptorTransform((fd, off) -> String.valueOf(off));
        final java.util.List<Object> sources = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> { sources.add(ds); return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0); });
        MainActivity main = AppDriver.signIn();
        cn.elbefen.declare.module.UserInfo u = (cn.elbefen.declare.module.UserInfo) cn.elbefen.declare.data.ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        u.videoVisitTimeRemind = true; u.setList.put(1, 1);
        try { android.content.res.AssetFileDescriptor fd = main.getAssets().openFd("pretimecommon.mp3"); System.out.println("SCRATCH fd " + fd.getStartOffset()+" "+fd.getLength()+" "+fd.getFileDescriptor()); } catch (Exception e) { System.out.println("SCRATCH fd fail " + e); }
        ShadowLog.stream = System.out;
        Intent intent = new Intent(main, TRTCFloatingVideoService.class);
        intent.putExtra(TRTCFloatingVideoService.INTENT_ROOM_ID, "123456");
        intent.putExtra(TRTCFloatingVideoService.INTENT_PATIENT_NAME, "王建国");
        ServiceController<TRTCFloatingVideoService> c = Robolectric.buildService(TRTCFloatingVideoService.class, intent).create().startCommand(0, 1);
        AppDriver.waitFor("waiting", () -> FrameCalls.liveStates("123456").size() == 1);
        System.out.println("SCRATCH states " + FrameCalls.liveStates("123456"));
        listener(main).onUserEnter("P1015001");
        AppDriver.waitFor("start", () -> FrameCalls.liveStates("123456").size() == 2);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("SCRATCH states " + FrameCalls.liveStates("123456"));
        System.out.println("SCRATCH views " + ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(main.getSystemService("window"))).getViews());
        for (Object ds : sources) for (String n : main.getAssets().list("")) { try { if (ds.equals(org.robolectric.shadows.util.DataSource.toDataSource(String.valueOf(main.getAssets().openFd(n).getStartOffset())))) System.out.println("SCRATCH played " + n);} catch (Exception e) {} }
        System.out.println("SCRATCH done");
    }
}
