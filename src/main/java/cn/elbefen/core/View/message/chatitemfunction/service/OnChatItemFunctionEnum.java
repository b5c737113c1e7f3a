/*
 * Lists the custom message type codes that OnChatItemFactory can dispatch on, each with a readable
 * description; the factory matches a message's type against chatItmeType.
 */
package cn.elbefen.core.View.message.chatitemfunction.service;

public enum OnChatItemFunctionEnum {

    MSG_TYPE_CUSTOM_Map(8213, "地图详情"),
    MSG_TYPE_CUSTOM_TW_WAIT_FOR_ACCEPT(8197, "问诊状态"),
    MSG_TYPE_CUSTOM_SYS_NOTICE(8201, "系统通知"),
    MSG_TYPE_CUSTOM_OCR(8208,"检验检查ORC"),
    MSG_TYPE_CUSTOM_RECOMMEND_MALL(8209, "商品详情"),
    MSG_TYPE_CUSTOM_TW_FORWARD(8200, "病例详情"),
    MSG_TYPE_CUSTOM_TW_RPLIST(8196,"处方清单"),
    MSG_TYPE_CUSTOM_PRE_CONSULTATION(8210,"预问诊"),
    MSG_TYPE_CUSTOM_SECURITY_PROGRAM(8211,"保障计划详情"),
    MSG_TYPE_CUSTOM_MEDICAL_RECORDS(8212, "查看病例详情 "),
    MSG_TYPE_COUNSEL_SUMMARY(8224,"问诊小结 "),
    MSG_TYPE_PLAN_TASK(8225, "任务计划详情 "),
    MSG_TYPE_CASE_ADVICE(8226, "开病例消息提 "),
    MSG_TYPE_MEETING_SERVICE(8227,"远程会诊详情"),
    MSG_TYPE_FILE_CUSTOM(8230,"文件下载"),
    MSG_TYPE_SURVEY_FORM(8231,"问卷调查")
    ;
    /**
     * The message type code compared in OnChatItemFactory.getChatService; the codes listed above
     * are all distinct.
     */
    private int chatItmeType;
    private String chatItmedesc;


    OnChatItemFunctionEnum(int chatItmeType, String chatItmedesc) {
        this.chatItmeType = chatItmeType;
        this.chatItmedesc = chatItmedesc;
    }

    public int getChatItmeType() {
        return chatItmeType;
    }

    /**
     * Enum constants are shared for the whole process, so changing the code here changes which
     * messages every later factory call routes to this constant.
     */
    public void setChatItmeType(int chatItmeType) {
        this.chatItmeType = chatItmeType;
    }

    public String getChatItmedesc() {
        return chatItmedesc;
    }

    public void setChatItmedesc(String chatItmedesc) {
        this.chatItmedesc = chatItmedesc;
    }
}
