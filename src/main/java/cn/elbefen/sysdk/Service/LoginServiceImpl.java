/*
 * Keeps one UserInfo in memory. The constructor loads it from SYConfStorage, and setUserInfo
 * replaces it and saves it. isLogin checks only the in-memory token.
 */
package cn.elbefen.sysdk.Service;

import android.text.TextUtils;

import cn.elbefen.declare.api.ILoginService;
import cn.elbefen.declare.data.SYConfStorage;
import cn.elbefen.declare.module.UserInfo;

import com.google.gson.Gson;

/**
 * 登录服务：当前用户保存在内存和 SYConfStorage 中（整个用户 JSON 以及 MainFragmentLayout 读取的各项），
 * 有 token 即为已登录；getUserInfo 从不返回 null
 */
public class LoginServiceImpl implements ILoginService {
    private static final String KEY_USER_INFO = "KEY_SDK_SY_USER_INFO";
    private UserInfo mUserInfo;

    public LoginServiceImpl() {
        // With nothing stored, the default "{}" parses to an empty UserInfo. Callers then get an
        // object whose token is empty, and isLogin returns false.
        mUserInfo = new Gson().fromJson(SYConfStorage.getString(KEY_USER_INFO, "{}"), UserInfo.class);
    }

    @Override
    public Object getUserInfo() {
        return mUserInfo;
    }

    @Override
    public void setUserInfo(Object userInfo) {
        // The argument must be a non-null UserInfo, because the cast and the field reads below
        // depend on it.
        UserInfo user = (UserInfo) userInfo;
        mUserInfo = user;
        // The full JSON is written first, so the next construction restores exactly this user; the
        // separate per-field keys follow.
        SYConfStorage.write(KEY_USER_INFO, new Gson().toJson(user));
        SYConfStorage.write("KEY_SDK_SY_USER_DISPLAYNAME", user.displayName);
        SYConfStorage.write("KEY_SDK_SY_USER_DOCTORACCOUNTID", user.docAccountId);
        SYConfStorage.write("KEY_SDK_SY_TENANTID", user.tenantId);
        SYConfStorage.write("KEY_SDK_SY_TENANTNAME", user.tenantName);
        SYConfStorage.write("KEY_SDK_SY_USER_DOCTORID", user.doctorId);
        SYConfStorage.write("KEY_SDK_SY_USER_TOKEN", user.token);
        SYConfStorage.write("KEY_SDK_SY_USER_IMSIG", user.imSig);
        SYConfStorage.write("KEY_SDK_SY_USER_LIVESIG", user.liveSig);
        SYConfStorage.write("KEY_SDK_SY_USER_DOCTORTYPE", user.doctorType);
    }

    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(mUserInfo.token);
    }
}
