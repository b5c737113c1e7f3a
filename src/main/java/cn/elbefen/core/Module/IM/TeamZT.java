/*
 * Team summary with patient name, id, visit number and photo; the photos list starts null.
 */
package cn.elbefen.core.Module.IM;

import java.util.List;

public class TeamZT {

    public  String id;
    public  String name;
    public String patientName;
    public String patientId;
    public String visitNumber;
    public String patientPhoto;
    public List<String> photos;
}
