/*
 * Plain data holder with a name, id and phone, plus int status and type codes.
 */
package cn.elbefen.core.Module.home;

public class MeetInfo {

    public String name;
    public String id;
    public String phone;
    public int status;
    public int type;
}
