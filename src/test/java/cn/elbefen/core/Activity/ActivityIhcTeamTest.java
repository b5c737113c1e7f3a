/*
 * Robolectric test of the care-team screen that is opened from a plan group's chat room. openTeam
 * builds the room's ChatInfo for TEAM_GROUP, opens the room and clicks the title's right button.
 * It then waits until the second member's title is shown. The test checks the doctor's entries and
 * renames the doctor's in-group nickname through the dialog. ChatRoomActivityTest.freshBusAndIm
 * runs around the backend's lifetime, so that screens left by other tests do not handle this
 * test's events. clickRowOf clicks the parent of a matching label rather than the label itself.
 */
package cn.elbefen.core.Activity;

import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.elbefen.core.R;
import cn.elbefen.sysdk.AppDriver;

/** The care team of a plan group, opened from its chat room's title: members and the doctor's nickname. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ActivityIhcTeamTest {

    public static final String TEAM_GROUP = "1015ICPL1015001P1015001";

    @Before
    public void startServer() throws Exception {
        // The reset runs before the server starts and again after it stops, so the tests on either
        // side both see a new bus and an empty IM.
        ChatRoomActivityTest.freshBusAndIm();
        BackendServer.start();
    }

    @After
    public void stopServer() throws Exception {
        BackendServer.stop();
        ChatRoomActivityTest.freshBusAndIm();
    }

    /** The team screen as the plan group's room opens it (OnChatRoomTypeServiceIHCSPImpl's ChatInfo). */
    public static ActivityIhcTeam openTeam() throws Exception {
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.Group);
        info.setId(TEAM_GROUP);
        info.setChatName("王建国");
        info.setPatientName("王建国");
        info.setPatientId("P1015001");
        info.setTeamId("TEAM1015001");
        info.setGroupName("高血压随访计划-王建国");
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChatInfo", info);
        // The intent is built from the application context, since no activity exists yet when the
        // room is opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtras(bundle);
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        room.findViewById(R.id.title_right_group).performClick();
        ActivityIhcTeam team = AppDriver.next(room, ActivityIhcTeam.class);
        // Waiting for the deputy doctor's row shows that the member list has loaded, not just that
        // the screen exists.
        waitFor("members", () -> shows(team, "副主任医师-李静"));
        return team;
    }

    /** Clicks the row holding the text. */
    static void clickRowOf(Activity screen, String text) {
        clickRowOf(screen.getWindow().getDecorView(), text);
    }

    private static boolean clickRowOf(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // If the parent has no click handling, performClick returns false and the search goes
            // on to later views.
            return ((View) view.getParent()).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRowOf(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void teamShowsMembersAndTakesTheDoctorsNickname() throws Exception {
        AppDriver.signIn();
        ActivityIhcTeam team = openTeam();
        assertTrue(shows(team, "主任医师-张明远"));
        // the doctor leads this team
        assertTrue(shows(team, "转让群主"));

        // The nickname row opens a dialog that is prefilled with the current nickname, and
        // getLatestDialog returns the last dialog shown.
        clickRowOf(team, "我在本群的昵称");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView name = dialog.findViewById(R.id.tv_dialog_des);
        assertEquals("主任医师-张明远", name.getText().toString());
        name.setText("张医生");
        dialog.findViewById(R.id.tv_delete_buttom_sure).performClick();
        // The new nickname appears only after the save completes, so the test polls for it.
        waitFor("renamed", () -> shows(team, "张医生"));
        // The other member's title is unchanged, which shows that only the doctor's entry was
        // renamed.
        assertTrue(shows(team, "副主任医师-李静"));
    }
}
