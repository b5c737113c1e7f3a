/*
 * Read-only view of the file content; fields are filled only from outside, such as by JSON
 * parsing. getSizeText turns the byte count into display text.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 文件消息的内容：名称、大小（字节）和地址。
 */
public class FileContent {
    private String name;
    private int size;
    private String url;

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 大小的显示文字，十进制单位：超过 1M 显示 M，否则显示 K，如 2500000 显示 "2.5M"，800000 显示 "800.0K"。
     */
    public String getSizeText() {
        // The test is strictly greater than 1, so exactly 1,000,000 bytes shows as "1000.0K"
        // rather than "1.0M".
        float sizeM = (float) (size / 1000000.0);
        if (sizeM > 1.0f) {
            return sizeM + "M";
        }
        return (float) (size / 1000.0) + "K";
    }
}
