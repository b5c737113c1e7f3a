/*
 * Walks the forgot-password flow through three helpers that build on each other. toCodeStep opens
 * ChangePwdActivity from the SMS login and waits for the code-sent toast. toNewPassword types the
 * code the backend recorded and reaches SetNewPwdActivity. enter fills both password fields and
 * presses save. One test proves that the old password then fails and the new one signs in; the
 * other checks each refusal message.
 */
package cn.elbefen.sso.Activity;

import static cn.elbefen.sysdk.AppDriver.confirmDialog;
import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.tap;
import static cn.elbefen.sysdk.AppDriver.toPhoneLogin;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.BackendStore;
import cn.elbefen.sso.R;
import cn.elbefen.sysdk.Activity.MainActivity;

/**
 * Password reset from the SMS login screen's "forgot password" link: a code to the doctor's
 * phone proves it, the new password is set, and from then on it is the one that signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    static Activity toCodeStep() throws Exception {
        LoginPhoneCodeActivity login = toPhoneLogin();
        tap(login, R.id.tv_forget_pwd);
        Activity change = next(login, ChangePwdActivity.class);
        ((EditText) change.findViewById(R.id.edt_change_pwd_phone)).setText(BackendStore.DOCTOR_PHONE);
        ShadowToast.reset();
        change.findViewById(R.id.tv_change_pwd_send_code).performClick();
        // Sending happens asynchronously, and this toast marks that the request has completed.
        waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return change;
    }

    static Activity toNewPassword(Activity change) throws Exception {
        ((EditText) change.findViewById(R.id.edt_change_pwd_code)).setText(BackendServer.smsCode(BackendStore.DOCTOR_PHONE));
        change.findViewById(R.id.tv_change_pwd_next).performClick();
        waitFor("new password step", () -> Shadows.shadowOf(change).peekNextStartedActivity() != null);
        return next(change, SetNewPwdActivity.class);
    }

    static void enter(Activity screen, String password, String again) {
        ((EditText) screen.findViewById(R.id.edit_password_phone_new)).setText(password);
        ((EditText) screen.findViewById(R.id.edit_verification_hint)).setText(again);
        screen.findViewById(R.id.btn_save_new_pwd).performClick();
    }

    @Test
    public void newPasswordReplacesTheOldOne() throws Exception {
        Activity set = toNewPassword(toCodeStep());
        enter(set, "New2024b", "New2024b");
        // The set screen finishing marks the save; the toast text is checked only after that.
        waitFor("saved", set::isFinishing);
        assertEquals("密码找回成功", ShadowToast.getTextOfLatestToast());

        // The old password, still held in BackendStore, must now be refused.
        LoginUserPwdActivity login = LoginUserPwdActivityTest.open(BackendStore.DOCTOR_PHONE, BackendStore.DOCTOR_PASSWORD);
        ShadowToast.reset();
        tap(login, R.id.tv_login_click);
        confirmDialog();
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edt_login_password)).setText("New2024b");
        // The retry runs on the same screen with the corrected password and without calling
        // confirmDialog.
        tap(login, R.id.tv_login_click);
        waitFor("main screen", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
    }

    @Test
    public void wrongCodeAndWeakOrUnequalPasswordsAreRefused() throws Exception {
        Activity change = toCodeStep();
        ShadowToast.reset();
        ((EditText) change.findViewById(R.id.edt_change_pwd_code)).setText("000000".equals(
                BackendServer.smsCode(BackendStore.DOCTOR_PHONE)) ? "111111" : "000000");
        // The code typed just above is chosen to differ from the real one. It is 000000, unless
        // 000000 is the real code, in which case it is 111111.
        change.findViewById(R.id.tv_change_pwd_next).performClick();
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the queue, so the later wait in toNewPassword sees only
        // the start caused by the correct code.
        assertNull(Shadows.shadowOf(change).getNextStartedActivity());

        Activity set = toNewPassword(change);
        TextView error = (TextView) set.findViewById(R.id.text_password_phone_error);
        TextView errorAgain = (TextView) set.findViewById(R.id.text_password_phone_error_re);
        // Three characters break the 6-to-8 length rule.
        enter(set, "Ab1", "Ab1");
        assertEquals("请输入6-8位密码", error.getText().toString());
        // Eight characters with no uppercase letter break the mixed-case-and-digit rule.
        enter(set, "abc12345", "abc12345");
        assertEquals("密码必须包含大小写字母和数字", error.getText().toString());
        // Both entries have valid strength but differ in the last digit, so only the second
        // field's error is set.
        enter(set, "Abc12345", "Abc12346");
        assertEquals("密码不一致", errorAgain.getText().toString());
        // None of the three refusals finished the screen.
        assertFalse(set.isFinishing());
    }
}
