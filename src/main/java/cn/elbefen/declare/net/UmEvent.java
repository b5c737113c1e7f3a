/*
 * Holds constant names for analytics tracking, with page names as Chinese display labels and event
 * names as ASCII identifiers.
 */
package cn.elbefen.declare.net;

public class UmEvent {

    // 页面
    public static final String kUM_Page_User_Regist = "用户注册";      // 注册
    public static final String kUM_Page_User_Login = "用户登录";      // 登录
    public static final String kUM_Page_User_Logout = "用户退出";     // 退出
    /**
     * Home is the only page name without a matching event constant.
     */
    public static final String kUM_Page_User_Home = "首页";

    // 事件
    public static final String kUM_Event_User_Regist = "User_Regist";      // 注册
    /**
     * Account-password login and SMS login are logged as separate events, while registration and
     * logout each have one.
     */
    public static final String kUM_Event_User_Account_Login = "Account_Login";    // 账号登录
    public static final String kUM_Event_User_Phone_Login = "Phone_Login";      // 短信登录
    public static final String kUM_Event_User_Logout = "User_Logout";     // 退出

}
