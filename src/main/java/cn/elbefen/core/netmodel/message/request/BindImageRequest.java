/*
 * Two public String fields, both null until the caller sets them.
 */
package cn.elbefen.core.netmodel.message.request;

/**
 * 把 SP/IC 群和患者的图文问诊绑定
 */
public class BindImageRequest {
    public String ihcGroupId;
    public String patientId;
}
