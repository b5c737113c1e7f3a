/*
 * Holds only a typed data field; no code or message is read.
 */
package cn.elbefen.declare.data;

/**
 * 人脸识别结果接口的返回
 */
public class FetcherFaceResponse<T> {
    public T data;
}
