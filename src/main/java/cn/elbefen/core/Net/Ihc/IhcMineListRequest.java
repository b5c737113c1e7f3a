/*
 * Holds an id plus offset and page-size paging values, all set only through the constructor.
 */
package cn.elbefen.core.Net.Ihc;

public class IhcMineListRequest {
    public String id;
    public int offset;
    public int pagesize;

    public IhcMineListRequest(String id, int offset, int pagesize) {
        this.id = id;
        this.offset = offset;
        this.pagesize = pagesize;
    }
}
