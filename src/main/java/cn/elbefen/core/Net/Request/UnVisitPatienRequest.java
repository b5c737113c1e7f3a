/*
 * Paging values are strings, so numbers must be converted first. For example, offset 0 with page
 * size 20 is sent as "0" and "20".
 */
package cn.elbefen.core.Net.Request;

/**
 * 未就诊患者分页列表；offset 和 pagesize 以字符串发送
 */
public class UnVisitPatienRequest {
    public String doctorId;
    public String offset;
    public String pagesize;

    public UnVisitPatienRequest(String doctorId, String offset, String pagesize) {
        this.doctorId = doctorId;
        this.offset = offset;
        this.pagesize = pagesize;
    }
}
