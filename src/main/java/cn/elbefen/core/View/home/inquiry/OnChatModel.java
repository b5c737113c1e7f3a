/*
 * Lists the inquiry list types, each pairing a display label with an int code exposed through
 * getNameType; the label is stored but has no getter here.
 */
package cn.elbefen.core.View.home.inquiry;

/**
 * 问诊列表的类型。图文问诊、视频问诊、图文咨询和极速问诊的值与 InquiryTypeEnun 的就诊类型相同
 * （单独的图文/视频问诊列表直接把它当作 visitType 发送）；未传类型时列表页默认 8（极速问诊）。
 * 各值互不相同
 */
public enum OnChatModel {
    ALLINQUIRY("待接诊", 1),
    ONLINEINQUIRY("在线问诊", 2),
    ORDER_MANANGE("督导订单管理", 3),
    ORDER_MANANGE_TIMEOUT("督导订单超时未接诊", 4),
    IMAGEINQUIRY("图文问诊", 5),
    VIDEOINQUIRY("视频问诊", 6),
    ONLINECONSULINQUIRY("在线咨询", 7),
    QUICKINQUIRY("极速问诊", 8);

    private String name;
    private int nameType;

    OnChatModel(String name, int nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    /**
     * The codes run 1 to 8 in declaration order.
     */
    public int getNameType() {
        return nameType;
    }
}
