/*
 * Public fields mirror the message JSON; Content holds the question id, the question name and the
 * template id.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 预问诊（PRECONSULTATION）：{type, show, content{questionId, questionName, templateId}}。
 */
public class PreConsultationInfo {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public String questionId;
        public String questionName;
        public String templateId;
    }
}
