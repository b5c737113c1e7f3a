/*
 * Pairs an int type with its overAcceptTime string; OrderSetttingModel uses the first entry whose
 * type matches its videoType.
 */
package cn.elbefen.core.Module.home.ordermanage;

public class OrderMange {
    public String overAcceptTime;
    public int type;
}
