/*
 * A FrameLayout that inflates the search bar into itself from each constructor and opens
 * SearchDoctorPattientActivity when the bar is tapped.
 */
package cn.elbefen.core.View.home.inquiry;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.elbefen.core.Activity.SearchDoctorPattientActivity;
import cn.elbefen.core.R;
import cn.elbefen.uikit.utils.NewIntentUtils;

/**
 * 订单管理列表上方的搜索栏：点击打开按医生或患者姓名搜索订单的页面
 */
public class SearchDoctorPatttientLayout extends FrameLayout {

    public SearchDoctorPatttientLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public SearchDoctorPatttientLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public SearchDoctorPatttientLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        // Passing this as the root attaches the inflated bar as a child, which lets the
        // findViewById call below find the row inside it.
        inflate(context, R.layout.layout_search_doctor_patient_bar, this);
        findViewById(R.id.rl_search_doctor_patient).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // NewIntentUtils.canNewIntent gates the launch, so a tap it rejects starts
                // nothing.
                if (NewIntentUtils.canNewIntent()) {
                    // No FLAG_ACTIVITY_NEW_TASK is added, so the view's context is expected to be
                    // an Activity.
                    getContext().startActivity(new Intent(getContext(), SearchDoctorPattientActivity.class));
                }
            }
        });
    }
}
