/*
 * Tests the meeting tenant's phone-and-code login. fromHospitalEntry reaches the meeting login
 * through the hospital entry's switch. signInWithCode fills in the phone, waits for the send
 * countdown, reads the code the local server issued and submits either that code or an altered
 * one. opensConferencePage checks the web page that gets started. The form's views carry no ids,
 * so they are addressed by child index: phone at 1, the code row at 2 (field at 0, send at 1) and
 * login at 3. The signed-in user's meeting fields are read back through the application's login
 * service.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.signIn;
import static cn.elbefen.sysdk.AppDriver.toHospitalEntry;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.BackendStore;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sso.Activity.CommonActivity;

/**
 * The meeting tenant (1006): the hospital entry's switch opens its phone-and-code login; a
 * signed-in meeting user (the login makes a doctor without one a member) lands on the conference
 * page, and a doctor binding the meeting account from the app gets the bind-complete screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginMettingActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * Reads the logged-in user from the application's login service, cast to UserInfo, so the
     * tests can check its meeting tenant and meeting id.
     */
    static UserInfo user() {
        return (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
    }

    /** The data-bound form: phone, [code, send], login (its views carry no ids). */
    static ViewGroup form(Activity meeting) {
        // The form is the login layout's first child; the child indexes used below are relative to
        // it.
        return (ViewGroup) ((ViewGroup) meeting.findViewById(R.id.home_login_layout)).getChildAt(0);
    }

    public static void signInWithCode(Activity meeting, boolean rightCode) throws Exception {
        signInWithCode(meeting, BackendStore.DOCTOR_PHONE, rightCode);
    }

    /**
     * The send button is clicked before its text is watched. Only once the countdown shows is the
     * code fetched from the server, so the code exists when smsCode reads it.
     */
    static void signInWithCode(Activity meeting, String phone, boolean rightCode) throws Exception {
        ViewGroup form = form(meeting);
        ViewGroup codeRow = (ViewGroup) form.getChildAt(2);
        ((EditText) form.getChildAt(1)).setText(phone);
        codeRow.getChildAt(1).performClick();
        TextView send = (TextView) codeRow.getChildAt(1);
        waitFor("countdown", () -> "重新获取(60)".equals(send.getText().toString()));
        String sent = BackendServer.smsCode(phone);
        ((EditText) codeRow.getChildAt(0)).setText(rightCode ? sent : (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        // Toasts are cleared just before login, so the refusal test sees only the toast this login
        // produces.
        ShadowToast.reset();
        form.getChildAt(3).performClick();
    }

    static Activity fromHospitalEntry() throws Exception {
        CommonActivity entry = toHospitalEntry();
        // The test waits for the switch to be shown before clicking it, because it appears only
        // after the entry has loaded.
        waitFor("meeting switch", () -> entry.findViewById(cn.elbefen.sso.R.id.tv_common_switch).isShown());
        entry.findViewById(cn.elbefen.sso.R.id.tv_common_switch).performClick();
        // The test waits until a started activity is queued; next then takes it as the meeting
        // login.
        waitFor("meeting login", () -> Shadows.shadowOf(entry).peekNextStartedActivity() != null);
        return next(entry, LoginMettingActivity.class);
    }

    static void opensConferencePage(Activity meeting) throws Exception {
        waitFor("conference page", () -> Shadows.shadowOf(meeting).peekNextStartedActivity() != null);
        Intent page = Shadows.shadowOf(meeting).getNextStartedActivity();
        // The conference page is the shared web view, and the page is chosen by its router extra.
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/teleconference/my-conference", page.getStringExtra("router"));
    }

    @Test
    public void meetingUserSignsInToTheConferencePage() throws Exception {
        Activity meeting = fromHospitalEntry();
        // Arriving through the switch has already set tenant 1006 on the user, before any sign-in.
        assertEquals("1006", user().meetTenantId);
        signInWithCode(meeting, true);
        opensConferencePage(meeting);
        assertEquals("MU1006001", user().meetId);
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void doctorWithoutMeetingMemberSignsInToTheConferencePage() throws Exception {
        Activity meeting = fromHospitalEntry();
        // This phone has no meeting member. The login creates one, which gives the new meeting id
        // checked below.
        signInWithCode(meeting, BackendStore.REFUSED_PHONE, true);
        opensConferencePage(meeting);
        assertEquals("MU1006004", user().meetId);
    }

    @Test
    public void wrongCodeIsRefusedAndTheSwitchLeadsBackToTheHospitals() throws Exception {
        Activity meeting = fromHospitalEntry();
        signInWithCode(meeting, false);
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal no activity is started, so the user stays on the login.
        assertNull(Shadows.shadowOf(meeting).getNextStartedActivity());

        View switchBack = meeting.findViewById(cn.elbefen.sso.R.id.tv_switch_tanantid);
        assertTrue(switchBack.isShown());
        switchBack.performClick();
        next(meeting, CommonActivity.class);
        // Switching back to the hospital list clears the user's meeting tenant and finishes the
        // meeting login.
        assertEquals("", user().meetTenantId);
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void signedInDoctorBindsTheMeetingAccount() throws Exception {
        Activity main = signIn();
        // With the BIND extra, an already signed-in doctor uses the same code form. On success the
        // login finishes and starts the bind-complete screen, not the conference page.
        Intent intent = new Intent(main, LoginMettingActivity.class).putExtra(LoginMettingActivity.BIND, true);
        Activity meeting = Robolectric.buildActivity(LoginMettingActivity.class, intent).setup().get();
        signInWithCode(meeting, true);
        waitFor("bound", meeting::isFinishing);
        next(meeting, MeetBindCompleteActivity.class);
    }
}
