package cn.elbefen.core.Module.message;

/**
 * Record of one order with patient, doctor and appointment fields, all strings except sex. The
 * inner ImageItem describes one media item; because it is non-static, it needs an enclosing
 * QuickDetail instance.
 */
public class QuickDetail {

    public String doctorName;
    public String patientName;
    public String orderNo;
    public String patientId;
    public String appointmentId;
    public String orgId;
    public String images;
    public String visitNumber;
    public String patientPhone;
    public String appDesc;
    public int sex;
    public String visitType;
    public String header;
    public String age;
    public String createTime;

    public class ImageItem{
        public int mediaType;
        public String name;
        public int size;
        public String url;
    }

}
