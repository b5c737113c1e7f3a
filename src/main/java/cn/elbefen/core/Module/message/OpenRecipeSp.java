package cn.elbefen.core.Module.message;

/**
 * Holds a patient name and a visit group as two public strings.
 */
public class OpenRecipeSp {
    public String patientName;
    public String visitGroup;
}
