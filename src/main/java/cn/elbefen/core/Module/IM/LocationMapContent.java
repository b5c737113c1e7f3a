/*
 * Serializable message body that tags a LocationMap with type DOCTOR_LOCATION and show set to 1.
 */
package cn.elbefen.core.Module.IM;

import java.io.Serializable;

public class LocationMapContent implements Serializable {
    public String type = "DOCTOR_LOCATION";
    public LocationMap content;
    public int show=1;
}
