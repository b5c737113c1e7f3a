/*
 * Container for the business-settings screen: each of the three constructors inflates
 * layout_businessseting into this FrameLayout and then looks up its LoadStatusView.
 */
package cn.elbefen.core.View.mine.businesssetting;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.elbefen.core.R;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

public class BusinessSetingLayout extends FrameLayout {
    /**
     * Public so code holding this layout can drive the load status view directly; it is assigned
     * during construction.
     */
    public LoadStatusView load_status_view;

    public BusinessSetingLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public BusinessSetingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public BusinessSetingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        // Inflating with this as root attaches the layout's views, which is why findViewById on
        // the next line can find the status view.
        inflate(context, R.layout.layout_businessseting, this);
        load_status_view = findViewById(R.id.load_status_view);
    }


}
