/*
 * Holder for chat configuration; the SDK settings are null until setSdkConfig is called.
 */
package com.tencent.qcloud.tim.uikit.config;

/**
 * 聊天组件配置，目前只有 IM SDK 配置
 */
public class TUIKitConfigs {

    private SdkConfig sdkConfig;

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * IM SDK 配置：应用的 SDKAppID
     */
    public static class SdkConfig {

        /**
         * Fixed at construction, so a different SDKAppID needs a new SdkConfig.
         */
        private final int sdkAppId;

        public SdkConfig(int sdkAppId) {
            this.sdkAppId = sdkAppId;
        }

        public int getSdkAppId() {
            return sdkAppId;
        }

        @Override
        public String toString() {
            return "SdkConfig{sdkAppId=" + sdkAppId + "}";
        }
    }
}
