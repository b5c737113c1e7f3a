/*
 * A single push-setting row whose name and type come from XML attributes. initWidget builds a
 * PushSetttingModel and binds it to the layout, then init copies the setting_name and
 * setting_view_type attributes into that model. The one-argument constructor reads no attributes,
 * so its model receives neither value.
 */
package cn.elbefen.core.View.mine.businesssetting;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import cn.elbefen.core.Module.mine.PushSetttingModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.PushSettingmodelBinding;
import cn.elbefen.uikit.BaseFrameLayout;

public class PushSettingLayout extends BaseFrameLayout {

    private PushSetttingModel mPushSetttingModel;

    public PushSettingLayout(@NonNull Context context) {
        super(context);
    }

    public PushSettingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PushSettingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void initWidget(Context context) {
        PushSettingmodelBinding mPushSettingmodelBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_setting_push, this, true);
        mPushSetttingModel = new PushSetttingModel();
        mPushSettingmodelBinding.setMSetttingModel(mPushSetttingModel);
    }

    /**
     * Walks the raw attributes and matches each by resource id. mPushSetttingModel is only
     * assigned in initWidget, so this method depends on that having run before it.
     */
    private void init(AttributeSet attrs) {
        String setting_name = null;
        // Stays 0 when the attribute is absent; when it is present but cannot be read as an
        // integer, getAttributeIntValue returns the fallback 1 instead.
        int setting_view_type = 0;
        if (attrs != null) {
            int count = attrs.getAttributeCount();
            int id;
            for (int i = 0; i < count; i++) {
                id = attrs.getAttributeNameResource(i);
                if (id == R.attr.setting_name) {
                    setting_name = attrs.getAttributeValue(i);
                }
                if (id == R.attr.setting_view_type) {
                    setting_view_type = attrs.getAttributeIntValue(i, 1);
                }
            }
            // Logs both values, with the name possibly null, before they are copied into the
            // model.
            Log.d("当前的值是", setting_name + "====" + setting_view_type);
            mPushSetttingModel.setVideoType(setting_view_type);
            mPushSetttingModel.setName(setting_name);
        }

    }


}
