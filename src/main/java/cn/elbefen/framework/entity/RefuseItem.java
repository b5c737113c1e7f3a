package cn.elbefen.framework.entity;

public class RefuseItem {
    /**
     * id : 2801403132226822
     * code : THC-REJECT-REASON-OTHERS
     * name : 我拒绝其他信息之所以拒绝信息，是因为本人暂时无法接听您的来电，请稍后尝试呼叫！更多信息点击合肥人才云公共服务平台。
     * valueSetItems : null
     * setCode : THC_TITAN_CANCEL_REASON
     * parentId : 0
     */

    public String id;
    /**
     * All fields are strings, including id and parentId, which the sample shows as numbers.
     */
    public String code;
    public String name;
    public String valueSetItems;
    public String setCode;
    public String parentId;
}
