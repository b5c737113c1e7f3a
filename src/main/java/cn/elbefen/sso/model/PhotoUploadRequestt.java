/*
 * Describes one uploaded image or video record to be saved under a group or patient business. It
 * has setters only, so callers fill the fields one by one. Any int left unset stays 0 and any
 * string left unset stays null.
 */
package cn.elbefen.sso.model;

/**
 * 上传到云端的视频/图片记录, 保存到业务(群组、患者)下
 */
public class PhotoUploadRequestt {
    //封面地址
    private String coverUrl;
    //媒体地址
    private String mediaUrl;
    private String doctorId;
    //时长
    private int duration;
    private String businessId;
    private String creatorId;
    //媒体类型: 1 图片, 3 视频
    private int mediaType;
    private String tenantId;
    private String groupId;
    private String patientId;
    private int seq;

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setMediaType(int mediaType) {
        // Stores any int without checking; only 1 and 3 have a meaning given in the field comment.
        this.mediaType = mediaType;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
