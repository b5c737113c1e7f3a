/*
 * Carries page number and page size; the certification screen sends page 1 with size 2.
 */
package cn.elbefen.sso.model;

/**
 * 查询医生认证资料列表的分页参数
 */
public class ReqCertificationFilesList {
    public int pageNum;
    public int pageSize;

    public ReqCertificationFilesList(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
