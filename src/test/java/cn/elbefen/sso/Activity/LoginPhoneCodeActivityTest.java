package cn.elbefen.sso.Activity;

import android.widget.EditText;

import cn.elbefen.declare.api.IApplication;
import cn.elbefen.declare.api.ILoginService;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sso.R;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * SMS sign-in only sends a code to a phone number of 11 digits that starts with "1"; any other
 * number is refused with the screen's own toast and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneCodeActivityTest {

    @Before
    public void setUp() {
        // The host app is not part of this test: a bare IApplication gives the Android
        // application, a logged-out user, and null for every other service.
        ApplicationImpl.setIApplication((IApplication) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IApplication.class, ILoginService.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        switch (method.getName()) {
                            case "getApplication": return RuntimeEnvironment.getApplication();
                            case "getLoginService": return proxy;
                            case "getUserInfo": return new UserInfo();
                            case "isLogin": return false;
                            default: return null;
                        }
                    }
                }));
    }

    @Test
    public void phoneNumberMustBeElevenDigitsStartingWithOne() {
        LoginPhoneCodeActivity activity = Robolectric.buildActivity(LoginPhoneCodeActivity.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.edt_login_username);

        phone.setText("");
        activity.loginUsePwd();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        phone.setText("1380000000");
        activity.loginUsePwd();
        assertEquals("手机号码只能为11位", ShadowToast.getTextOfLatestToast());

        phone.setText("23800000000");
        activity.loginUsePwd();
        assertEquals("手机号码第一位必须是1", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        phone.setText("13800000000");
        activity.loginUsePwd();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
