// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, size kind of an image entry.
package com.tencent.imsdk;

public enum TIMImageType {
    Large
}
