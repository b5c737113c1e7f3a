/*
 * Adds no child views of its own; it is used for what it does when it is built. initWidget calls
 * initPushgeTui, which starts four configuration requests from the home network factory and then
 * initializes push messaging. Each service is looked up by its enum type name and is skipped when
 * the lookup returns null. The first three requests use onRequestGet, the department one uses
 * onRequest, and each is given a new empty Object.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.sso.utils.PushUtil;

/**
 * Module:   HomePageConfigLayout.java
 *
 * @Description: 设置推送消息
 */
public class HomePageConfigLayout extends FrameLayout {

    public HomePageConfigLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public HomePageConfigLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomePageConfigLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Every constructor leads here, so each new instance starts all the requests and the push
     * setup once.
     */
    private void initWidget(Context context) {
        initPushgeTui();
    }

    /**
     * This method is public, so calling it again repeats all four requests and the push
     * initialization.
     */
    public void initPushgeTui() {
        OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_FILE_URL.getNameType());
        if (mOnNetWorkService != null) {
            // Nothing is read back from the new Object afterward; the code keeps no reference to
            // it.
            mOnNetWorkService.onRequestGet(new Object());
        }

        OnNetWorkService mOnNetWorkServiceClassID = OnHomeFacory.getChatService(OnHomeEnum.HOME_CLASS_ID.getNameType());
        if (mOnNetWorkServiceClassID != null) {
            mOnNetWorkServiceClassID.onRequestGet(new Object());
        }
        OnNetWorkService mOnNetWorkServiceOrc = OnHomeFacory.getChatService(OnHomeEnum.HOME_OCR_OPEN.getNameType());
        if (mOnNetWorkServiceOrc != null) {
            mOnNetWorkServiceOrc.onRequestGet(new Object());
        }
        OnNetWorkService mOnNetWorkServiceDeptId = OnHomeFacory.getChatService(OnHomeEnum.HOME_DEPTID.getNameType());
        if (mOnNetWorkServiceDeptId != null) {
            // Unlike the three requests above, this one is sent through onRequest instead of
            // onRequestGet.
            mOnNetWorkServiceDeptId.onRequest(new Object());
        }
        //初始化消息推送
        PushUtil.initPush(getContext());
    }

}
