/*
 * Keyword search request whose paging values are sent as strings.
 */
package cn.elbefen.core.Net.Request;

public class SearchDataRequest {
    public String keyword ="";
    public String offset = "";
    public String pagesize = "";

    public SearchDataRequest() {
    }

    /**
     * The parameter fuzzyPara is stored in keyword; the no-arg constructor leaves all three fields
     * as empty strings.
     */
    public SearchDataRequest(String fuzzyPara, String offset, String pagesize) {
        this.keyword = fuzzyPara;
        this.offset = offset;
        this.pagesize = pagesize;
    }
}
