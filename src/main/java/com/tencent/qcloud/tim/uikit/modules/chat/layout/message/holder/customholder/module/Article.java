/*
 * Public fields mirror the message JSON; Content holds the article id, title and a list of cover
 * images.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

import java.util.List;

/**
 * 文章（ARTICLE）：{type, show, content{id, title, styleImg}}。
 */
public class Article {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public String id;
        public String title;
        public List<String> styleImg;//封面图片
    }
}
