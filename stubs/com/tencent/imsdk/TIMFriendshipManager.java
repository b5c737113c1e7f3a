// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, the users' profiles (nickname, face URL) as the server set them.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** The profiles of the users that have one, in the order asked; users without one are left out. */
    public void getUsersProfile(List<String> users, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> cb) {
        List<TIMUserProfile> result = new ArrayList<>();
        for (String user : users) {
            if (profiles.containsKey(user)) {
                result.add(profiles.get(user));
            }
        }
        cb.onSuccess(result);
    }

    /** Server side: the server sets an account's profile. */
    public void setProfileAsServer(final String account, final String nickName, final String faceUrl) {
        TIMManager.getInstance().onMainThread(new Runnable() {
            @Override
            public void run() {
                profiles.put(account, new TIMUserProfile(nickName, faceUrl));
            }
        });
    }
}
