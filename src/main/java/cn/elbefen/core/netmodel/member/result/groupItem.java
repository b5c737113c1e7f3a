/*
 * Plain group record; every field is a string left null until set.
 */
package cn.elbefen.core.netmodel.member.result;

public class groupItem  {

  public  String  doctorId;
  public String  id;
   public String name;
   public String patientNumber;
   public String tenantId;
}
