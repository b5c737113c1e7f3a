package cn.elbefen.core.Module.message;

/**
 * Send wrapper whose type defaults to 2. The constructor creates the nested ConsultRequest up
 * front.
 */
public class SendMessasge {
    public int type = 2 ;
    public String patientId;
    public String groupId;
    public ConsultRequest consultRequest;

    public SendMessasge() {
        consultRequest = new ConsultRequest();
    }
}
