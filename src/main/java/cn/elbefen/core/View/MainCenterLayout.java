/*
 * A frame layout whose content is inflated from layout_main_center; all three constructors pass
 * straight through to BaseFrameLayout.
 */
package cn.elbefen.core.View;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseFrameLayout;

public class MainCenterLayout extends BaseFrameLayout {
    public MainCenterLayout(@NonNull Context context) {
        super(context);
    }

    public MainCenterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainCenterLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initWidget(Context context) {
        // Inflating with this as the root attaches the layout's views as children of this frame.
        inflate(context, R.layout.layout_main_center, this);
    }
}
