/*
 * Request for a page of a group's message history; by default it asks for page 1 with up to 200
 * entries.
 */
package cn.elbefen.core.Net.Request;

public class HistoryListImRequest {
    public String groupId;
    public int seq;
    public int pageNo = 1;
    public int pageSize = 200;
    /**
     * The sort flag is the string "true", not a boolean.
     */
    public String asc = "true";

    /**
     * With this constructor seq stays 0 and the paging defaults apply.
     */
    public HistoryListImRequest(String groupId) {
        this.groupId = groupId;
    }

    public HistoryListImRequest(String groupId, int seq, int pageNo) {
        this.groupId = groupId;
        this.seq = seq;
        this.pageNo = pageNo;
    }
}
