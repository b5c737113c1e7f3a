/*
 * Maps each appointment state to a display label and an integer status code: -6, -4 and -1 for the
 * unpaid and cancelled states, and 1 to 4 for the states from booked to closed.
 */
package cn.elbefen.core.View.home;

public enum AppointMentEnum {
    APPOINT_OUT_TIME_NO_PAY("超时未支付",-6),
    APPOINT_WAIT_PAY("待支付",-4),
    APPOINT_CANCLE("已取消",-1),
    APPOINT_SUCCESS("预约成功",1),
    APPOINT_WAIT_INQUITY("待接诊",2),
    APPOINT_INQUITYING("问诊中",3),
    APPOINT_COMPLETE("已结诊",4);

    private String appintName;
    private int appintStatus;

    AppointMentEnum(String appintName, int appintStatus) {
        this.appintName = appintName;
        this.appintStatus = appintStatus;
    }

    public String getAppintName() {
        return appintName;
    }

    public void setAppintName(String appintName) {
        this.appintName = appintName;
    }

    public int getAppintStatus() {
        return appintStatus;
    }

    /**
     * This changes the code on the shared constant, so every later reader of the constant sees the
     * new value.
     */
    public void setAppintStatus(int appintStatus) {
        this.appintStatus = appintStatus;
    }
}
