package cn.elbefen.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import cn.elbefen.framework.R;
import cn.elbefen.framework.activity.H5Activity;
import cn.elbefen.framework.view.ApproveDialog;
import cn.elbefen.framework.webview.WebPages;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

/**
 * Face verification asked for by a web page (bridge route SenceFaceVerify): the doctor's ID card
 * number on record is checked, a way is chosen and the face service's page opens. There is no
 * face service here, so a check never completes: the page is told it did not pass.
 */
@RunWith(RobolectricTestRunner.class)
public class FraceTimeUtilsTest {

    private MainActivity main;
    private WebViewActivity page;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        main = AppDriver.signIn();
        page = WebPages.open(main, "/mypatient/medicalrecords?everJK=wldtdowhma&patientId=P1015001");
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private Dialog chooseWay() throws Exception {
        WebPages.bridge(page).pushNative("{\"router\":\"SenceFaceVerify\"}");
        AppDriver.waitFor("ways", () -> ShadowDialog.getLatestDialog() instanceof ApproveDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void wechatCheckOpensTheFacePageAndReportsTheResult() throws Exception {
        chooseWay().findViewById(R.id.tv_approve_wechat).performClick();
        AppDriver.waitFor("face page", () -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("window.JSBridge.utils.createEvent('onFaceVerify',false,false,{'result':'2'})()", WebPages.lastScript(page));
        Intent facePage = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), facePage.getComponent().getClassName());
        assertEquals("http://hospital1015.example/api-ih/thc-platform-core/face/verify?bizId=FACE1001",
                facePage.getStringExtra(H5Activity.INTENT_EXTRA_KEY_URL));

        H5Activity face = Robolectric.buildActivity(H5Activity.class, facePage).setup().get();
        WebView faceView = face.findViewById(R.id.h5_webview);
        Shadows.shadowOf(faceView).getWebViewClient().shouldOverrideUrlLoading(faceView, "https://www.baidu.com/?bizId=FACE1001");
        AppDriver.waitFor("result", face::isFinishing);
        assertEquals("window.JSBridge.utils.createEvent('onFaceVerify',false,false,{'result':'0'})()", WebPages.lastScript(page));
    }

    @Test
    public void alipayAndCancel() throws Exception {
        chooseWay().findViewById(R.id.tv_approve_cancle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("window.JSBridge.utils.createEvent('onFaceVerify',false,false,{'result':'2'})()", WebPages.lastScript(page));
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        chooseWay().findViewById(R.id.tv_approve_alipay).performClick();
        AppDriver.waitFor("face page", () -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(Shadows.shadowOf(page).getNextStartedActivity().getStringExtra("url").endsWith("bizId=FACE1001"));
    }
}
