package cn.elbefen.sysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.BackendStore;
import cn.elbefen.core.R;
import cn.elbefen.sso.Activity.CommonActivity;
import cn.elbefen.sso.Activity.LoginActivity;
import cn.elbefen.sso.Activity.LoginCodeActivity;
import cn.elbefen.sso.Activity.LoginPhoneCodeActivity;
import cn.elbefen.sso.Activity.SearchSsoActivity;
import cn.elbefen.sysdk.Activity.MainActivity;
import cn.elbefen.sysdk.Activity.WelcomeActivity;

/**
 * A new user's path from the launcher, against the replacement backend: pick a hospital, sign in
 * with the SMS code, and land on the main screen with its four tabs filled from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserPathTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void launcherToFourTabs() throws Exception {
        Activity code = toCodeScreen(BackendStore.DOCTOR_PHONE);
        enterCode(code, BackendServer.smsCode(BackendStore.DOCTOR_PHONE));
        Activity main = next(code, MainActivity.class);

        assertTrue(shows(main, "张明远"));
        main.findViewById(R.id.fm_message).performClick();
        waitFor("message list", () -> main.findViewById(R.id.mMessageListLayout).isShown());
        main.findViewById(R.id.fm_mine).performClick();
        assertTrue(shows(main, "已认证"));
        main.findViewById(R.id.fm_member).performClick();
        assertTrue(shows(main, "王建国"));
    }

    @Test
    public void unregisteredPhoneIsRefused() throws Exception {
        LoginPhoneCodeActivity phone = toPhoneLogin();
        askForCode(phone, "13900000000");
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号未注册，请先注册", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity code = toCodeScreen(BackendStore.DOCTOR_PHONE);
        String sent = BackendServer.smsCode(BackendStore.DOCTOR_PHONE);
        enterCode(code, sent.charAt(0) == '1' ? "2" + sent.substring(1) : "1" + sent.substring(1));
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(code).getNextStartedActivity());
    }

    /** Welcome -> login -> hospital entry -> search "仁济" -> pick it -> phone login screen. */
    private static LoginPhoneCodeActivity toPhoneLogin() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Activity common = next(next(welcome, LoginActivity.class), CommonActivity.class);
        common.findViewById(cn.elbefen.sso.R.id.tv_login_search_userid).performClick();
        Activity search = next(common, SearchSsoActivity.class);
        ((EditText) search.findViewById(cn.elbefen.sso.R.id.txt_login_search_input)).setText("仁济");
        ListView list = (ListView) search.findViewById(cn.elbefen.sso.R.id.lv_login_search_list);
        waitFor("hospitals found", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor("phone login", () -> Shadows.shadowOf(search).peekNextStartedActivity() != null);
        return next(search, LoginPhoneCodeActivity.class);
    }

    /** The send button's handler after the agreement (a tap is dropped within a second of the last). */
    private static void askForCode(LoginPhoneCodeActivity phone, String number) {
        ((EditText) phone.findViewById(cn.elbefen.sso.R.id.edt_login_username)).setText(number);
        phone.loginUsePwd();
    }

    private static Activity toCodeScreen(String number) throws Exception {
        LoginPhoneCodeActivity phone = toPhoneLogin();
        askForCode(phone, number);
        waitFor("code screen", () -> Shadows.shadowOf(phone).peekNextStartedActivity() != null);
        return next(phone, LoginCodeActivity.class);
    }

    private static void enterCode(Activity code, String digits) throws Exception {
        int[] boxes = {cn.elbefen.sso.R.id.edt_one, cn.elbefen.sso.R.id.edt_two, cn.elbefen.sso.R.id.edt_three,
                cn.elbefen.sso.R.id.edt_four, cn.elbefen.sso.R.id.edt_fiver, cn.elbefen.sso.R.id.edt_six};
        ShadowToast.reset();
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) code.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
        code.findViewById(cn.elbefen.sso.R.id.btn_click_login).performClick();
        waitFor("login answer", () -> Shadows.shadowOf(code).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started after " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until the condition holds: network answers arrive from io threads. */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Whether a visible text of the screen equals the given one, once the server has answered. */
    private static boolean shows(Activity activity, String text) throws Exception {
        try {
            waitFor(text, () -> shows(activity.getWindow().getDecorView(), text));
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
