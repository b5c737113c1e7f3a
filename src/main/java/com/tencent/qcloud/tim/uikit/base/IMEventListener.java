package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMGroupTipsElem;

/**
 * IM 事件监听，通过 TUIKitImpl.setIMEventListener 登记；只需覆写关心的事件
 */
public class IMEventListener {

    /**
     * 群提示消息（如成员进群、资料变更）到达
     */
    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
    }
}
