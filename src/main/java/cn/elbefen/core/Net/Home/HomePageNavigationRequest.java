/*
 * Holds menu request fields: a fixed role id and parent menu id, plus the staff id given to the
 * constructor.
 */
package cn.elbefen.core.Net.Home;

public class HomePageNavigationRequest {
    public String roleId = "WEB_HOSPITAL_DOCTOR";
    public String menuParentId = "Auth_Doctor_App";
    public String staffId;

    public HomePageNavigationRequest(String staffId) {
        this.staffId = staffId;

    }
}
