/*
 * Inflates the push setting layout resource into this frame. The three constructors only pass
 * through to the base frame layout, and initWidget holds all of the setup.
 */
package cn.elbefen.core.View.mine.pushsetting;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseFrameLayout;

public class PushSetttingLayout extends BaseFrameLayout {
    public PushSetttingLayout(@NonNull Context context) {
        super(context);
    }

    public PushSetttingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PushSetttingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // Passing this as the root attaches the inflated views directly to this layout, with no
        // extra wrapper.
        inflate(context, R.layout.layout_push_settting,this);
    }
}
