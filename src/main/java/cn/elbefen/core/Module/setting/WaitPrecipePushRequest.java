/*
 * Request body carrying the check-push switch as a string value.
 */
package cn.elbefen.core.Module.setting;

public class WaitPrecipePushRequest {
    public String isCheckPush;

    public WaitPrecipePushRequest(String isCheckPush) {
        this.isCheckPush = isCheckPush;
    }
}
