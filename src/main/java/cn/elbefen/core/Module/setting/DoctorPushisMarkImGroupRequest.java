/*
 * Request body carrying the IM group market-plan switch as a string.
 */
package cn.elbefen.core.Module.setting;

public class DoctorPushisMarkImGroupRequest {
    public String isMarketPlanImGroup;

    public DoctorPushisMarkImGroupRequest(String isMarketPlanImGroup) {
        this.isMarketPlanImGroup = isMarketPlanImGroup;
    }
}
