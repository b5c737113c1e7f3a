/*
 * Holds a doctor's id and photo string.
 */
package cn.elbefen.core.Module.home.onlineinquiry;

public class DoctorDetail {
    public String id;
    public String photo;
}
