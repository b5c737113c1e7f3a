/*
 * Carries the single hidden flag as a string, set once when the request is built.
 */
package cn.elbefen.core.Module.setting;

/**
 * 保存"我的设置"隐藏开关的请求参数: isHidden "1" 隐藏(开关打开), "0" 不隐藏
 */
public class DoctorMySetRequest {
    private String isHidden;

    public DoctorMySetRequest(String isHidden) {
        this.isHidden = isHidden;
    }
}
