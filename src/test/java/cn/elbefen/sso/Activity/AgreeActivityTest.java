/*
 * Runs the agreement screen two ways: from the login screen's tappable titles, and from an
 * explicit settings intent. The backend is started before each test and stopped after it. Both
 * paths end in documentOpens, which waits for the PDF viewer to hold one page and then requires
 * that no toast has appeared.
 */
package cn.elbefen.sso.Activity;

import static cn.elbefen.sysdk.AppDriver.next;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.signIn;
import static cn.elbefen.sysdk.AppDriver.toPhoneLogin;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.elbefen.sso.R;

/**
 * Agreements: the titles on the login screen come from the hospital, and each opens its PDF
 * (one page) from the hospital's file server, with no failure toast.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreeActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * Each caller resets ShadowToast before reaching this check, so a toast from earlier steps
     * cannot make the null assertion fail.
     */
    static void documentOpens(AgreeActivity agree) throws Exception {
        PDFView viewer = (PDFView) agree.findViewById(R.id.pdfView_agree_content);
        waitFor("document in the viewer", () -> viewer.getPageCount() == 1);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginScreenAgreementOpensTheHospitalsDocument() throws Exception {
        LoginPhoneCodeActivity login = toPhoneLogin();
        TextView titles = (TextView) login.findViewById(R.id.tv_agree);
        // The titles arrive from the server later, so the spans are read only once the
        // privacy-policy title is present.
        waitFor("agreement titles", () -> titles.getText().toString().contains("《隐私政策》"));
        Spanned text = (Spanned) titles.getText();
        ShadowToast.reset();
        // Index 1 takes the second clickable span, which the assertion below expects to open the
        // privacy policy.
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(titles);
        AgreeActivity agree = next(login, AgreeActivity.class);
        assertTrue(shows(agree, "隐私政策"));
        documentOpens(agree);
    }

    @Test
    public void settingsAgreementOfASignedInDoctor() throws Exception {
        Activity main = signIn();
        ShadowToast.reset();
        // The screen is built directly with the settings type extra, after signIn has given a
        // signed-in session instead of the login screen.
        Intent intent = new Intent(main, AgreeActivity.class).putExtra(AgreeActivity.TYPE, AgreeActivity.APP_SETTING_AGREE);
        AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class, intent).setup().get();
        assertTrue(shows(agree, "用户协议"));
        documentOpens(agree);
    }
}
