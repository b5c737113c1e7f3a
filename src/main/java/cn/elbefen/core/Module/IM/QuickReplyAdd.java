/*
 * Quick-reply payload: content, plus fromNative preset to "1" and fromType preset to "newCreate".
 */
package cn.elbefen.core.Module.IM;

public class QuickReplyAdd {
    public String fromNative="1";

    public String content;
    public String fromType="newCreate";



}
