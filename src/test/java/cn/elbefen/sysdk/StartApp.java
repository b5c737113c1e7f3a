/*
 * Starts BackendServer and builds the launcher activity from the package manager's launch intent,
 * then loops. Each activity gets up to 40 rounds of looper idling with 25 ms sleeps, about 1 s, to
 * start its next screen. Its visible texts are then printed, and the started intent, if there is
 * one, becomes the next activity to build. The loop ends when a screen starts nothing in that
 * time, and then the server is stopped.
 */
package cn.elbefen.sysdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/**
 * The start command (README): starts the replacement backend, launches the manifest's launcher
 * activity with the Application under Robolectric, and prints each screen shown (activity and
 * visible texts) as the app moves on by itself. Left out of `mvn test`; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            // The class is loaded by name from the intent's component, so whichever activity the
            // app starts can be built.
            Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Stops as soon as a next activity is queued, and otherwise gives up after 40 rounds.
            for (int i = 0; i < 40 && Shadows.shadowOf(activity).peekNextStartedActivity() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            StringBuilder screen = new StringBuilder("== " + activity.getClass().getName() + "\n");
            texts(activity.getWindow().getDecorView(), screen);
            System.out.println(screen);
            // Null here, when nothing was started, ends the walk.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        BackendServer.stop();
    }

    /**
     * A depth-first walk that skips hidden views along with their children, and prints only
     * non-empty TextView texts, each indented by three spaces.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
