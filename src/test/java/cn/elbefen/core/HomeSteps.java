package cn.elbefen.core;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhihu.matisse.Matisse;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.elbefen.sysdk.AppDriver;

/** Steps the home area's job tests share: finding and tapping what a screen shows, picking media. */
public class HomeSteps {

    /** The shown text view with exactly this text, once the server has answered. */
    public static TextView text(final View root, final String text) throws Exception {
        final TextView[] found = new TextView[1];
        AppDriver.waitFor(text, () -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the text, or the nearest view around it that takes taps. */
    public static void tap(Activity activity, String text) throws Exception {
        View v = text(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Builds the activity the given one started. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return AppDriver.next(from, expected);
    }

    /**
     * Answers the picker the activity started with the given files (written first, so they exist),
     * as a user picking them would.
     */
    public static void pick(Activity from, String... paths) throws Exception {
        List<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            File f = new File(path);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            uris.add(Uri.fromFile(f));
        }
        Matisse.offer(uris, Arrays.asList(paths));
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no picker started", asked);
        answer(from, asked, Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(asked.intent.getComponent().getClassName()).asSubclass(Activity.class), asked.intent).setup().get());
    }

    /** Hands the result the started activity set back to the one that asked for it. */
    public static void answer(Activity from, ShadowActivity.IntentForResult asked, Activity started) {
        Intent data = Shadows.shadowOf(started).getResultIntent();
        Shadows.shadowOf(from).receiveResult(asked.intent, Shadows.shadowOf(started).getResultCode(), data);
    }
}
