package cn.elbefen.core.Module.message;

/**
 * Custom message payload made of a show flag, a type string and a nested Detailcontent.
 */
public class MsgData {

    /**
     * show : 1
     * content : {"id":"4567","info":{"user":{"patientInfo":{"temporary":true,"age":56,"birthday":"","sex":0}},"question":""}}
     * type : question
     */


    public int show;
    public Detailcontent content;
    public String type;

    /**
     * Debug text showing show, type and content. Detailcontent has no toString of its own, so
     * content prints as its class name and hash code, or as null.
     */
    @Override
    public String toString() {
        return "MsgData{" +
                "show=" + show +
                ", type='" + type + '\'' +
                ", content=" + content +
                '}';
    }
}
