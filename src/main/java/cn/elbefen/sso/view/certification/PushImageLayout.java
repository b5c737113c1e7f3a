/*
 * FrameLayout that inflates the signature item through the PushBinding data-binding class and
 * binds it to a new PushImageModel. Every constructor calls initWidget, so the model exists as
 * soon as the view does. getPushImageModel returns the same instance the layout is bound to.
 */
package cn.elbefen.sso.view.certification;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.elbefen.sso.model.register.PushImageModel;
import cn.elbefen.sso.mvvm.PushBinding;

/**
 * 认证页的手写签名一项: 是否显示由 PushImageModel 按后台开关决定, 点击进入签名页。
 * 宿主必须是 Activity, 签名页的结果回到宿主的 onActivityResult。
 */
public class PushImageLayout extends FrameLayout {

    private PushImageModel mPushImageModel;

    public PushImageLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public PushImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public PushImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Calling this again inflates a second copy into the layout and replaces the model that
     * getPushImageModel returns.
     */
    public void initWidget(Context context) {
        PushBinding mPushBinding = PushBinding.inflate(LayoutInflater.from(context), this, true);
        mPushImageModel = new PushImageModel();
        // The cast throws ClassCastException when the view is inflated with a non-Activity
        // context, such as the application context.
        mPushImageModel.setmActivity((Activity) context);
        // Fixed item title meaning "handwritten signature".
        mPushImageModel.setTiemTitleName("手写签名");
        mPushBinding.setMPushImageModel(mPushImageModel);
    }

    public PushImageModel getPushImageModel() {
        return mPushImageModel;
    }
}
