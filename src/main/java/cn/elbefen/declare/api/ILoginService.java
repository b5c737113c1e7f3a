/*
 * Holds the logged-in user; ApplicationImpl.isLogin and isLoginOut read it through
 * IApplication.getLoginService().
 */
package cn.elbefen.declare.api;

/**
 * 登录服务。用户对象是 cn.elbefen.declare.module.UserInfo，调用方自行转换。
 */
public interface ILoginService {

    /**
     * 当前用户，未登录时也返回一个（空的）用户对象，不返回 null
     */
    Object getUserInfo();

    /**
     * 保存并持久化当前用户
     */
    void setUserInfo(Object userInfo);

    boolean isLogin();
}
