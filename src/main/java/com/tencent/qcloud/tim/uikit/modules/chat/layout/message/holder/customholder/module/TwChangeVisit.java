/*
 * Plain data holder; content is a TwChangeVisitContent.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 双向转诊（TW_CHANGE_VISIT）：{type, show, content}。
 */
public class TwChangeVisit {
    public String type;
    public int show;
    public TwChangeVisitContent content;
}
