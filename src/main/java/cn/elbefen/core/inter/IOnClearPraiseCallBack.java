/*
 * Reports a praise clear: a code on success, or error details on failure.
 */
package cn.elbefen.core.inter;

/**
 * 清除点赞消息的结果
 */
public interface IOnClearPraiseCallBack {

    void onSuccessClear(int code);

    void onErrorClear(String module, int errCode, String errMsg);
}
