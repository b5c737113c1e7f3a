// Stand-in for Matisse's Filter: the app subclasses it. The picker (Matisse stubs) asks filter()
// about each offered item whose type is in constraintTypes(); a non-null cause drops the item.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    /**
     * Whether this filter is to be asked about the item.
     */
    public boolean needFiltering(Item item) {
        return constraintTypes().contains(item.mimeType);
    }
}
