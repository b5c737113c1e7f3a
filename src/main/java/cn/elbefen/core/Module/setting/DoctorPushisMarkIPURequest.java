/*
 * Request body carrying the patient IPU market-plan switch as a string.
 */
package cn.elbefen.core.Module.setting;

public class DoctorPushisMarkIPURequest {
    public String isMarketPlanPatientIpu;

    public DoctorPushisMarkIPURequest(String isMarketPlanPatientIpu) {
        this.isMarketPlanPatientIpu = isMarketPlanPatientIpu;
    }
}
