package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

import java.util.List;

/**
 * 处方清单（TW_RPLIST）：{type, show, content{amount, scribingPrice, recipeIds, recipeTypeJson[{typeName, count}], supplierStoreType, toUse}}。
 * toUse 为 "user" 时是发给患者的，医生端不显示。
 */
public class TwRplistCustomInfo {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public double amount;//现价
        public double scribingPrice;//划线价
        public List<String> recipeIds;
        public List<Recipe> recipeTypeJson;//药品种类
        public int supplierStoreType;
        public String toUse;
    }

    public static class Recipe {
        public String typeName;
        public int count;
    }
}
