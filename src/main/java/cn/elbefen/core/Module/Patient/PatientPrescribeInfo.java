/*
 * Holds prescription context: doctor, organization, patient and provider identity, visit fields
 * and recipe ids.
 */
package cn.elbefen.core.Module.Patient;

import java.util.ArrayList;
import java.util.List;

public class PatientPrescribeInfo {
    public String doctorId = "";
    public String doctorName = "";
    public String orgId = "";
    public String orgName = "";
    public String patientId = "";
    public String patientName = "";
    public String providerId = "";
    public String providerName = "";
    /**
     * insuranceType and visitType are ints that stay 0 until set, while every String starts empty
     * rather than null.
     */
    public int insuranceType;
    public int visitType;
    public String visitNumber = "";
    public String serviceOrderId = "";
    public String groupId = "";
    public int rejectedPrescription = 0;
    public List<String> recipeIds = new ArrayList<>();
}
