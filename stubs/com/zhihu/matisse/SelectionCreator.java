// Stand-in for Matisse's selection builder (what Matisse.choose returns), written from the app's
// chained calls. Settings that only shape a picker screen (orientation, thumbnail scale, counting
// badges, image engine, camera entry) have nothing to act on here and are accepted as they come.
package com.zhihu.matisse;

import android.content.Context;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {

    /** typeFlag values of forResult(int, int): pictures only, videos only. */
    static final int TYPE_IMAGE = 1;
    static final int TYPE_VIDEO = 2;

    /** The selection that the running PickerActivity answers. */
    static SelectionCreator pending;

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private final List<Filter> filters = new ArrayList<>();
    private int maxSelectable = 1;
    private int typeFlag;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        forResult(requestCode, 0);
    }

    /**
     * typeFlag 1 keeps pictures only, 2 videos only (as WebViewBusiness passes it); other values
     * keep what choose() allows.
     */
    public void forResult(int requestCode, int typeFlag) {
        this.typeFlag = typeFlag;
        pending = this;
        matisse.activity.startActivityForResult(new Intent(matisse.activity, PickerActivity.class), requestCode);
    }

    int maxSelectable() {
        return maxSelectable;
    }

    /**
     * Whether the picker may return the item: its type is chosen (and fits typeFlag) and no
     * filter that covers its type turns it down.
     */
    boolean accepts(Context context, Item item) {
        if (item.mimeType == null || !mimeTypes.contains(item.mimeType)) {
            return false;
        }
        if ((typeFlag == TYPE_IMAGE && !MimeType.ofImage().contains(item.mimeType))
                || (typeFlag == TYPE_VIDEO && !MimeType.ofVideo().contains(item.mimeType))) {
            return false;
        }
        for (Filter filter : filters) {
            if (filter.needFiltering(item) && filter.filter(context, item) != null) {
                return false;
            }
        }
        return true;
    }
}
