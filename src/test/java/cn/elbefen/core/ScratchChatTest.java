package cn.elbefen.core;

import static cn.elbefen.sysdk.AppDriver.waitFor;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import cn.elbefen.core.Activity.*;
import cn.elbefen.core.Activity.message.MemberIhcSelectActivity;
import cn.elbefen.sysdk.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class ScratchChatTest {

    @Before
    public void startServer() { BackendServer.start(); }

    @After
    public void stopServer() { BackendServer.stop(); }

    static void idle(int n) throws Exception {
        for (int i = 0; i < n; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(25); }
    }

    public static void dump(android.view.View v, String indent) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = "";
        try { if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
        System.out.println("DUMP " + indent + v.getClass().getSimpleName() + id + (v.getVisibility() == 0 ? "" : v.getVisibility() == 8 ? " GONE" : " INVIS") + t);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
    }

    void open(String title, Intent intent, Class<? extends Activity> c) throws Exception {
        System.out.println("=====" + title);
        try {
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            idle(40);
            dump(a.getWindow().getDecorView(), "");
            Intent next;
            while ((next = Shadows.shadowOf(a).getNextStartedActivity()) != null) System.out.println("STARTED " + next);
        } catch (Throwable t) {
            System.out.println("THROWN " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void scratch() throws Exception {
        AppDriver.signIn();
        ShadowLog.stream = System.out;
        android.content.Context app = RuntimeEnvironment.getApplication();
        open("GROUP", new Intent(app, MemberGroupActivity.class).putExtra("groupId", "G1015001").putExtra("groupName", "高血压"), MemberGroupActivity.class);
        open("ADDGROUP", new Intent(app, AddMemberGroupActivity.class).putExtra("groupId", "G1015001").putExtra("groupName", "高血压"), AddMemberGroupActivity.class);
        open("TEAM", new Intent(app, ActivityIhcTeam.class).putExtra("groupId", "1015ICPL1015001P1015001"), ActivityIhcTeam.class);
        open("SELECT", new Intent(app, MemberIhcSelectActivity.class).putExtra("MEMBER_TYPE", 0).putExtra("MEMBER_TITLE", "添加成员").putExtra("groupId", "1015ICPL1015001P1015001"), MemberIhcSelectActivity.class);
        open("MAP", new Intent(app, MapActivity.class).putExtra("LOCATION_MAP_MODEL", 0), MapActivity.class);
    }
}
