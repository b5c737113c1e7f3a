/*
 * Public fields only; operationType is an int code that defaults to 0 when left unset.
 */
package cn.elbefen.core.netmodel.message.request;

/**
 * 修改自己在团队群里的昵称
 */
public class setNickNameRequest {
    public String groupId;
    public String nickName;
    public String doctorAccountId;
    public String doctorId;
    public int operationType;
}
