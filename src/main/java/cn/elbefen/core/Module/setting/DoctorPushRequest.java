/*
 * Request body carrying the push switch as a string value.
 */
package cn.elbefen.core.Module.setting;

public class DoctorPushRequest {
    public String isPush;

    public DoctorPushRequest(String isPush) {
        this.isPush = isPush;
    }
}
