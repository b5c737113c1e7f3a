/*
 * Carries an organ, resource and date range, plus optional arrays of state filters, for a home
 * video statistics request.
 */
package cn.elbefen.core.Net.Request;

public class GetHomeVideoRequest {
    public String organId;
    public String resourceId;
    public String startDate;
    public String endDate;
    public int[] statisticsTHCStates;
    public int[] statisticsIHStates;

    /**
     * Stores the caller's arrays by reference, not as copies, so changes the caller makes later
     * still show in this request.
     */
    public GetHomeVideoRequest(String organId, String resourceId, String startDate, String endDate, int[] statisticsTHCStates, int[] statisticsIHStatus) {
        this.organId = organId;
        this.resourceId = resourceId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.statisticsTHCStates = statisticsTHCStates;
        this.statisticsIHStates = statisticsIHStatus;
    }

    /**
     * With this constructor both state arrays stay null.
     */
    public GetHomeVideoRequest(String organId, String resourceId, String startDate, String endDate) {
        this.organId = organId;
        this.resourceId = resourceId;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
