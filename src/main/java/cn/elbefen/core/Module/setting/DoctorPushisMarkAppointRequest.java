/*
 * Request body carrying the appointment market-plan switch as a string value.
 */
package cn.elbefen.core.Module.setting;

public class DoctorPushisMarkAppointRequest {
    public String isMarketPlanAppointment;

    public DoctorPushisMarkAppointRequest(String isMarketPlanAppointment) {
        this.isMarketPlanAppointment = isMarketPlanAppointment;
    }
}
