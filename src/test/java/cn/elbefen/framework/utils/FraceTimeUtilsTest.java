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

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * number on record is checked, a way is chosen and the face service's page opens; when that page
 * returns to the app's back link, the web page is told whether the check passed.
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

    /**
     * Taps a link of the face page as the face screen's web view would (a web view loads nothing
     * here): the page is read and the link followed; gives the address the page then goes on to.
     */
    private static String tapOnFacePage(String page, String link) throws Exception {
        String html = new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher m = Pattern.compile("href=\"([^\"]+)\">" + link + "<").matcher(html);
        assertTrue(html, m.find());
        HttpURLConnection c = (HttpURLConnection) new URL(new URL(page), m.group(1)).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    private static void returnToTheApp(H5Activity face, String url) throws Exception {
        WebView faceView = face.findViewById(R.id.h5_webview);
        Shadows.shadowOf(faceView).getWebViewClient().shouldOverrideUrlLoading(faceView, url);
        AppDriver.waitFor("result", face::isFinishing);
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
        returnToTheApp(face, tapOnFacePage(facePage.getStringExtra(H5Activity.INTENT_EXTRA_KEY_URL), "完成认证"));
        assertEquals("window.JSBridge.utils.createEvent('onFaceVerify',false,false,{'result':'1'})()", WebPages.lastScript(page));
    }

    @Test
    public void alipayAndCancel() throws Exception {
        chooseWay().findViewById(R.id.tv_approve_cancle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("window.JSBridge.utils.createEvent('onFaceVerify',false,false,{'result':'2'})()", WebPages.lastScript(page));
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        chooseWay().findViewById(R.id.tv_approve_alipay).performClick();
        AppDriver.waitFor("face page", () -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent facePage = Shadows.shadowOf(page).getNextStartedActivity();
        assertTrue(facePage.getStringExtra("url").endsWith("bizId=FACE1001"));
        // cancelled on the face page: the page is told the check did not pass
        H5Activity face = Robolectric.buildActivity(H5Activity.class, facePage).setup().get();
        returnToTheApp(face, tapOnFacePage(facePage.getStringExtra("url"), "取消"));
        assertEquals("window.JSBridge.utils.createEvent('onFaceVerify',false,false,{'result':'0'})()", WebPages.lastScript(page));
    }
}
