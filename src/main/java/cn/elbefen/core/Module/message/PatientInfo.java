package cn.elbefen.core.Module.message;

/**
 * Patient details carried in message info. Age and sex are ints, temporary is a boolean, and every
 * other field is a string.
 */
public class PatientInfo {

    /**
     * temporary : true
     * age : 56
     * birthday :
     * sex : 0
     */

    public boolean temporary;
    public int age;
    public int sex;
    public String ageShowText;
    public String Desc;//专病名称
    public String Sound;
    public String mobile;//电话
    public String name;
    public String birthday;
    public String idNo;
}
