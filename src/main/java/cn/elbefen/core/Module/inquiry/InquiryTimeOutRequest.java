/*
 * Paging query with a fixed page size of 10 and descending sort order; sortField is computed once,
 * at construction, by TimeUtil.getTody2.
 */
package cn.elbefen.core.Module.inquiry;

import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

/**
 * 请求超时的问诊
 */

public class InquiryTimeOutRequest {
    public InquiryTimeOutRequest(int currentPage,int offset) {
        this.currentPage = currentPage;
        this.offset = offset;
        sortField= TimeUtil.getTody2();
    }
    private int pageSize = 10;
    private String sortOrder  = "desc";
    private int currentPage;
    private int offset;
    private String sortField;
}
