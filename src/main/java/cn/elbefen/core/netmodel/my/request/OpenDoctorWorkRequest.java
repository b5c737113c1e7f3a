/*
 * open defaults to false and type to 0 until the caller sets them.
 */
package cn.elbefen.core.netmodel.my.request;

/**
 * 开启或关闭医生的某项接诊服务
 */
public class OpenDoctorWorkRequest {
    public String doctorId;
    public boolean open;
    public int type;
}
