package cn.elbefen.core.Module.message;

/**
 * Holds two notification URL strings plus a user data string. It has no behaviour.
 */
public class MobilePackInfo {

    public String phoneBillNotifyUrl;
    public String callInNotifyUrl;
    public String userdata;
}
