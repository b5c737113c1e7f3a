/*
 * Gson model for a short patient summary; memberId, id and name start as empty strings rather than
 * null.
 */
package cn.elbefen.core.Module.search;

import com.google.gson.annotations.SerializedName;

public class PatientBrieflyInfo {
    @SerializedName("memberId")
    public String memberId = "";
    public String birthday;
    public String headImg;
    @SerializedName("id")
    public String id = "";
    public String ageShowText;
    @SerializedName("name")
    public String name = "";
    public String sex;
}
