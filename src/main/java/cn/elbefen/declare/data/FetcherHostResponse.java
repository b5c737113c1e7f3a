package cn.elbefen.declare.data;

import java.util.List;

/**
 * 返回列表的全局平台接口：code 为 0 表示成功，data 为列表
 */
public class FetcherHostResponse<T> {
    public int code;
    public List<T> data;
}
