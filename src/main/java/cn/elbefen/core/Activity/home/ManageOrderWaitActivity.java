/*
 * Shows a list for one appointment state and provides a Builder that starts this screen with a
 * plain Intent carrying no extras. onCreate inflates the layout, then finds the list view. It then
 * passes that view a display type from OnChatModel together with a state filter. The view must be
 * found before setOnline is called, or the call has nothing to act on.
 */
package cn.elbefen.core.Activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.core.View.home.inquiry.OnChatModel;
import cn.elbefen.core.View.home.inquiry.OnLineLookInquityTimeOutLayout;
import cn.elbefen.uikit.BaseActivity;

/**
 * 挂号未应列表
 */
public class ManageOrderWaitActivity extends BaseActivity {


    private OnLineLookInquityTimeOutLayout mOnLineLookInquityTimeOutLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage_wait);

        mOnLineLookInquityTimeOutLayout = findViewById(R.id.mOnLineLookInquityTimeOutLayout);
        // The filter is an array; here it holds the single state 2, which setOnline receives
        // together with the display type.
        int[] appointmentStates = new int[]{2};
        //设置显示类型
        mOnLineLookInquityTimeOutLayout.setOnline(OnChatModel.ORDER_MANANGE_TIMEOUT.getNameType(), appointmentStates);
    }


    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private Intent build() {
            Intent intent = new Intent(context, ManageOrderWaitActivity.class);
            return intent;
        }

        public void launch() {

            context.startActivity(build());
        }
    }

}
