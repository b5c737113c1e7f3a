/*
 * Request body for starting face verification. returnUrl is the address the verification page goes
 * to when it finishes.
 */
package cn.elbefen.framework.entity;

/**
 * 发起人脸认证的请求（支付宝：FACE_ZHIMA_XY）
 */
public class FaceTime {
    public String cardNumber;   // 身份证号
    public String name;         // 姓名
    public String faceType;     // 认证方式
    public String returnUrl;    // 认证完成后返回的地址

    public FaceTime(String cardNumber, String name, String faceType, String returnUrl) {
        this.cardNumber = cardNumber;
        this.name = name;
        this.faceType = faceType;
        this.returnUrl = returnUrl;
    }
}
