/*
 * Holds one user's voice flag and video-call state.
 */
package cn.elbefen.framework.entity;

public class EveryMeetVoice {
    public String userId;
    public boolean isVoice;
    public int videoTType;                // 视频通话状态
}
