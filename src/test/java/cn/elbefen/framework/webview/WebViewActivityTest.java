/*
 * Opens WebViewActivity on routes and plays the page's side of the bridge. The first test checks
 * the loaded URL and the user JSON, sets the title and header button, then uses started to check
 * the activities each bridge call launches, and finally pops the page. The second test opens a
 * conference route and drives its lifecycle to destroy, checking that the tenant ID the bridge
 * reports while open differs from the login user's afterwards.
 */
package cn.elbefen.framework.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.github.barteksc.pdfviewer.PDFView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.elbefen.core.Activity.MemberGroupActivity;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.R;
import cn.elbefen.framework.pdf.PdfActivity;
import cn.elbefen.sso.Activity.LoginActivity;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

/**
 * The H5 container: the page it loads for a route, and what the page's script gets from the
 * bridge (title, header buttons, user, new pages, native screens, closing).
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private MainActivity main;
    private UserInfo user;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        main = AppDriver.signIn();
        // The logged-in user is kept so its token can be compared with the URL and changed before
        // the conference page opens.
        user = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * Calls a one-string bridge method by name through reflection, then runs the main looper. It
     * returns the next started activity, or null if none was started. Because
     * getNextStartedActivity takes the intent off the queue, each call sees only its own.
     */
    private static Intent started(WebViewActivity page, String bridgeCall, String params) throws Exception {
        WebViewBusiness bridge = WebPages.bridge(page);
        bridge.getClass().getMethod(bridgeCall, String.class).invoke(bridge, params);
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void pageDrivesTheContainerThroughTheBridge() throws Exception {
        WebViewActivity page = WebPages.open(main, "/ihc/feedbacklist");
        // The loaded URL is the web base joined with the route, a time query and the user's token.
        String url = Shadows.shadowOf(WebPages.webView(page)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://hospital1015.example/web/titan-doctor/#/ihc/feedbacklist?time="));
        assertTrue(url, url.endsWith("&token=" + user.token));

        WebViewBusiness bridge = WebPages.bridge(page);
        JSONObject me = new JSONObject(bridge.getUserInfo());
        assertEquals("张明远", me.getString("displayName"));
        assertEquals("http://hospital1015.example/api-ih/titan-file/file/", me.getString("baseUrl"));
        bridge.setTitle("{\"title\":\"任务反馈\"}");
        bridge.pushHeaderRightBtn("[{\"text\":\"筛选\",\"id\":\"filter\",\"eventType\":\"onFilter\"}]");
        // Queued main-thread work is run so the title and button are on screen before they are
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(AppDriver.shows(page, "任务反馈"));
        // The button text is matched with a leading space.
        assertTrue(AppDriver.shows(page, " 筛选"));

        // push opens another WebViewActivity with the path passed as its "router" extra.
        Intent next = started(page, "push", "{\"path\":\"/ihc/taskdetail?taskId=TK1001\",\"store\":\"{}\"}");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/ihc/taskdetail?taskId=TK1001", next.getStringExtra("router"));
        // a document of the hospital's file server, named relative to it, opens with its page count
        Intent pdf = started(page, "pushNative", "{\"router\":\"SceneWebView\",\"param\":{\"uri\":\"agreement/1015/privacy.pdf\",\"titleName\":\"隐私政策\",\"type\":\"pdf\"}}");
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        // Toasts are cleared so that any toast seen next comes from the PDF viewer, and none is
        // expected.
        ShadowToast.reset();
        PDFView viewer = Robolectric.buildActivity(PdfActivity.class, pdf).setup().get().findViewById(R.id.pdf_view);
        AppDriver.waitFor("document in the viewer", () -> viewer.getPageCount() == 1);
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent group = started(page, "pushNative", "{\"router\":\"OpenGroupList\",\"param\":{\"groupId\":\"G1015001\",\"groupName\":\"高血压\"}}");
        assertEquals(MemberGroupActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("G1015001", group.getStringExtra("groupId"));
        // CallPhoneSystem gives an ACTION_DIAL intent with a tel: URI, which only dials and does
        // not call.
        Intent dial = started(page, "pushNative", "{\"router\":\"CallPhoneSystem\",\"param\":{\"doctorPhone\":\"13700000001\"}}");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());
        Intent login = started(page, "pushNative", "{\"router\":\"SceneLogin\"}");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Popping with isFinished 1 finishes the page with RESULT_CODE_PREVIOUS_URL.
        bridge.pop("{\"isFinished\":1}");
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        assertEquals(WebViewBusiness.RESULT_CODE_PREVIOUS_URL, Shadows.shadowOf(page).getResultCode());
    }

    @Test
    public void conferencePagesUseTheMeetingAccountWhileOpen() throws Exception {
        // The meeting token is built from the user token so the URL shows which of the two was
        // used.
        user.meetToken = "MEET-" + user.token;
        Intent intent = new Intent(main, WebViewActivity.class);
        intent.putExtra("router", "/teleconference/my-conference");
        // The controller is kept so the page can be paused, stopped and destroyed later.
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        String url = Shadows.shadowOf(WebPages.webView(page.get())).getLastLoadedUrl();
        assertTrue(url, url.endsWith("&token=MEET-" + user.token));

        // While the page is open the bridge reports tenant 1006, and after destroy the login
        // user's tenant is 1015.
        assertEquals("1006", new JSONObject(WebPages.bridge(page.get()).getUserInfo()).getString("tenantId"));
        page.pause().stop().destroy();
        assertEquals("1015", ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).tenantId);
    }
}
