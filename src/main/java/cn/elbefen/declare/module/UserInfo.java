/*
 * Holds one signed-in doctor's session data and app settings as public mutable fields, filled from
 * JSON by Gson and read or set directly by other code. Most strings and all collections start as
 * empty values, but several later strings such as userSig, deptId, patientId and meetId start
 * null, so readers have to check those. toString reports only the account fields from displayName
 * through doctorType, skipping joinList and every field declared after doctorType.
 */
package cn.elbefen.declare.module;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfo {
    @SerializedName("displayName")
    public String displayName ="";
    // 医生账号Id
    @SerializedName("docAccountId")
    public String docAccountId = "";
    // 业务Id
    @SerializedName("doctorId")
    public String doctorId ="";
    // 腾讯IM秘钥
    @SerializedName("imSig")
    public String imSig ="";
    //直播秘钥
    @SerializedName("liveSig")
    public String liveSig ="";
    /**
     * Starts as an empty list so callers can add to it without a null check.
     */
    public List<String> joinList = new ArrayList<>();
    //登录时间
    @SerializedName("loginTime")
    public String loginTime ="";
    // 租户ID
    @SerializedName("tenantId")
    public String tenantId="";
    //租户名称
    @SerializedName("tenantName")
    public String tenantName ="";
    // 请求令牌
    @SerializedName("token")
    public String token="";

    public String baseUrl = "";

    public String photo = "";

    @SerializedName("doctorType")
    public String doctorType = "1";

    public boolean  isThcOpen = true;
    /**
     * 推送
     */
    public String  pushId = "";
    public String userSig;
    public String deptId;

    /**
     * 1 医生列表
     * 2 电话接诊
     * 3 订单列表
     */
    public int type;

    public String patientId;

    /**
     * 华为推送status
     */
    public int huaweiIcon;
    /**
     * 华为推送接诊 2 会诊
     */
    public int subType;

    public String imAccount;

    public List<String> doctorIdList = new ArrayList<>();

    /**
     * 二维码权限设置 默认开启
     */
    public boolean isAllowShap = true;
    public boolean isAllowVideoLine = true;
    public boolean  isAllowOpenCase = true;

    public boolean isAllowImageInquity = false;

    public boolean isAllowVideoInquity = false;

    public boolean isAllowPhoneInquity = false;


    public String clinicId;
    public String groupId;
    public boolean medicalRecordFlag;
    public String createTime;
    public boolean videoVisitTimeRemind;

    /**
     * 是否是候补状态
     */
    public boolean isWaitStatus = false;

    /**
     * 表示昵称
     */
    @SerializedName("mImageName")
    public String mImageName;
    /**
     * 视频名称
     */
    @SerializedName("mVideoName")
    public String mVideoName;


    public String meetId;

    public String mRoomID;


    /**
     * 会议的token
     */
    @SerializedName("meetToken")
    public String meetToken = "";
    //对应登录的租户ID
    public String meetTenantId = "";



    public boolean isShowOrc = false;
    /**
     * 预设患者个数
     */
    public Map<Integer,Integer> setList = new HashMap<>();

    // 群成员集合
    public List<TeamItemName> membersList = new ArrayList<>();
    // 备注名称
    public Map<String, String> nickNameMap = new HashMap<>();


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
}
