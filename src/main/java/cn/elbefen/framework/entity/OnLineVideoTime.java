/*
 * Pairs a file name with a playing flag that starts false.
 */
package cn.elbefen.framework.entity;

public class OnLineVideoTime {
    public String fileName;
    public boolean isPlay = false;
}
