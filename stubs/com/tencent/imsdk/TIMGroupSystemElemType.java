// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, kind of group system notice.
package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
