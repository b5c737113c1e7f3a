// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, a user's profile.
package com.tencent.imsdk;

public class TIMUserProfile {

    private final String nickName;
    private final String faceUrl;

    public TIMUserProfile(String nickName, String faceUrl) {
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
