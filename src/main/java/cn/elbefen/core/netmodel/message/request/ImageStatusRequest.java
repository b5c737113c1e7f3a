/*
 * Public String fields for the patient and the resource, null until set.
 */
package cn.elbefen.core.netmodel.message.request;

/**
 * 查询患者在该医生下的图文问诊
 */
public class ImageStatusRequest {
    public String patientId;
    public String resourceId;
}
