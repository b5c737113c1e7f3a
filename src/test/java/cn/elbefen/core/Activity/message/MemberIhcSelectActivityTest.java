/*
 * Tests the doctor picker used both to add or remove care-team members and to choose colleagues
 * for a plan group's video call. The helpers find views by type or exact text in the view tree,
 * drag the refresh layout up, and tap 完成 then the confirmation's sure button. The event bus and IM
 * are reset before the server starts and again after it stops, so each test begins with empty
 * state.
 */
package cn.elbefen.core.Activity.message;

import static cn.elbefen.core.Activity.ActivityIhcTeamTest.openTeam;
import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.elbefen.core.Activity.ActivityIhcTeam;
import cn.elbefen.core.Activity.ActivityIhcTeamTest;
import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.Activity.ChatRoomActivityTest;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.trtc.TRTCGruopVideoService;
import cn.elbefen.sysdk.AppDriver;

/**
 * The team's "+" and "-" pick doctors to add to the care team or remove from it; a plan group's
 * video call picks the colleagues to call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MemberIhcSelectActivityTest {

    @Before
    public void startServer() throws Exception {
        // The reset runs before the backend starts, so no leftover subscriber or IM state sees the
        // new server.
        ChatRoomActivityTest.freshBusAndIm();
        BackendServer.start();
    }

    @After
    public void stopServer() throws Exception {
        BackendServer.stop();
        ChatRoomActivityTest.freshBusAndIm();
    }

    /** Taps the team grid's "+" (fromEnd 2) or "-" (fromEnd 1) and opens the select screen it starts. */
    static MemberIhcSelectActivity select(ActivityIhcTeam team, int fromEnd) {
        // The team screen's grid is found by type, as the first GridView in a depth-first walk.
        GridView grid = find(team.getWindow().getDecorView(), GridView.class);
        // The action cells are the last two children: fromEnd 2 picks "+", fromEnd 1 picks "-".
        grid.getChildAt(grid.getChildCount() - fromEnd).performClick();
        // The team screen starts the picker through the application, so the intent is taken from
        // the application's shadow.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MemberIhcSelectActivity.class, intent).setup().get();
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, the root
     * included, or null when none matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits until the name is shown, because the rows arrive from the backend.
     */
    public static void tapName(Activity screen, String name) throws Exception {
        waitFor(name, () -> shows(screen, name));
        clickParentOf(screen.getWindow().getDecorView(), name);
    }

    /**
     * Matches the whole label exactly with contentEquals and clicks its parent view, which is the
     * clickable row around the label.
     */
    private static boolean clickParentOf(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // performClick returns false when the parent has no click listener, and the search
            // then goes on to later matches.
            return ((View) view.getParent()).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickParentOf(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drags the refresh layout's content up from its end, far enough to load more. */
    static void pullUp(View refresh) {
        // Every event uses the same timestamp, so the gesture is judged only by its positions.
        long now = SystemClock.uptimeMillis();
        // The drag goes from y 1500 to 1450 and then to 100, at x 100, moving the content up by
        // 1400 pixels.
        float[] path = {1500, 1450, 100};
        for (int i = 0; i < path.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, path[i], 0));
        }
        // The gesture is released at the last position, y 100.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** 完成, then the confirmation's sure button; answers the confirmation text. */
    public static String confirm(MemberIhcSelectActivity select) {
        ((ViewGroup) select.findViewById(R.id.ll_base_title_right)).getChildAt(0).performClick();
        // The confirmation dialog is the latest one shown; its text is read before the sure button
        // closes it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String question = ((TextView) dialog.findViewById(R.id.tv_dialog_des)).getText().toString();
        dialog.findViewById(R.id.tv_delete_buttom_sure).performClick();
        return question;
    }

    @Test
    public void outsideDoctorIsAddedThenRemoved() throws Exception {
        AppDriver.signIn();
        MemberIhcSelectActivity add = select(openTeam(), 2);
        waitFor("doctors", () -> shows(add, "王海峰"));
        ((ViewGroup) add.findViewById(R.id.ll_base_title_right)).getChildAt(0).performClick();
        // Tapping 完成 with nobody picked only shows a "请选择" toast.
        waitFor("prompt", () -> "请选择".equals(ShadowToast.getTextOfLatestToast()));

        tapName(add, "王海峰");
        // The question joins the doctor's name and title with a dash.
        assertEquals("确定添加王海峰-主治医师?", confirm(add));
        waitFor("added", add::isFinishing);

        ActivityIhcTeam team = openTeam();
        // The team screen shows the same member as title then name.
        assertTrue(shows(team, "主治医师-王海峰"));
        MemberIhcSelectActivity remove = select(team, 1);
        // only outside doctors can be removed
        waitFor("outside doctors", () -> shows(remove, "王海峰"));
        assertFalse(AppDriver.shows(remove.getWindow().getDecorView(), "李静"));
        // the whole team is one page: a pull up at its end, then a search, lists the match once
        pullUp(remove.findViewById(R.id.mSmartRefreshLayout));
        ((EditText) remove.findViewById(R.id.txt_search_doctor_input)).setText("王海峰");
        AppDriver.settle();
        // Exactly one match means the pull-up did not add a copy of a row already on the list.
        assertEquals(1, find(remove.findViewById(R.id.mMemberSelectLayout), ListView.class).getAdapter().getCount());
        tapName(remove, "王海峰");
        assertEquals("确定删除王海峰-主治医师?", confirm(remove));
        waitFor("removed", remove::isFinishing);
        ActivityIhcTeam after = openTeam();
        AppDriver.settle();
        // Settling lets the team list finish loading before the absence of the removed doctor is
        // checked.
        assertFalse(AppDriver.shows(after.getWindow().getDecorView(), "主治医师-王海峰"));
    }

    @Test
    public void planGroupVideoCallRingsThePickedColleagueInANewRoom() throws Exception {
        AppDriver.signIn();
        // Storage, camera and audio permissions plus the overlay permission are granted so the
        // call can start without prompts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // The room is the plan group's, opened for patient P1015001, so its video call toolbar
        // cell starts the picker.
        ChatRoomActivity room = ChatRoomActivityTest.openRoom(ActivityIhcTeamTest.TEAM_GROUP, "P1015001", "王建国", null);
        ChatRoomActivityTest.toolbarCell(room, "视频通话").performClick();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MemberIhcSelectActivity pick = Robolectric.buildActivity(MemberIhcSelectActivity.class, intent).setup().get();

        tapName(pick, "李静");
        confirm(pick);
        waitFor("call", pick::isFinishing);
        // Confirming a pick starts the group video service rather than an activity.
        Intent call = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TRTCGruopVideoService.class.getName(), call.getComponent().getClassName());
        UserInfo user = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // The service gets the same room id and live sig that were stored on the logged-in user.
        assertEquals(user.mRoomID, call.getStringExtra("KEY_SDK_SY_USER_ROOMID"));
        // The room id must be all digits.
        assertTrue(user.mRoomID.matches("\\d+"));
        assertEquals(user.liveSig, call.getStringExtra("KEY_SDK_SY_USER_LIVESIG"));
        assertFalse(user.isAllowVideoLine);
    }
}
