// Stand-in for Matisse's MimeType: the types the app names, each with its MIME string and file
// extensions, and the sets ofAll/ofImage/ofVideo. Written from the app's calls.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    MP4("video/mp4", "mp4", "m4v"),
    THREEGPP("video/3gpp", "3gp", "3gpp");

    private final String mimeTypeName;
    private final String[] extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = extensions;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, THREEGPP);
    }

    /**
     * The type with this MIME string (e.g. "image/png"), else the type whose extension ends the
     * path; null when neither matches.
     */
    static MimeType find(String mimeTypeName, String path) {
        for (MimeType type : values()) {
            if (type.mimeTypeName.equals(mimeTypeName)) {
                return type;
            }
        }
        if (path != null) {
            String lower = path.toLowerCase(Locale.ROOT);
            for (MimeType type : values()) {
                for (String extension : type.extensions) {
                    if (lower.endsWith("." + extension)) {
                        return type;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
