/*
 * Request body for the rational medication switch; unlike the other setting requests here, it
 * holds an int behind a getter and setter.
 */
package cn.elbefen.core.Module.setting;

public class DoctorUseDragSetRequest {
    private int isRationalMedication;

    public DoctorUseDragSetRequest(int isRationalMedication) {
        this.isRationalMedication = isRationalMedication;
    }

    public int getIsRationalMedication() {
        return isRationalMedication;
    }

    public void setIsRationalMedication(int isRationalMedication) {
        this.isRationalMedication = isRationalMedication;
    }
}
