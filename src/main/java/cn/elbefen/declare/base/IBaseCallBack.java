package cn.elbefen.declare.base;

/**
 * 通用的异步回调
 */
public interface IBaseCallBack<T> {

    void onSuccess(T data);

    /**
     * @param module  出错的模块或地址
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onError(String module, int errCode, String errMsg);
}
