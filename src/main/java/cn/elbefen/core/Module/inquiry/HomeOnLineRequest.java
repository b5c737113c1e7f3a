/*
 * Fixed-filter variant of the paging query in which only resource and paging vary; every instance
 * uses visit types {5, 6, 1}, appointment state {1} and an ascending sort by date and then
 * startTime.
 */
package cn.elbefen.core.Module.inquiry;

import java.util.ArrayList;
import java.util.List;

public class HomeOnLineRequest {

    public HomeOnLineRequest(String resourceId, int offset, int pagesize) {
        this.resourceId = resourceId;
        this.offset = offset;
        this.pagesize = pagesize;
        // Sort items are added in priority order, date first and startTime second.
        Item mItem1 = new Item();
        mItem1.setSortField("date");
        sortInfoList.add(mItem1);
        Item mItem2 = new Item();
        mItem2.setSortField("startTime");
        sortInfoList.add(mItem2);
    }

    public String resourceId;
    public int offset;
    public int pagesize;

    private int[] visitTypes   = {5, 6,1};

    //请求状态
    private int[] appointmentStates = {1};

    private List<Item> sortInfoList = new ArrayList<>();


    class Item {
        private String sortField;
        private String sortTypeStr = "asc";

        public String getSortField() {
            return sortField;
        }

        public void setSortField(String sortField) {
            this.sortField = sortField;
        }
    }

}
