// Stand-in for Matisse's Item: one offered media item as the picker hands it to a Filter.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

import com.zhihu.matisse.MimeType;

public class Item {
    public final Uri uri;
    public final String path;
    public final MimeType mimeType;

    public Item(Uri uri, String path, MimeType mimeType) {
        this.uri = uri;
        this.path = path;
        this.mimeType = mimeType;
    }
}
