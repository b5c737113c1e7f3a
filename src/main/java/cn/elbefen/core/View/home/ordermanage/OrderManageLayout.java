/*
 * Provides the order management screen as a frame layout that holds R.layout.layout_order_manage.
 * The base class handles construction, and this class only supplies the layout through the
 * initWidget override.
 */
package cn.elbefen.core.View.home.ordermanage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseFrameLayout;

public class OrderManageLayout extends BaseFrameLayout {

    public OrderManageLayout(@NonNull Context context) {
        super(context);
    }

    public OrderManageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderManageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // Inflates the order management layout into this view as its child content.
        inflate(context, R.layout.layout_order_manage, this);
    }
}
