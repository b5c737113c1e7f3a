/*
 * Pairs each chat kind with a display name and a short code. Chat ids are tested against
 * getChatType with contains, so a match means the code appears anywhere in the id.
 */
package cn.elbefen.core.View.message;

public enum ChatTypeEnum {
    INQUIRY_IMAGE_TEXT("图文问诊","G"),
    INQUIRY_VIDEO_TEXT("视频问诊","F"),
    /**
     * INQUIRY_ADMIN_TEXT and INQUIRY_SYSTEM_MESSAGE share the same code.
     */
    INQUIRY_ADMIN_TEXT("系统消息","admin"),
    INQUIRY_EXPERT_TEAM("专家团队","ZT"),
    INQUIRY_DOCTOR_HELPER("医助","YZ"),
    INQUIRY_ONLINE_CONSULT("图文咨询","ZX"),
    INQUIRY_SAFEGUARD_PLAN("保障计划","SP"),
    INQUIRY_SYSTEM_MESSAGE("系统消息","admin"),
    INQUIRY_COMMON_HEALTH("公共卫生","PH"),
    TELEPHONE_INQUIRY("电话问诊","DW"),
    TELEPHONE_CONSULT("电话咨询","DZ"),
    INQUIRY_VIDEO_CONSULT("视频咨询","SZ"),
    INQUIRY_IHC_PLAN("IHC计划","IC");
    private  String name;
    private  String chatType;

    ChatTypeEnum(String name, String chatType) {
        this.name = name;
        this.chatType = chatType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChatType() {
        return chatType;
    }

    /**
     * Enum constants are single instances, so these setters change the code for every user in the
     * process.
     */
    public void setChatType(String chatType) {
        this.chatType = chatType;
    }
}
