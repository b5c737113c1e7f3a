/*
 * Request body for a consult reply. The constructor creates an empty MessageContent, so callers
 * can set content fields without a null check.
 */
package cn.elbefen.core.Module.message;

public class ConsultRequest {


    /**
     * content : {"answerContent":"？？？？？？？?","doctorName":"测试","answerTime":"2018-07-16 10:36："}
     * tenantDefaultDomain :
     * tenantId :
     */

    public MessageContent content;
    public String tenantDefaultDomain;
    public String tenantId;

    public ConsultRequest() {
        content = new MessageContent();
    }
}
