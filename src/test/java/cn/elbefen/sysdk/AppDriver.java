package cn.elbefen.sysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.BackendStore;
import cn.elbefen.framework.network.utils.OkHttpUtil;
import cn.elbefen.sso.Activity.CommonActivity;
import cn.elbefen.sso.Activity.LoginActivity;
import cn.elbefen.sso.Activity.LoginCodeActivity;
import cn.elbefen.sso.Activity.LoginPhoneCodeActivity;
import cn.elbefen.sso.Activity.SearchSsoActivity;
import cn.elbefen.sysdk.Activity.MainActivity;
import cn.elbefen.sysdk.Activity.WelcomeActivity;
import okhttp3.OkHttpClient;

/**
 * Drives the app from its launcher through its own screens, for the tests: the backend
 * replacement must be started (BackendServer.start()) first.
 */
public class AppDriver {

    /** Signs the doctor in from the launcher with the SMS code and returns the main screen. */
    public static MainActivity signIn() throws Exception {
        Activity code = toCodeScreen(BackendStore.DOCTOR_PHONE);
        enterCode(code, BackendServer.smsCode(BackendStore.DOCTOR_PHONE));
        return next(code, MainActivity.class);
    }

    /** Welcome -> login -> hospital entry -> search "仁济" -> pick it -> phone login screen. */
    public static LoginPhoneCodeActivity toPhoneLogin() throws Exception {
        return toPhoneLogin("仁济");
    }

    /** Welcome -> login -> hospital entry -> search the name -> pick the first found -> phone login screen. */
    public static LoginPhoneCodeActivity toPhoneLogin(String hospital) throws Exception {
        Activity common = toHospitalEntry();
        common.findViewById(cn.elbefen.sso.R.id.tv_login_search_userid).performClick();
        Activity search = next(common, SearchSsoActivity.class);
        ((EditText) search.findViewById(cn.elbefen.sso.R.id.txt_login_search_input)).setText(hospital);
        ListView list = (ListView) search.findViewById(cn.elbefen.sso.R.id.lv_login_search_list);
        waitFor("hospitals found", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor("phone login", () -> Shadows.shadowOf(search).peekNextStartedActivity() != null);
        return next(search, LoginPhoneCodeActivity.class);
    }

    /** Welcome -> login -> the hospital entry screen (search, meeting switch). */
    public static CommonActivity toHospitalEntry() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return next(next(welcome, LoginActivity.class), CommonActivity.class);
    }

    private static long lastTap;

    /**
     * Taps a view after the app's fast-click window (AppUtils.isFastClick: 1 s on the wall clock,
     * which app code reads here) has passed since the previous tap made through this method.
     */
    public static void tap(Activity activity, int viewId) throws InterruptedException {
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        activity.findViewById(viewId).performClick();
        lastTap = System.currentTimeMillis();
    }

    /** Taps OK on the tip dialog shown last (CommonDlg: agreement consent and the like). */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(cn.elbefen.sso.R.id.tv_ok).performClick();
    }

    /** The send button's handler after the agreement (a tap is dropped within a second of the last). */
    public static void askForCode(LoginPhoneCodeActivity phone, String number) {
        ((EditText) phone.findViewById(cn.elbefen.sso.R.id.edt_login_username)).setText(number);
        phone.sendLoginCode();
    }

    public static Activity toCodeScreen(String number) throws Exception {
        LoginPhoneCodeActivity phone = toPhoneLogin();
        askForCode(phone, number);
        waitFor("code screen", () -> Shadows.shadowOf(phone).peekNextStartedActivity() != null);
        return next(phone, LoginCodeActivity.class);
    }

    public static void enterCode(Activity code, String digits) throws Exception {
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

    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started after " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (up to 20 s): network answers arrive from io threads. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs the main looper until the requests in flight have been answered. */
    public static void settle() throws Exception {
        OkHttpClient client = OkHttpUtil.getOkHttpClient(RuntimeEnvironment.getApplication());
        Thread.sleep(100);
        waitFor("answers", () -> client.dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Whether a visible text of the screen equals the given one, once the server has answered. */
    public static boolean shows(Activity activity, String text) throws Exception {
        try {
            waitFor(text, () -> shows(activity.getWindow().getDecorView(), text));
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    public static boolean shows(View view, String text) {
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
