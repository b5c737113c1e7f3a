/*
 * Paged request whose audit status filter starts as a single 0.
 */
package cn.elbefen.core.Net.Request;

public class WaitCheckPrecipeRequest {
    public int offset;
    public int pagesize;
    /**
     * Each instance gets a new one-element array.
     */
    public int[] auditStatusList = new int[]{0};
}
