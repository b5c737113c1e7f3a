/*
 * Lists the five push categories with their numeric codes and display names. PushSetttingModel
 * compares a row's videoType against getPush_type() to choose which settings flag to read and
 * which request type to send.
 */
package cn.elbefen.core.Module.mine;

/**
 * 数据推送/接口控制/ 业务类型
 */

public enum PushEnum {

    //推送类型（1-患者上传任务反馈 2-系统通知 3-患者IPU任务 4-IM消息 5-权益预约提醒）
    PATIENT_UPLOAD_TASK(1, "患者上传任务反馈"),
    SYS_NOTAFICATTION(2, "系统通知"),
    PATIENT_IPU_TASK(3, "患者ipu任务"),
    IM_MESSAGE(4, "IM消息"),
    EQUITY_ORDER(5, "权益预约提醒");

    private int push_type;
    private String push_name;

    PushEnum(int push_type, String push_name) {
        this.push_type = push_type;
        this.push_name = push_name;
    }

    public int getPush_type() {
        return push_type;
    }

    /**
     * Enum constants are single shared instances, so a setter changes the value for every caller
     * that reads that constant afterwards.
     */
    public void setPush_type(int push_type) {
        this.push_type = push_type;
    }

    public String getPush_name() {
        return push_name;
    }

    public void setPush_name(String push_name) {
        this.push_name = push_name;
    }
}
