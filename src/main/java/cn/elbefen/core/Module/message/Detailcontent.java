/*
 * Holds the id and nested info object of a message content payload.
 */
package cn.elbefen.core.Module.message;

public class Detailcontent {

    /**
     * id : 4567
     * info : {"question":"","user":{"patientInfo":{"temporary":true,"age":56,"birthday":"","sex":0}}}
     */

    public String id;
    public Msginfo info;
}
