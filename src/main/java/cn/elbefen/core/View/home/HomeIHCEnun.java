/*
 * Pairs an integer code with a display label and a selection flag for two groups of home-page
 * items: execution states first, then consultation types.
 */
package cn.elbefen.core.View.home;

public enum HomeIHCEnun {
    HOME_WAIT_EXECUTE(1, "待执行", true),
    HOME_EXECUTEING(2, "执行中", true),
    HOME_EXECUTE_COMPLETE(3,"已完成",true),
    HOME_EXECUTE_STOP(4,"已取消",true),
    HOME_EXECUTE_FAIL(5,"失败",true),
    HOME_EXECUTE_DATE_OUT(6,"过期",true),



    /**
     * Codes in this group reuse values from the execution group (5, 6 and 1), so a code identifies
     * a constant only within its own group, and a lookup by code alone can match two constants.
     */
    HOME_IMAGE_INQUIRY(5,"图文问诊",true),
    HOME_VIDEO_INQUIRY(6,"视频问诊",true),
    HOME_ONLINE_INQUIRY(7,"图文咨询",true),
    HOME_HOSPTAIL_INQUIRY(1,"院内挂号",true),
    HOME_TELEPHONE_CONSULTATION(10,"电话问诊",true),
    HOME_TELEPHONE_CONSULT(11,"电话咨询",true),
    HOME_FAST_CONSULTATION(8,"极速问诊",true),
    HOME_CONSULT_VIDEO(12,"视频咨询",true);





    /**
     * isSelect starts true for every constant, and setSelect changes it on the shared constant for
     * every reader.
     */
    private int executeStatuse;
    private String executeStatuseDesc;
    private boolean isSelect;

    HomeIHCEnun(int executeStatuse, String executeStatuseDesc, boolean isSelect) {
        this.executeStatuse = executeStatuse;
        this.executeStatuseDesc = executeStatuseDesc;
        this.isSelect = isSelect;
    }

    public int getExecuteStatuse() {
        return executeStatuse;
    }

    public void setExecuteStatuse(int executeStatuse) {
        this.executeStatuse = executeStatuse;
    }

    public String getExecuteStatuseDesc() {
        return executeStatuseDesc;
    }

    public void setExecuteStatuseDesc(String executeStatuseDesc) {
        this.executeStatuseDesc = executeStatuseDesc;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
