/*
 * Builds the pre-consultation screen directly with the chat info and department id a chat would
 * pass, and waits for that department's two questionnaires. Picking one starts its web page for a
 * result with request code 34. Returning that page's previous-url result code closes the list.
 */
package cn.elbefen.core.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.framework.webview.WebViewBusiness;
import cn.elbefen.sysdk.AppDriver;

/** Pre-consultation from a chat: the department's questionnaires, one sent through its web page. */
@RunWith(RobolectricTestRunner.class)
public class PreConsultatioinActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void aPickedQuestionnaireOpensItsPageAndItsResultClosesTheList() throws Exception {
        AppDriver.signIn();
        // As the chat's pre-consultation function starts it for 王建国's image inquiry.
        ChatInfo chat = new ChatInfo();
        // The chat id becomes the groupId in the questionnaire's route.
        chat.setId("1015GV1015100001");
        chat.setPatientId("P1015001");
        chat.setVisitNumber("V1015100001");
        // The department id decides which questionnaires the server returns.
        Intent intent = new Intent().putExtra("chatInfo", chat).putExtra("deptId", "XNK");
        PreConsultatioinActivity list = Robolectric.buildActivity(PreConsultatioinActivity.class, intent).setup().get();
        ListView questionnaires = (ListView) list.findViewById(R.id.lv_pre_consultation);
        // Waits for the two questionnaires the server returns for this department.
        AppDriver.waitFor("questionnaires", () -> questionnaires.getAdapter().getCount() == 2);

        // Clicks the second questionnaire, at position 1 with id 1.
        questionnaires.performItemClick(questionnaires.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult page = Shadows.shadowOf(list).getNextStartedActivityForResult();
        // The web page is started for a result with request code 34, which the result below
        // answers.
        assertEquals(34, page.requestCode);
        String router = page.intent.getStringExtra("router");
        assertTrue(router, router.startsWith("/h5/preconsultation?groupId=1015GV1015100001&questionId=Q1002&questionName=高血压随访问卷&"));
        // The list stays open while the questionnaire page is running.
        assertFalse(list.isFinishing());
        // A RESULT_CODE_PREVIOUS_URL result for that request finishes the list.
        Shadows.shadowOf(list).receiveResult(page.intent, WebViewBusiness.RESULT_CODE_PREVIOUS_URL, null);
        assertTrue(list.isFinishing());
    }
}
