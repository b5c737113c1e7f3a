package cn.elbefen.core.Module.Adapter;

import java.io.Serializable;

/**
 * 直播间信息, 随 VideoHistory 一起序列化传递
 */
public class LiveRoom implements Serializable {
    public String roomId;//直播间ID
}
