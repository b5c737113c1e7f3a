/*
 * Pairs the DOCTOR_LOCATION type tag with a LocationMap; unlike LocationMapContent, it is not
 * Serializable.
 */
package cn.elbefen.core.Module.IM;

public class LocationMapType  {
    public String type = "DOCTOR_LOCATION";
    public LocationMap info;
}
