/*
 * Shows a global-switch entry whose name and host come from the switch_name and switch_host XML
 * attributes. initWidget inflates layout_switch_global through data binding and binds a new
 * SwitchGloabl model to it. init then writes the attribute values into that model, so the bound
 * layout shows them.
 */
package cn.elbefen.sso.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.mvvm.SwitchGlobalBinding;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.SwitchGloabl;
import cn.elbefen.uikit.BaseFrameLayout;

public class SwitchGlobalLayout extends BaseFrameLayout {

    private SwitchGloabl mSwitchGloabl;

    /**
     * Does not call init, so a view built in code this way never gets its name or host from
     * attributes.
     */
    public SwitchGlobalLayout(@NonNull Context context) {
        super(context);
    }

    public SwitchGlobalLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SwitchGlobalLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void initWidget(Context mContext) {
        SwitchGlobalBinding mSwitchGlobalBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_switch_global,this,true);
        mSwitchGloabl = new SwitchGloabl();
        mSwitchGlobalBinding.setMSwitchGloabl(mSwitchGloabl);
    }

    /**
     * Needs mSwitchGloabl to exist already, and it is created only in initWidget. Attributes are
     * matched by resource id; a repeated attribute keeps its last value, and a missing one is
     * written to the model as null.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            int count = attrs.getAttributeCount();
            String switch_name = null;
            String switch_host = null;
            for (int i = 0; i < count; i++) {
                int attrResId = attrs.getAttributeNameResource(i);
                if (attrResId == R.attr.switch_name) {
                    switch_name = attrs.getAttributeValue(i);
                }
                if (attrResId == R.attr.switch_host) {
                    switch_host = attrs.getAttributeValue(i);
                }
            }
            mSwitchGloabl.setGlobalHost(switch_host);
            mSwitchGloabl.setGlobalName(switch_name);
        }
    }
}
