/*
 * Holds one consultation order for list binding. It has public order fields, filled directly or by
 * the long constructor, plus a nested PatientResp with bindable patient details and a nested Info
 * with service and organisation data. Only visitNumber, patientId and patientResp on the order are
 * bindable with notifying setters; the other order fields are plain. onClickItem turns a tap on
 * the row into a web-view route to a patient detail page, built from patientId and the logged-in
 * user's ids.
 */
package cn.elbefen.core.Module.teletext;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.core.BR;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;

import com.google.gson.Gson;

import java.net.URLEncoder;

public class TeletextOrderInfo extends BaseObservable {
    public String answerTime;
    public String assertions;
    public String createTime;
    public String doctorId;
    public String finishTime;
    public String id;
    public String images;
    public String orderNo;
    public String payTime;
    public String price;
    public String patientId;
    public String question;
    public String refundTime;
    public String serviceId;
    public String serviceName;
    public String serviceItem;
    public int status;
    public String visitNumber;
    /**
     * labelName and faceUrl start empty rather than null, so text bindings on an order built by
     * the no-argument constructor get an empty string.
     */
    public String labelName = "";
    public String faceUrl = "";

    public int subType;
    public int delayCount ;


    public int visitType;
    public int insuranceType;

    /**
     * Starts as an empty Info, so reads of its fields do not meet a null holder before it is
     * filled.
     */
    public Info info = new Info();

    public TeletextOrderInfo() {
    }

    /**
     * Sets the twenty listed fields only; subType, delayCount, visitType, insuranceType,
     * patientMobile, info and patientResp keep their defaults.
     */
    public TeletextOrderInfo(String answerTime, String assertions, String createTime, String doctorId, String finishTime, String id, String images, String orderNo, String payTime, String price, String patientId, String question, String refundTime, String serviceId, String serviceName, String serviceItem, int status, String visitNumber, String labelName, String faceUrl) {
        this.answerTime = answerTime;
        this.assertions = assertions;
        this.createTime = createTime;
        this.doctorId = doctorId;
        this.finishTime = finishTime;
        this.id = id;
        this.images = images;
        this.orderNo = orderNo;
        this.payTime = payTime;
        this.price = price;
        this.patientId = patientId;
        this.question = question;
        this.refundTime = refundTime;
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.serviceItem = serviceItem;
        this.status = status;
        this.visitNumber = visitNumber;
        this.labelName = labelName;
        this.faceUrl = faceUrl;
    }

    @Bindable
    public String getVisitNumber() {
        return visitNumber;
    }

    public void setVisitNumber(String visitNumber) {
        this.visitNumber = visitNumber;
        notifyPropertyChanged(BR.visitNumber);
    }

    /**
     * Starts as an empty PatientResp, so nested bindings such as patientResp.name read an empty
     * string until setPatientResp swaps in a new object and notifies.
     */
    public PatientResp patientResp = new PatientResp();
    @Bindable
    public PatientResp getPatientResp() {
        return patientResp;
    }

    public void setPatientResp(PatientResp patientResp) {
        this.patientResp = patientResp;
        notifyPropertyChanged(BR.patientResp);
    }

    public String patientMobile;


    @Bindable
    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
        notifyPropertyChanged(BR.patientId);
    }

    /**
     * Does nothing when no user is logged in or the user has no doctorIdList, since both feed the
     * route.
     */
    public void onClickItem(View v) {
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (userInfo==null|| userInfo.doctorIdList == null) {
            return;
        }
        // executorIds is the doctor id list as URL-encoded JSON, so ["a","b"] becomes
        // %5B%22a%22%2C%22b%22%5D. patientId, tenantId and doctorId go in as they are, orderId is
        // empty and mFrom is "1".
        String extendUrl = String.format("/ihc/patientdetail?patientId=%s&executorIds=%s&tenantId=%s&doctorId=%s&orderId=%s&mFrom=%s", patientId, URLEncoder.encode(new Gson().toJson(userInfo.doctorIdList)), userInfo.tenantId, userInfo.doctorId, "", "1");
        Intent intent = new Intent(ApplicationImpl.getAppContext(), WebViewActivity.class);
        intent.putExtra("router", extendUrl);
        // The activity is started from the application context rather than from an Activity, which
        // needs FLAG_ACTIVITY_NEW_TASK to open a new activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationImpl.getAppContext().startActivity(intent);
    }

    public class PatientResp extends BaseObservable {
        public int age = 1;
        public String birthday = "";
        public String idNo = "";
        public String medicalNo = "";
        public String mobile = "";
        public String name = "";
        public String sex = "";
        public String socialIdNo = "";
        public String socialSecurityNo = "";
        /**
         * mIhcType is private and reached only through its bindable getter and setter, unlike the
         * public fields beside it.
         */
        private int mIhcType;
        public String ageShowText = "";
        @Bindable
        public int getmIhcType() {
            return mIhcType;
        }

        public void setmIhcType(int mIhcType) {
            this.mIhcType = mIhcType;
            notifyPropertyChanged(BR.mIhcType);
        }
        @Bindable
        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
            notifyPropertyChanged(BR.age);
        }
        @Bindable
        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
            notifyPropertyChanged(BR.birthday);
        }
        @Bindable
        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
            notifyPropertyChanged(BR.idNo);
        }
        @Bindable
        public String getMedicalNo() {
            return medicalNo;
        }

        public void setMedicalNo(String medicalNo) {
            this.medicalNo = medicalNo;
            notifyPropertyChanged(BR.medicalNo);
        }
        @Bindable
        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
            notifyPropertyChanged(BR.mobile);
        }
        @Bindable
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
            notifyPropertyChanged(BR.name);
        }
        @Bindable
        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
            notifyPropertyChanged(BR.sex);
        }
        @Bindable
        public String getSocialIdNo() {
            return socialIdNo;
        }

        public void setSocialIdNo(String socialIdNo) {
            this.socialIdNo = socialIdNo;
            notifyPropertyChanged(BR.socialIdNo);
        }
        @Bindable
        public String getSocialSecurityNo() {
            return socialSecurityNo;
        }

        public void setSocialSecurityNo(String socialSecurityNo) {
            this.socialSecurityNo = socialSecurityNo;
            notifyPropertyChanged(BR.socialSecurityNo);
        }
        @Bindable
        public String getAgeShowText() {
            return ageShowText;
        }

        public void setAgeShowText(String ageShowText) {
            this.ageShowText = ageShowText;
            notifyPropertyChanged(BR.ageShowText);
        }

    }

    /**
     * Plain service and organisation data with no binding; its finishTime is a long, unlike the
     * String finishTime on the order.
     */
    public class Info {
        public String creatorId;
        public String department;
        public String departmentCode;
        public String doctorName;
        public long finishTime;
        public String id;
        public String isDelete;
        public String itemCode	;
        public String itemName	;
        public String itemType ;
        public String modifyTime;
        public String modifyUserId;
        public String orgId;
        public String orgName;
        public String serviceTypeCode;
        public String settlementType;
        public String tenantId;
        public String tenantName;
        public String title;
        public String titleCode;
    }
}
