/*
 * Request with setters only, so nothing in this class reads the values back; the price stays a
 * string exactly as the caller sets it.
 */
package cn.elbefen.core.Module.mine;

/**
 * 设置医生(或对某个患者)的服务价格的请求参数
 */
public class ReqSetDoctorPrice {
    private String doctorId;
    private String patientId;//为空时设置医生自己的价格
    private String price;
    private int type;//价格类型

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(int type) {
        this.type = type;
    }
}
