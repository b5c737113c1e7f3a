/*
 * Holds the logged-in doctor's session data, deserialized by Gson. The annotated fields pin their
 * JSON keys, and the unannotated ones map by field name under Gson's default policy. Since the
 * class has an implicit no-arg constructor, keys missing from the JSON keep the initial values
 * given here.
 */
package cn.elbefen.sso.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserInfo {
    @SerializedName("displayName")
    public String displayName = "";
    @SerializedName("docAccountId")
    public String docAccountId = "";
    @SerializedName("doctorId")
    public String doctorId = "";
    @SerializedName("imSig")
    public String imSig = "";
    @SerializedName("liveSig")
    public String liveSig = "";
    @SerializedName("loginTime")
    public String loginTime = "";
    @SerializedName("tenantId")
    public String tenantId = "";
    @SerializedName("tenantName")
    public String tenantName = "";
    @SerializedName("token")
    public String token = "";

    /**
     * Strings start as empty rather than null, so callers can compare or concatenate them without
     * a null check unless JSON sets null explicitly.
     */
    public String baseUrl = "";//写到当前页面的数据
    public String photo = "";
    public int huaweiIcon;
    @SerializedName("doctorType")
    public String doctorType = "1";
    public boolean isThcOpen = true;  //是否开启了 推荐会诊（会议）的 功能

    public String pushId = "";

    //当前医生id列表；
    public List<String> doctorIdList = new ArrayList<>();

    /**
     * The output includes token and signature values but leaves out huaweiIcon, isThcOpen, pushId,
     * doctorIdList and the two allow flags.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "displayName='" + displayName + '\'' +
                ", docAccountId='" + docAccountId + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", imSig='" + imSig + '\'' +
                ", liveSig='" + liveSig + '\'' +
                ", loginTime='" + loginTime + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", tenantName='" + tenantName + '\'' +
                ", token='" + token + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", photo='" + photo + '\'' +
                ", doctorType='" + doctorType + '\'' +
                '}';
    }


    /**
     * Both permission flags default to allowed.
     */
    public boolean isAllowShap = true;
    public boolean isAllowVideoLine = true;//是否做视频问诊
}
