/*
 * Count query for one resource and visit type, limited to the state from
 * AppointMentEnum.APPOINT_WAIT_INQUITY, with bizScene 5.
 */
package cn.elbefen.core.Module.inquiry;

import cn.elbefen.core.View.home.AppointMentEnum;

import java.util.ArrayList;
import java.util.List;

public class OnlieInquiryCountRequest {
    public OnlieInquiryCountRequest(String resourceId, int offset, int pagesize, int visitType) {
        this.resourceId = resourceId;
        this.offset = offset;
        this.pagesize = pagesize;
        // Stored as text so both constructors share one field; for example, visit type 3 becomes
        // "3".
        this.visitType= visitType +"";
    }
    public OnlieInquiryCountRequest(String resourceId, int offset, int pagesize, String visitType ) {
        this.resourceId = resourceId;
        this.offset = offset;
        this.pagesize = pagesize;
        this.visitType= visitType;
    }
    public String deptId;
    public String resourceId;
    public int offset;
    public int pagesize;
    private int bizScene = 5;

    private String visitType;

    /**
     * Starts empty, and neither constructor fills it.
     */
    public List<Integer> visitTypes = new ArrayList<>();
    //请求状态
    private int[] appointmentStates = {AppointMentEnum.APPOINT_WAIT_INQUITY.getAppintStatus()};
}
