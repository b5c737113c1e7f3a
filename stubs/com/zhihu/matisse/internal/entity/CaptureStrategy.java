// Stand-in for Matisse's CaptureStrategy: where a camera capture would be stored (public or
// private, and the FileProvider authority). This picker has no camera entry, so it is only held.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
