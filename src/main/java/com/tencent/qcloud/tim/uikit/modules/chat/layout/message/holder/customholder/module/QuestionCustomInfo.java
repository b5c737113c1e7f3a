/*
 * Public fields mirror the consultation card JSON. Patient data can arrive at two levels, directly
 * on Content and in Info.patientInfo. Images also come in two forms: apptImages as a list and
 * Info.images as one comma-separated string.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

import java.util.List;

import cn.elbefen.uikit.entity.ImageApp;

/**
 * 问诊卡片（TW_QUESTION、SUPPORT_PLAN、IHC）：患者信息、病情描述和图片。
 */
public class QuestionCustomInfo {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public String id;//问诊单号，含问诊类型标记（G、F、ZX……）
        public String name;
        public String sex;
        public String patientName;
        public String patientMobile;
        public String patientAge;
        public String patientBirthday;
        public String supperPlanName;//价值医疗计划名称
        /**
         * Images as a list of ImageApp entries, separate from the comma-separated Info.images.
         */
        public List<ImageApp> apptImages;
        public Info info;
    }

    public static class Info {
        public String images;//图片地址，逗号分隔
        public String question;//病情描述
        public PatientInfo patientInfo;
    }

    /**
     * A second copy of patient details, nested under Info.
     */
    public static class PatientInfo {
        public String name;
        public String mobile;
        public String ageShowText;
        public String birthday;
    }
}
