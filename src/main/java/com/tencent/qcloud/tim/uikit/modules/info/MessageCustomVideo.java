package com.tencent.qcloud.tim.uikit.modules.info;

/**
 * 视频消息的内容：视频和封面地址（上传前是本地路径）、宽高、时长（秒）和状态。
 * status：1 上传中，2 已上传，3 上传失败。
 */
public class MessageCustomVideo {
    public String VideoPath;
    public String convertPath;//封面
    public int width;
    public int height;
    public int status;
    public int videoLeng;
}
