/*
 * Signs in before each test so that ApplicationImpl holds a logged-in session, then calls the host
 * iAppPackageInfo directly. Answers come back through IBaseCallBack, possibly from other threads,
 * so they are collected in lists and awaited with AppDriver.waitFor. Screens that the host starts
 * are read from the main activity's shadow in call order. Dialogs the host shows are driven by
 * clicking their buttons.
 */
package cn.elbefen.sysdk.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import cn.elbefen.core.Activity.LoginMettingActivity;
import cn.elbefen.core.R;
import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

/**
 * The host API the framework screens call (iAppPackageInfo): care-team names for group calls,
 * and the screens it opens for them.
 */
@RunWith(RobolectricTestRunner.class)
public class IAppPackageInfoimplTest {

    /**
     * The signed-in main screen, passed as the Context for host calls that start screens or show
     * dialogs.
     */
    private MainActivity main;
    private iAppPackageInfo host;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        main = AppDriver.signIn();
        host = ApplicationImpl.getIApplication().getPackageInfo();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** Collects what a callback gets: the data, or "error" with the message. */
    private static IBaseCallBack into(final List<Object> got) {
        return new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                got.add(data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                got.add("error:" + errMsg);
            }
        };
    }

    @Test
    public void teamNamesForGroupCalls() throws Exception {
        List<Object> names = new ArrayList<>();
        List<Object> nicknames = new ArrayList<>();
        List<Object> unknown = new ArrayList<>();
        host.getImList("IC1015001", into(names));
        host.getImNickName("IC1015001", into(nicknames));
        host.getImList("IC1015999", into(unknown));
        // Each call adds exactly one entry, so a total of three means all three have answered.
        AppDriver.waitFor("answers", () -> names.size() + nicknames.size() + unknown.size() == 3);

        Map<String, String> expected = new HashMap<>();
        expected.put("DA100001", "张明远");
        expected.put("DA100002", "李静");
        expected.put("PA1015001", "王建国");
        // getImList maps every member id to a display name, the patient included. getImNickName
        // maps only the doctors to nicknames, so the patient entry is removed and the doctor
        // values are replaced before the second compare.
        assertEquals(expected, names.get(0));
        expected.remove("PA1015001");
        expected.put("DA100001", "张医生");
        expected.put("DA100002", "李医生");
        assertEquals(expected, nicknames.get(0));
        // An unknown group id comes back through onError, carrying the server's message.
        assertEquals("error:群组不存在", unknown.get(0));
    }

    @Test
    public void screensItOpens() throws Exception {
        host.gotoLookArticle(main, "A1001");
        Intent article = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        // The article id ends up as the id query parameter of the router extra.
        assertEquals("/article/detail?everJK=wdr7nqxis0h&id=A1001", article.getStringExtra("router"));

        host.gotoMeetingLoginClear(main);
        Intent meetingLogin = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginMettingActivity.class.getName(), meetingLogin.getComponent().getClassName());
        assertTrue(meetingLogin.getBooleanExtra("IS_SHOW_SWITCH", false));
        // Masking with the two flags checks only that both are set, so other flags may also be
        // present.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                meetingLogin.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        List<Object> answers = new ArrayList<>();
        host.gotoLoginOut(main, "您要退出系统吗？", into(answers));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.shows(ask.getWindow().getDecorView(), "您要退出系统吗？"));
        // Cancelling the first dialog should give onError with an empty message, stored as
        // "error:". Confirming the second should give onSuccess with an empty string. They land in
        // answers in that order.
        ask.findViewById(R.id.tv_delete_buttom_cancle).performClick();
        host.gotoLoginOut(main, "您要退出系统吗？", into(answers));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_buttom_sure).performClick();
        assertEquals("error:", answers.get(0));
        assertEquals("", answers.get(1));
    }
}
