/*
 * Search bar view that inflates its layout into itself and opens the doctor search screen when
 * tapped. Each of the three constructors runs initWidget, so the bar is wired the same way whether
 * it is built in code or from XML.
 */
package cn.elbefen.core.View.mine.telephonelist;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.elbefen.core.Activity.SearchDoctorActivity;
import cn.elbefen.core.R;
import cn.elbefen.uikit.utils.NewIntentUtils;

/**
 * 通讯录列表头部的搜索栏：点击打开搜索医生页面
 */
public class SearchDoctorLayout extends FrameLayout {

    public SearchDoctorLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public SearchDoctorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public SearchDoctorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        // Inflating with this as parent attaches the bar's views under the FrameLayout, so the
        // findViewById below can reach them.
        inflate(context, R.layout.layout_search_doctor_bar, this);
        findViewById(R.id.rl_search_doctor).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // canNewIntent gates the start. When it returns false the tap does nothing.
                if (NewIntentUtils.canNewIntent()) {
                    getContext().startActivity(new Intent(getContext(), SearchDoctorActivity.class));
                }
            }
        });
    }
}
