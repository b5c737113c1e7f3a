/*
 * Public fields mirror the JSON. The outer type names the message kind, while info.type holds the
 * text to display. Info also carries the ids needed to open the recipes, such as the group, org,
 * doctor, patient, visit number and recipe ids.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

import java.util.List;

/**
 * 处方审核失败（FORWARD）：{type, show, content{info{type, tenantId, tenantName, groupId, recipeIds ...}}}。
 * info.type 是显示的文字。
 */
public class TeletextForWardCustomInfo {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public Info info;
    }

    public static class Info {
        public String type;
        public String tenantId;
        public String tenantName;
        public String groupId;
        public String orgId;
        public String doctorId;
        public String patientId;
        public String visitNumber;
        public List<String> recipeIds;
        public int dispensingWay;//1 院内处方，2 院外处方
        public int supplierStoreType;
    }
}
