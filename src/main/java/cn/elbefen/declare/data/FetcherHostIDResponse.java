package cn.elbefen.declare.data;

/**
 * 全局平台接口的返回：code 为 0 表示成功，msg 为提示，data 为数据，totalCount 为总数
 */
public class FetcherHostIDResponse<T> {
    public int code;
    public String msg;
    public T data;
    public int totalCount;
}
