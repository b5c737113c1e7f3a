/*
 * Reports a member operation's outcome: success, or failure with a message.
 */
package cn.elbefen.core.View.message.member.serrvice;

/**
 * 团队成员操作的结果
 */
public interface OnCallback {

    void onSuccess();

    void onFail(String message);
}
