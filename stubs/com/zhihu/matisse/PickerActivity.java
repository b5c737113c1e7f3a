// Stand-in for Matisse's picker screen (declared in the app's manifest, theme
// @android:style/Theme.NoDisplay): shows nothing and answers the pending selection at once with
// the offered items that fit it (up to maxSelectable), or RESULT_CANCELED without data when none
// fit.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectionCreator selection = SelectionCreator.pending;
        List<Uri> offeredUris = Matisse.offeredUris;
        List<String> offeredPaths = Matisse.offeredPaths;
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < offeredUris.size(); i++) {
            if (selection != null && uris.size() >= selection.maxSelectable()) {
                break;
            }
            Uri uri = offeredUris.get(i);
            String path = offeredPaths.get(i);
            MimeType type = MimeType.find(getContentResolver().getType(uri), path != null ? path : uri.getPath());
            if (selection == null || selection.accepts(this, new Item(uri, path, type))) {
                uris.add(uri);
                paths.add(path);
            }
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
            data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
