package cn.elbefen.sso.Activity;

import android.widget.EditText;

import cn.elbefen.sso.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * SMS sign-in only sends a code to a phone number of 11 digits that starts with "1"; any other
 * number is refused with the screen's own toast and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneCodeActivityTest {

    @Test
    public void phoneNumberMustBeElevenDigitsStartingWithOne() {
        LoginPhoneCodeActivity activity = Robolectric.buildActivity(LoginPhoneCodeActivity.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.edt_login_username);

        phone.setText("");
        activity.sendLoginCode();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        phone.setText("1380000000");
        activity.sendLoginCode();
        assertEquals("手机号码只能为11位", ShadowToast.getTextOfLatestToast());

        phone.setText("23800000000");
        activity.sendLoginCode();
        assertEquals("手机号码第一位必须是1", ShadowToast.getTextOfLatestToast());

        // A valid number passes the check and goes on to send the code; its answer comes later
        // on the main looper, so no toast is shown yet.
        ShadowToast.reset();
        phone.setText("13800000000");
        activity.sendLoginCode();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
