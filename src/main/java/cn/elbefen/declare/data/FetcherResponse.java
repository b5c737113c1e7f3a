package cn.elbefen.declare.data;

/**
 * 业务接口的返回：code 为 0 表示成功，errmsg 为提示，data 为数据。
 * 排班接口用 head.errCode 表示结果。
 */
public class FetcherResponse<T> {
    public int code;
    public String errmsg;
    public T data;
    public Head head;

    public static class Head {
        public int errCode;
    }
}
