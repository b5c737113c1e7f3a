/*
 * Holds the content of a two-way referral: consultation purpose, condition description,
 * precautions and attached files, each file carrying a name, path, byte size and numeric type.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

import java.util.List;

/**
 * 双向转诊的内容：咨询目的、病情描述、注意事项和附件。
 */
public class TwChangeVisitContent {
    public String purchurse;//咨询目的
    public String sickDetail;//病情描述
    public String attention;//注意事项
    public List<TwChangeVisitFile> file;

    public static class TwChangeVisitFile {
        public String name;
        public String path;
        public String size;//字节数
        public int type;//文件类型：1图片、3视频、5其他
    }
}
