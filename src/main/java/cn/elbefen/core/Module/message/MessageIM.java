package cn.elbefen.core.Module.message;

/**
 * One chat message record as listed by ResultList, with group, sequence and count values. The
 * timestamp stays a plain string and is not parsed.
 */
public class MessageIM {


    /**
     * id : 234
     * businessId : 2
     * groupId : 117
     * msgSeq : 93
     * msgCount : 1
     * msgTimestamp : 2018-07-17 15:17:26
     * msg : 2
     */

    public String id;
    public int businessId;
    public String fromAccount;
    public String groupId;
    public int msgSeq;
    public int msgCount;
    public String msgTimestamp;
    public String msg;
}
