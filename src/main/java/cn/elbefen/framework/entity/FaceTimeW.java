/*
 * The same start request with one more field. source is set after the four inherited fields.
 */
package cn.elbefen.framework.entity;

/**
 * 发起人脸认证的请求（微信：FACE_TECENT_CLOUD_H5），多一个来源
 */
public class FaceTimeW extends FaceTime {
    public String source;       // 发起方，app

    public FaceTimeW(String cardNumber, String name, String faceType, String returnUrl, String source) {
        super(cardNumber, name, faceType, returnUrl);
        this.source = source;
    }
}
