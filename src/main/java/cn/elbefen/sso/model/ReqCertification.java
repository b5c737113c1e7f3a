/*
 * Certification request body; the constructor fills the private identity fields and file arrays,
 * while applyType and handWriteSign are public and set by the caller afterwards.
 */
package cn.elbefen.sso.model;

public class ReqCertification {


    public int applyType;

    private String name;
    private String idCard;
    private String introduce;
    private String avatarPic;
    /**
     * The file arrays are stored by reference, so later changes the caller makes to them show
     * through in this object.
     */
    private String[] idCardFile;
    private String[] certFile;

    private String[] pracFile;
    private String[] breastpieceFile;

    public String handWriteSign;
    public ReqCertification(String name, String idCard,String introduce,String avatarPic,String[] idCardFile,
                            String[] certFile, String[] pracFile, String[] breastpieceFile) {
        this.name = name;
        this.idCard = idCard;
        this.introduce = introduce;
        this.avatarPic = avatarPic;
        this.idCardFile = idCardFile;
        this.certFile = certFile;
        this.pracFile= pracFile;
        this.breastpieceFile = breastpieceFile;
    }
}
