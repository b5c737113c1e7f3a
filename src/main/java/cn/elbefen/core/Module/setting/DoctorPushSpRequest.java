/*
 * Request body carrying the isMarketPlan switch as a string.
 */
package cn.elbefen.core.Module.setting;

public class DoctorPushSpRequest {
    public String isMarketPlan;

    public DoctorPushSpRequest(String isMarketPlan) {
        this.isMarketPlan = isMarketPlan;
    }
}
