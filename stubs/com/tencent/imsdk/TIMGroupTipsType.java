// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): the
// kind of change a group notice reports.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join
}
