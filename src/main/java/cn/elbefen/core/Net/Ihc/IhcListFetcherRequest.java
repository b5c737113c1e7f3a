/*
 * Collects filter and paging fields for a task list request, with category and executor type set
 * to fixed defaults. The two constructors differ only in whether they fill the single
 * executeStatus or the executeStatuses array, and the other one stays null.
 */
package cn.elbefen.core.Net.Ihc;

import java.util.ArrayList;
import java.util.List;

public class IhcListFetcherRequest {
    public Integer category = 6;
    public Integer executeStatus;
    /**
     * Starts as an empty list, but both constructors replace it with their argument, so it ends up
     * null if the caller passes null.
     */
    private List<String> executorIds = new ArrayList<>();
    public List<String> doctorTeamIds = new ArrayList<>();
    private Integer[] executeStatuses;
    public String startDate;
    public String endDate;
    public int executorType = 2;
    public int currentPage;
    public int pageSize;
    public String resourceId;
    public String orgId;

    public IhcListFetcherRequest(Integer executeStatus, String resourceId, String startDate, String endDate, String orgId, int currentPage, int pageSize, List<String> executorIds) {
        this.executeStatus = executeStatus;
        this.resourceId = resourceId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.orgId = orgId;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.executorIds = executorIds;
        // Overwrites the empty-list initializer, so every instance built through either
        // constructor has a null doctorTeamIds.
        this.doctorTeamIds = null;
    }

    /**
     * Here executeStatus is never set and stays null, and the array is stored as the same
     * reference that was passed in.
     */
    public IhcListFetcherRequest(Integer[] executeStatus, String resourceId, String startDate, String endDate, String orgId, int currentPage, int pageSize, List<String> executorIds) {
        this.executeStatuses = executeStatus;
        this.resourceId = resourceId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.orgId = orgId;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.executorIds = executorIds;
        this.doctorTeamIds = null;
    }
}
