/*
 * Holds one doctor's certification record as read from the server: text fields, avatar, four
 * document lists and the rejection reason. Getters return the fields directly, so each list is the
 * instance this object holds, and it is null when the response left it out.
 */
package cn.elbefen.sso.model;

import java.util.List;

/**
 * 医生认证资料: 基本信息和各类证件的文件ID, 审核失败时带驳回原因
 */
public class RespCertificationFiles {
    private String name;
    private String idCard;
    private String introduce;
    private String avatarPic;
    //身份证(正面、反面)
    private List<FileInfo> idCardFile;
    //资格证书
    private List<FileInfo> certFile;
    //执业证书
    private List<FileInfo> pracFile;
    //胸牌
    private List<FileInfo> breastpieceFile;
    //驳回原因
    private String refusedReason;

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public List<FileInfo> getIdCardFile() {
        return idCardFile;
    }

    public List<FileInfo> getCertFile() {
        return certFile;
    }

    public List<FileInfo> getPracFile() {
        return pracFile;
    }

    public List<FileInfo> getBreastpieceFile() {
        return breastpieceFile;
    }

    public String getRefusedReason() {
        return refusedReason;
    }

    /**
     * 一个证件文件, value 为文件ID
     */
    public static class FileInfo {
        /**
         * showFile treats a null or empty value as no file.
         */
        private String value;

        public String getValue() {
            return value;
        }
    }
}
