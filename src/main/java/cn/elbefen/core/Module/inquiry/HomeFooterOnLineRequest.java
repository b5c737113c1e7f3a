/*
 * Collects paging, date, visit type and state filters plus a fixed sort order for a list query;
 * the constructor does all the work and the object has no other behaviour.
 */
package cn.elbefen.core.Module.inquiry;

import cn.elbefen.core.View.home.InquiryTypeEnun;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取底部的条件
 */

public class HomeFooterOnLineRequest {
    /**
     * Array arguments must be non-null, since their lengths are read, and visitTypes replaces the
     * default {5, 6, 1, 7} exactly as given.
     */
    public HomeFooterOnLineRequest(String resourceId, int offset, int pagesize, String date, Integer[] visitTypes, int[] appointmentStates, int[] statisticsTHCStates) {
        this.resourceId = resourceId;
        this.offset = offset;
        this.pagesize = pagesize;
        this.date = date;
        this.visitTypes = visitTypes;
        Item mItem1 = new Item();
        mItem1.setSortField("date");
        sortInfoList.add(mItem1);
        Item mItem2 = new Item();
        mItem2.setSortField("startTime");
        sortInfoList.add(mItem2);
        // An empty appointmentStates keeps the default {1, 2, 3, 4}, but an empty
        // statisticsTHCStates becomes null; for example, passing new int[0] for both leaves {1, 2,
        // 3, 4} and null.
        if (appointmentStates.length > 0) {
            this.appointmentStates = appointmentStates;
        }
        if (statisticsTHCStates.length > 0) {
            this.statisticsTHCStates = statisticsTHCStates;
        }
        if (statisticsTHCStates.length == 0) {
            this.statisticsTHCStates = null;
        }
        // Six chat types are appended in this order on each construction, so visitTypeSeconds
        // holds these six entries once the object is built.
        visitTypeSeconds.add(InquiryTypeEnun.ONLINE_SONSULT.getChatType());
        visitTypeSeconds.add(InquiryTypeEnun.TELEPHONE_CONSULT.getChatType());
        visitTypeSeconds.add(InquiryTypeEnun.IMAGE_INQUIRY.getChatType());
        visitTypeSeconds.add(InquiryTypeEnun.VIDEO_INQUIRY.getChatType());
        visitTypeSeconds.add(InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType());
        visitTypeSeconds.add(InquiryTypeEnun.CONSULT_VIDEO.getChatType());

    }

    public String resourceId;
    public int offset;
    public int pagesize;

    private String date;


    private Integer[] visitTypes = {5, 6, 1, 7};

    public List<Integer> visitTypeSeconds = new ArrayList<>();

    //请求状态
    private int[] appointmentStates = {1, 2, 3, 4};

    private List<Item> sortInfoList = new ArrayList<>();


    private boolean queryApptImages = true;

    private int[] statisticsTHCStates = new int[]{};

    class Item {
        private String sortField;
        /**
         * Every sort item is ascending, so results sort by date and then by startTime within a
         * date.
         */
        private String sortTypeStr = "asc";

        public String getSortField() {
            return sortField;
        }

        public void setSortField(String sortField) {
            this.sortField = sortField;
        }
    }

}
