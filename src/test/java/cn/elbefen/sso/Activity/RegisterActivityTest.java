/*
 * Drives registration from the SMS login. toRegisterFirst and toRegisterPhone reach the agreement
 * screen and the phone screen. submit resets toasts before typing and pressing. register chains
 * the phone, code and password screens through to RegisterSuccessActivity.
 * CertificationActivityTest also starts from register, and relies on NEW_PHONE being unregistered
 * at the start of each test.
 */
package cn.elbefen.sso.Activity;

import static cn.elbefen.sysdk.AppDriver.confirmDialog;
import static cn.elbefen.sysdk.AppDriver.enterCode;
import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.tap;
import static cn.elbefen.sysdk.AppDriver.toPhoneLogin;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import backend.BackendStore;
import cn.elbefen.sso.R;

/**
 * Registration from the SMS login screen's link: agreement, phone, the code sent for
 * registration, a password typed twice, then the new account signs in and is offered
 * certification.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * This number registers, whereas a registered one such as BackendStore.DOCTOR_PHONE is refused
     * on the phone screen.
     */
    static final String NEW_PHONE = "13700001111";

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    static Activity toRegisterFirst() throws Exception {
        LoginPhoneCodeActivity login = toPhoneLogin();
        tap(login, R.id.tv_register);
        // RegisterActivity is passed through on the way to RegisterFirstActivity, which it starts
        // in turn.
        return next(next(login, RegisterActivity.class), RegisterFirstActivity.class);
    }

    static Activity toRegisterPhone() throws Exception {
        Activity first = toRegisterFirst();
        first.findViewById(R.id.tv_login_start_register).performClick();
        // Starting registration shows a dialog that is confirmed before the phone screen is taken.
        confirmDialog();
        return next(first, RegisterPhoneAcitivy.class);
    }

    static void submit(Activity screen, int field, String text, int button) {
        // The reset comes first, so any toast read afterwards belongs to this submission alone.
        ShadowToast.reset();
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(button).performClick();
    }

    static RegisterSuccessActivity register(String phone, String password) throws Exception {
        Activity phoneScreen = toRegisterPhone();
        submit(phoneScreen, R.id.edt_login_username, phone, R.id.tv_login_click);
        waitFor("code screen", () -> Shadows.shadowOf(phoneScreen).peekNextStartedActivity() != null);
        Activity code = next(phoneScreen, LoginCodeActivity.class);
        enterCode(code, BackendServer.smsCode(phone));
        Activity pwd = next(code, RegisterPwdAcitivy.class);
        // The password screen takes the same field and button twice: first the entry, then the
        // repeat, as the mismatch case below also shows.
        submit(pwd, R.id.edt_login_username, password, R.id.tv_login_click);
        submit(pwd, R.id.edt_login_username, password, R.id.tv_login_click);
        // The account is created through the server, so the success screen is awaited.
        waitFor("registered", () -> Shadows.shadowOf(pwd).peekNextStartedActivity() != null);
        return next(pwd, RegisterSuccessActivity.class);
    }

    @Test
    public void anAgreementTickedThenCancelledIsAskedForAgain() throws Exception {
        Activity first = toRegisterFirst();
        // Ticking the box opens a dialog, and cancelling it leaves the agreement unaccepted.
        first.findViewById(R.id.cb_agree).performClick();
        Dialog ticked = ShadowDialog.getLatestDialog();
        ticked.findViewById(R.id.tv_cancel).performClick();
        first.findViewById(R.id.tv_login_start_register).performClick();
        // A new dialog appears, not the cancelled one, so the earlier tick did not count and no
        // screen was started.
        assertNotSame(ticked, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Shadows.shadowOf(first).peekNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
    }

    @Test
    public void newDoctorRegistersAndIsOfferedCertification() throws Exception {
        RegisterSuccessActivity done = register(NEW_PHONE, "Lx2024ab");
        done.findViewById(R.id.btn_certification).performClick();
        Intent intent = Shadows.shadowOf(done).peekNextStartedActivity();
        // The extra is 0 on this path; the default of -1 tells a missing extra apart from a real
        // 0.
        assertEquals(0, intent.getIntExtra(CertificationActivity.DOCOTR_MEDICINE, -1));
        next(done, CertificationActivity.class);
    }

    @Test
    public void closingAfterRegistrationSignsInWithTheRegisteredPhone() throws Exception {
        RegisterSuccessActivity done = register(NEW_PHONE, "Lx2024ab");
        done.findViewById(R.id.btn_close).performClick();
        LoginCodeActivity code = next(done, LoginCodeActivity.class);
        // Advances the main looper clock by 61 seconds, so the send-code tap comes after more than
        // a minute on the screen's clock.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ShadowToast.reset();
        code.findViewById(R.id.tv_send_code).performClick();
        waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        enterCode(code, BackendServer.smsCode(NEW_PHONE));
        // Signed in: the account has no doctor record yet, so certification is offered again.
        next(code, RegisterSuccessActivity.class);
    }

    @Test
    public void registeredPhoneWrongCodeAndWeakPasswordsAreRefused() throws Exception {
        Activity phoneScreen = toRegisterPhone();
        // The phone is already registered; the refusal comes from the server, so it is awaited.
        submit(phoneScreen, R.id.edt_login_username, BackendStore.DOCTOR_PHONE, R.id.tv_login_click);
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());

        submit(phoneScreen, R.id.edt_login_username, NEW_PHONE, R.id.tv_login_click);
        waitFor("code screen", () -> Shadows.shadowOf(phoneScreen).peekNextStartedActivity() != null);
        Activity code = next(phoneScreen, LoginCodeActivity.class);
        String sent = BackendServer.smsCode(NEW_PHONE);
        // Only the first digit changes: a 1 becomes 2 and anything else becomes 1. For example,
        // 482913 is typed as 182913.
        enterCode(code, (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(code).getNextStartedActivity());

        // The password screen is built directly with the phone and the real code as extras,
        // because the wrong code started no screen to follow.
        Intent intent = new Intent(code, RegisterPwdAcitivy.class)
                .putExtra(RegisterPwdAcitivy.PHONE, NEW_PHONE).putExtra(RegisterPwdAcitivy.CODE, sent);
        Activity pwd = Robolectric.buildActivity(RegisterPwdAcitivy.class, intent).setup().get();
        // Three characters break the 6-to-8 length rule.
        submit(pwd, R.id.edt_login_username, "Ab1", R.id.tv_login_click);
        assertEquals("请输入6-8位密码", ShadowToast.getTextOfLatestToast());
        submit(pwd, R.id.edt_login_username, "abc12345", R.id.tv_login_click);
        assertEquals("密码必须包含大小写字母和数字", ShadowToast.getTextOfLatestToast());
        // Two submits, a valid first entry and then a different repeat, give the mismatch toast.
        submit(pwd, R.id.edt_login_username, "Abc12345", R.id.tv_login_click);
        submit(pwd, R.id.edt_login_username, "Abc12346", R.id.tv_login_click);
        assertEquals("两次输入不一致重新输入", ShadowToast.getTextOfLatestToast());
        // The code is still recorded for the phone after all these refusals.
        assertTrue(BackendServer.smsCode(NEW_PHONE) != null);
    }
}
