/*
 * Holds the paging offset, page size and name filter for a doctor search, and exposes only
 * setters.
 */
package cn.elbefen.core.View.message.viewmodel;

/**
 * 团队选人时按姓名分页搜索医生；和 DoctorCareRequest 走同一个搜索接口
 */
public class TeamSelectRequest {
    private int offset;
    private int pagesize;
    private String name;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setName(String name) {
        this.name = name;
    }
}
