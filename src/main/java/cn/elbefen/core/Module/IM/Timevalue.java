/*
 * Wraps a single int timevalue, which is 0 until set.
 */
package cn.elbefen.core.Module.IM;

public class Timevalue {
    public int timevalue;

}
