/*
 * Gson target; ChatManagerKit dispatches it only when msgData parses non-null.
 */
package com.tencent.qcloud.tim.uikit.modules;

/**
 * 视频直播间的系统推荐消息，msgData 是推荐内容。
 */
public class SystemCusTomMessage {
    public msgData msgData;
}
