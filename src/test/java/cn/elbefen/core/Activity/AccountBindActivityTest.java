/*
 * Robolectric test of the meeting-account binding flow, run against a backend that is started
 * before each test and stopped after it. The test signs in and opens the binding screen, then
 * follows the row click to the completion screen. It unbinds through the confirm dialog, then
 * checks the toast and the stored user info. Finally it checks that the reopened binding screen
 * starts the login screen in bind mode. withText finds the unbind button by its label, because no
 * view id is used for it.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sysdk.AppDriver;

/** Meeting-account binding: the bound phone is shown, unbinding goes through the dialog, then the row offers binding. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindActivityTest {

    @Before
    public void startServer() {
        // Paired with the stop in stopServer, so every test runs against its own backend lifetime.
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void boundAccountIsUnboundThenOffersBinding() throws Exception {
        Activity main = AppDriver.signIn();
        Activity bind = Robolectric.buildActivity(AccountBindActivity.class,
                new Intent(main, AccountBindActivity.class)).setup().get();
        assertTrue(shows(bind, "13912345678"));
        bind.findViewById(R.id.view_mine_accout_bind).performClick();
        Activity complete = next(bind, MeetBindCompleteActivity.class);
        assertTrue(shows(complete, "13912345678"));

        withText(complete.getWindow().getDecorView(), "解除绑定").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        // Unbinding finishes the completion screen after the dialog closes, so the test polls for
        // it instead of asserting at once.
        waitFor("unbound", () -> complete.isFinishing());
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        // Reads the user info held by the login service, not the screen, to see the token that
        // unbinding left behind.
        assertEquals("123", ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).meetToken);

        // The binding screen is reached again from the finished completion screen, and now shows
        // the binding prompt instead of the phone number.
        Activity rebind = next(complete, AccountBindActivity.class);
        assertTrue(shows(rebind, "去绑定"));
        rebind.findViewById(R.id.view_mine_accout_bind).performClick();
        // The extra defaults to false in this read, so the assertion fails if the login screen was
        // started without BIND.
        assertTrue(next(rebind, LoginMettingActivity.class).getIntent().getBooleanExtra(LoginMettingActivity.BIND, false));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null; the
     * instanceof check in the loop condition ends the loop at once for views that are not groups.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
