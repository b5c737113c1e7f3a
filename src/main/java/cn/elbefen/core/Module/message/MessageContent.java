package cn.elbefen.core.Module.message;

/**
 * Reply payload inside ConsultRequest: answer text, doctor name and answer time, all held as
 * strings.
 */
public class MessageContent {
    /**
     * answerContent : ？？？？？？？?
     * doctorName : 测试
     * answerTime : 2018-07-16 10:36：
     */


    public String answerContent;
    public String doctorName;
    public String answerTime;
}
