/*
 * Supplies the audio/video and IM SDK app id and starts the Tencent IM UI kit with it.
 */
package cn.elbefen.sysdk.Service;

import cn.elbefen.declare.api.IApplication;
import cn.elbefen.declare.api.iBaseConfigureInfo;
import cn.elbefen.declare.net.NetConst;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * 音视频与 IM 的基础配置：SDKAppID 取自租户保存的直播 appID（NetConst.getAPPID），未保存时为 0
 */
public class BaseConfigureInfoImpl implements iBaseConfigureInfo {
    private IApplication mApp;

    public BaseConfigureInfoImpl(IApplication mApp) {
        this.mApp = mApp;
    }

    @Override
    public int getTrtcSdkAppId() {
        try {
            // A numeric string such as "12345" becomes 12345. Null or non-numeric values raise
            // NumberFormatException and give 0.
            return Integer.parseInt(NetConst.getAPPID());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void initIm() {
        // The id is read at call time; if none has been saved yet, the kit is initialised with 0.
        TUIKit.init(mApp.getApplication(), getTrtcSdkAppId(), new TUIKitConfigs());
    }
}
