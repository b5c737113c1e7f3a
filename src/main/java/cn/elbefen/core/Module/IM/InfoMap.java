/*
 * Serializable map point: coordinates, name, description and a selection flag that starts false.
 */
package cn.elbefen.core.Module.IM;

import java.io.Serializable;

public class InfoMap implements Serializable {
    public double latitude;
    public double longitude;
    public String name;
    public String desc;
    public  boolean isSelect=false;

}
