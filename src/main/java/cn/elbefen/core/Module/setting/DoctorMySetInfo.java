/*
 * Holds a doctor's settings record: ids and a hidden flag as strings, then integer switches for
 * push, check push, rational medication and the market-plan notices. toString prints every field,
 * quoting the string ones and isPush.
 */
package cn.elbefen.core.Module.setting;

public class DoctorMySetInfo {
    public String doctorId;
    public String id;
    public String isHidden;
    public String tenantId;
    public int isPush;

    public int isCheckPush;
    public int isRationalMedication;
    public int isMarketPlanPatientFeedback;
    public int isMarketPlan;
    public int isMarketPlanSys;
    public int isMarketPlanPatientIpu;
    public int isMarketPlanImGroup;
    public int isMarketPlanAppointment;

    /**
     * isPush is printed inside quotes like the string fields even though it is an int, so it reads
     * as, for example, isPush='1'.
     */
    @Override
    public String toString() {
        return "DoctorMySetInfo{" +
                "doctorId='" + doctorId + '\'' +
                ", id='" + id + '\'' +
                ", isHidden='" + isHidden + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", isPush='" + isPush + '\'' +
                ", isCheckPush=" + isCheckPush +
                ", isRationalMedication=" + isRationalMedication +
                ", isMarketPlanPatientFeedback=" + isMarketPlanPatientFeedback +
                ", isMarketPlan=" + isMarketPlan +
                ", isMarketPlanSys=" + isMarketPlanSys +
                ", isMarketPlanPatientIpu=" + isMarketPlanPatientIpu +
                ", isMarketPlanImGroup=" + isMarketPlanImGroup +
                ", isMarketPlanAppointment=" + isMarketPlanAppointment +
                '}';
    }
}
