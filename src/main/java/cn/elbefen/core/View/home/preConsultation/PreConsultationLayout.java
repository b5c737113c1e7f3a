/*
 * Lists pre-consultation questionnaires for one department in a ListView. On attach or on a retry
 * from LoadStatusView, getList reads the department id from the host activity and requests the
 * list. It passes the result to the adapter and shows the empty or error state as needed. Tapping
 * a row posts that row's item over EventBus when NewIntentUtils.canNewIntent allows it.
 */
package cn.elbefen.core.View.home.preConsultation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.elbefen.core.Activity.PreConsultatioinActivity;
import cn.elbefen.core.Module.preConsultation.PreConsultationInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.PreConsultationNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.BaseTAdapter;
import cn.elbefen.uikit.loadstatus.LoadStatusView;
import cn.elbefen.uikit.utils.NewIntentUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 预问诊问卷列表：加载接诊科室的问卷，点一份问卷发出MSG_TYPE_PRECONSULTATION，由页面打开问卷网页。
 */
public class PreConsultationLayout extends FrameLayout implements LoadStatusView.CallBack {
    private ListView lv_pre_consultation;
    private LoadStatusView load_status_view;
    /**
     * Rows are read from mList, which is inherited from BaseTAdapter.
     */
    private PreConsultationAdapter mAdapter;

    public PreConsultationLayout(Context context) {
        super(context);
        initViews();
    }

    public PreConsultationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PreConsultationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_pre_consultation, this);
        lv_pre_consultation = (ListView) findViewById(R.id.lv_pre_consultation);
        load_status_view = (LoadStatusView) findViewById(R.id.load_status_view);
        load_status_view.setCallBack(this);
        mAdapter = new PreConsultationAdapter(getContext());
        lv_pre_consultation.setAdapter(mAdapter);
        lv_pre_consultation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NewIntentUtils.canNewIntent()) {
                    // The event carries the tapped PreConsultationInfo, looked up in the adapter
                    // by position.
                    EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_PRECONSULTATION", mAdapter.getItem(position)));
                }
            }
        });
    }

    /**
     * Loads once attached, when the host activity has read its department from the intent.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getList();
    }

    @Override
    public void onLoadStatusRefresh() {
        getList();
    }

    private void getList() {
        // Clears any earlier empty or error view before a new request.
        load_status_view.hideAllStatusView();
        // The cast means the host must be a PreConsultatioinActivity; any other context throws
        // ClassCastException.
        String deptId = ((PreConsultatioinActivity) getContext()).getDeptId();
        PreConsultationNetUtil.getPreConsultationList(deptId, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Unchecked cast, so the success payload must be a list of PreConsultationInfo.
                List<PreConsultationInfo> list = (List<PreConsultationInfo>) data;
                // addrest is called even for an empty list; the empty view is shown for zero
                // items.
                mAdapter.addrest(list);
                if (list.size() == 0) {
                    load_status_view.showEmptyViewIfNeeded();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Shows the error view; rows already in the adapter stay as they are.
                load_status_view.showErrorViewIfNeeded();
            }
        });
    }

    /**
     * Keeps its own context for inflating rows, since it is a static class with no access to the
     * layout.
     */
    private static class PreConsultationAdapter extends BaseTAdapter<PreConsultationInfo> {
        private Context context;

        PreConsultationAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when given one and inflates only when there is none.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pre_consultation, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_pre_consultation_name)).setText(mList.get(position).name);
            return convertView;
        }
    }
}
