/*
 * Fetches two global settings for the logged-in user, an image value and a video value, and saves
 * each into the stored user info. getdata asks OnGlobalFacory for a service by the global key,
 * sets a callback and issues a GET with the image type, then repeats this with the video type.
 * Both callbacks write into the same UserInfo object that was read at the start and save it back
 * through the login service.
 */
package cn.elbefen.core.View.global;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;

import cn.elbefen.core.netmodel.global.factory.OnGlobalEnum;
import cn.elbefen.core.netmodel.global.factory.OnGlobalFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.uikit.BaseFrameLayout;

/**
 * 获取 全局  图文和视频
 */

public class GloablVideoImageLayout extends BaseFrameLayout{
    public GloablVideoImageLayout(@NonNull Context context) {
        super(context);
    }

    public GloablVideoImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GloablVideoImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // The layout's setup step starts both requests.
        getdata();
    }

    public void getdata(){
        // This object is read once, and both callbacks later change and save it, so each save also
        // carries the other field's current value.
        final UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        OnNetWorkService mOnNetWorkService = OnGlobalFacory.getChatService(OnGlobalEnum.GLOBAL_KEY.getNameType());
        if (mOnNetWorkService != null){
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    Log.d("当前的类型是",data+"=====");
                    // The returned value is cast to String and replaces the image name before the
                    // whole user info is saved again.
                    mUserInfo.mImageName = (String) data;
                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                }

                // A failed request leaves mImageName as it was.
                @Override
                public void onFail(String message) {

                }
            });
            mOnNetWorkService.onRequestGet(OnGlobalEnum.GLOBAL_IMAGE_TYPE.getNameType());
            // The video request is nested in the first null check, so it is sent only when the
            // image service lookup returned non-null.
            OnNetWorkService mOnNetWorkServiceVideo = OnGlobalFacory.getChatService(OnGlobalEnum.GLOBAL_KEY.getNameType());
            if (mOnNetWorkServiceVideo != null){
                mOnNetWorkServiceVideo.setOnNetCallback(new OnNetCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        mUserInfo.mVideoName = (String) data;
                        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
                mOnNetWorkServiceVideo.onRequestGet(OnGlobalEnum.GLOBAL_VIDEO_TTYPE.getNameType());
            }
        }

    }
}
