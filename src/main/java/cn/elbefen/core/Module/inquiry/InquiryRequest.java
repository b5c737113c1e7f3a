/*
 * Gathers paging, visit type, appointment state and search filters for an inquiry list query; each
 * constructor fills a different subset and the other fields keep their defaults.
 */
package cn.elbefen.core.Module.inquiry;

import java.util.ArrayList;
import java.util.List;

public class InquiryRequest {

    /**
     * Only this constructor sets currentPage and pageSize, copying pagesize into both page-size
     * fields; the other constructors leave both at 0.
     */
    public InquiryRequest(int currentPage, int offset,  int pagesize) {
        this.currentPage = currentPage;
        this.offset = offset;
        this.pagesize = pagesize;
        this.pageSize = pagesize;
    }

    public InquiryRequest(int visitType, String resourceId, int offset, int pagesize) {
        this.visitType = visitType;
        this.resourceId = resourceId;
        this.offset = offset;
        this.pagesize = pagesize;
    }

    public InquiryRequest(int visitType, String resourceId, int offset, int pagesize, int[] appointmentStates) {
        this.visitType = visitType;
        this.resourceId = resourceId;
        this.offset = offset;
        this.pagesize = pagesize;
        this.appointmentStates = appointmentStates;
    }

    /**
     * Overrides bizScene, which otherwise stays 5.
     */
    public InquiryRequest(int visitType, String resourceId, int offset, int pagesize, int[] appointmentStates, int bizScene) {
        this.visitType = visitType;
        this.resourceId = resourceId;
        this.offset = offset;
        this.pagesize = pagesize;
        this.appointmentStates = appointmentStates;
        this.bizScene = bizScene;
    }

    private int bizScene = 5;

    public int[] visitTypes;

    public List<Integer> visitTypeSeconds = new ArrayList<>();

    /**
     * Stays null unless one of the single visit type constructors sets it.
     */
    private Integer visitType;

    /**
     * visitTypes must be non-null because its length is read; in this form visitType stays null.
     */
    public InquiryRequest(int[] visitTypes, int offset, int pagesize, int[] appointmentStates, String resourceId) {
        this.visitTypes = visitTypes;
        this.offset = offset;
        this.pagesize = pagesize;
        this.appointmentStates = appointmentStates;
        this.resourceId = resourceId;
        if (visitTypes.length > 0) {
            visitType = null;
        }
    }


    //科室
    public String deptId;


    public int currentPage;

    public int pageSize;
    public String resourceId;
    public int offset;
    public int pagesize;
    //请求状态
    private int[] appointmentStates = {2, 3, 4};
    private boolean queryApptImages = true;
    public boolean findFast = false;



    //搜索的患者或医生姓名
    public String patNameOrDocName;


    public boolean queryDoctorInfo;

}
