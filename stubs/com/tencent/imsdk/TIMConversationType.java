// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, kind of conversation: one peer user (C2C) or a group.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
