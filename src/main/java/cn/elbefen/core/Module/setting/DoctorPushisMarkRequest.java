/*
 * Request body whose single isPush field takes the constructor's argument as a string.
 */
package cn.elbefen.core.Module.setting;

public class DoctorPushisMarkRequest {
    public String isPush;

    public DoctorPushisMarkRequest(String isMarketPlanPatientFeedback) {
        this.isPush = isMarketPlanPatientFeedback;
    }
}
