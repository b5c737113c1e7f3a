// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, a user's profile.
package com.tencent.imsdk;

public class TIMUserProfile {

    private final String nickName;

    public TIMUserProfile(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
