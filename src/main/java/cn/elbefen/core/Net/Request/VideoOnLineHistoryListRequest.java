/*
 * Paged history request for a doctor within a tenant, with a status filter list.
 */
package cn.elbefen.core.Net.Request;

import java.util.ArrayList;
import java.util.List;

public class VideoOnLineHistoryListRequest {
    public int currentPage;
    public String doctorId ;
    public int pageSize ;
    public String tenantId ;
    public List<Integer> status = new ArrayList<>();

    public VideoOnLineHistoryListRequest(int currentPage, String doctorId, int pageSize, String tenantId) {
        this.currentPage = currentPage;
        this.doctorId = doctorId;
        this.pageSize = pageSize;
        this.tenantId = tenantId;
        // Every new request starts with a status list holding exactly the value 4; callers can add
        // more codes to the public list.
        status.add(4);
    }
}
