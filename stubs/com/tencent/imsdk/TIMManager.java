// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, login state and the conversations of this process. There is no server to check the
// signature: login sets the user at once and calls back synchronously. The conversations outlive logout (they
// stand for the server's store); the login user decides only who sends and what isSelf()/unread mean.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    // getLoginStatus() values: 1 logged in, 2 logging in (never seen here: login completes at once), 3 logged out.
    private static final int STATUS_LOGINED = 1;
    private static final int STATUS_LOGOUT = 3;

    static final int ERR_EMPTY_USER = 1001;
    static final int ERR_NOT_LOGGED_IN = 1002;

    private static final TIMManager instance = new TIMManager();

    private String loginUser;
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty()) {
            cb.onError(ERR_EMPTY_USER, "IM用户名为空");
            return;
        }
        loginUser = identifier;
        cb.onSuccess();
    }

    public void logout(TIMCallBack cb) {
        loginUser = null;
        cb.onSuccess();
    }

    public int getLoginStatus() {
        return loginUser != null ? STATUS_LOGINED : STATUS_LOGOUT;
    }

    /** The logged-in user's id, null when logged out. */
    public String getLoginUser() {
        return loginUser;
    }

    /** The conversation with this peer, created empty the first time. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        TIMConversation conversation = findConversation(type, peer);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(type + "/" + peer, conversation);
        }
        return conversation;
    }

    /** All conversations, in the order they were created. */
    public List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations.values());
    }

    TIMConversation findConversation(TIMConversationType type, String peer) {
        return conversations.get(type + "/" + peer);
    }
}
