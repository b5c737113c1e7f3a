// Stand-in for the Matisse media picker, written from the app's calls. There is no picker screen:
// forResult starts PickerActivity, which answers at once with the items put on offer through
// Matisse.offer (by a caller or a test) that fit the selection, or RESULT_CANCELED when none do.
// obtainResult / obtainPathResult read the answer back in onActivityResult.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class Matisse {

    static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /** What the "user" would pick: offeredPaths.get(i) is the file behind offeredUris.get(i). */
    static List<Uri> offeredUris = Collections.emptyList();
    static List<String> offeredPaths = Collections.emptyList();

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * Puts items on offer for the next pickers: paths.get(i) is the file path of uris.get(i).
     * They stay on offer until offer is called again (an empty list offers nothing).
     */
    public static void offer(List<Uri> uris, List<String> paths) {
        offeredUris = new ArrayList<>(uris);
        offeredPaths = new ArrayList<>(paths);
    }

    /**
     * mediaTypeExclusive (whether images and videos may not be mixed) is not looked at: the app
     * always passes false.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
