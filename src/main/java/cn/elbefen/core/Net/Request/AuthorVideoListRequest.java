/*
 * Paged video query. The three-argument constructor leaves status null. For example, page 2 with
 * size 10 asks for the second block of ten videos.
 */
package cn.elbefen.core.Net.Request;

/**
 * 按作者（医生）分页查询短视频；page 从 1 开始。status 只在 H5 选视频时传 "1"，其余为 null 不发送
 */
public class AuthorVideoListRequest {
    public String doctorId;
    public int page;
    public int size;
    public String status;

    public AuthorVideoListRequest(String doctorId, int page, int size) {
        this.doctorId = doctorId;
        this.page = page;
        this.size = size;
    }

    /**
     * Use this constructor only when status must be sent.
     */
    public AuthorVideoListRequest(String doctorId, int page, int size, String status) {
        this.doctorId = doctorId;
        this.page = page;
        this.size = size;
        this.status = status;
    }
}
