/*
 * Request body carrying the system market-plan switch as a string value.
 */
package cn.elbefen.core.Module.setting;

public class DoctorPushisMarkSysRequest {
    public String isMarketPlanSys;

    public DoctorPushisMarkSysRequest(String isMarketPlanSys) {
        this.isMarketPlanSys = isMarketPlanSys;
    }
}
