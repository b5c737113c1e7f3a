/*
 * Serializable wrapper that holds one InfoMap point in its info field.
 */
package cn.elbefen.core.Module.IM;

import java.io.Serializable;

public class LocationMap implements Serializable {
    public InfoMap info;
}
