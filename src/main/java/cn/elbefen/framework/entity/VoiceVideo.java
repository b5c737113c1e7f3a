/*
 * Reports a user's device state together with an integer request result.
 */
package cn.elbefen.framework.entity;

public class VoiceVideo {
    public String userid;
    public String device;       // 设备状态
    public int status;          // 请求结果
}
