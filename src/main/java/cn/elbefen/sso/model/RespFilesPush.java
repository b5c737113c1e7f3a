/*
 * Holds the file id returned after a file upload.
 */
package cn.elbefen.sso.model;

/**
 * 文件上传返回的文件ID
 */
public class RespFilesPush {
    public String fileId;
}
