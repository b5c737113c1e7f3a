/*
 * Provides a patient search screen with a text box, clear and cancel buttons, and a
 * pull-to-refresh ListView backed by a status view, paging by item offset rather than by page
 * number. Typing, the keyboard search action, pull-down and the status view's retry set offset to
 * 0 and call getDate. Pull-up adds 10 first, unless everything is already loaded. getDate sends a
 * MemberDetailRequest, with the input as patientParam, through a service from
 * OnPresenterSearchFacory, which reports back to onSuccess, onFail and onToastMessage. Returned
 * TeletextOrderInfo items accumulate across pages, and totalCount from the latest response decides
 * when load-more stops.
 */
package cn.elbefen.core.View.search;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.Adapter.AdapterSearchPatient;
import cn.elbefen.core.Module.teletext.TeletextCardInfoList;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.mvp.search.factory.OnPresenterSearchEnum;
import cn.elbefen.core.mvp.search.factory.OnPresenterSearchFacory;
import cn.elbefen.core.netmodel.member.request.MemberDetailRequest;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchPatientLayout extends FrameLayout implements View.OnClickListener, OnPreCallback, OnRefreshListener, OnLoadMoreListener, LoadStatusView.CallBack {
    private EditText txt_search_common_input;
    private ImageView search_common_clear;
    private TextView txt_search_common_cancel;
    private ListView lv_serch_common_item_list;
    private LoadStatusView load_status_view;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Receives the whole accumulated list on each success, not only the latest page.
     */
    private AdapterSearchPatient mAdapterSearchCommon;
    /**
     * An item offset: 0 for the first page, then 10, 20, and so on.
     */
    private int offset = 0;
    /**
     * Holds every item loaded for the current query across all pages; a response for offset 0
     * clears it first.
     */
    private List<TeletextOrderInfo> mSearchDataItemList = new ArrayList<>();
    /**
     * The total reported by the latest successful response, compared with the list size to stop
     * load-more.
     */
    private int totalCount = 0;

    public SearchPatientLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public SearchPatientLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public SearchPatientLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        // Attaching to this view lets the findViewById calls below find the inflated children, so
        // they must follow it.
        inflate(context, R.layout.layout_search_common, this);
        txt_search_common_input = (EditText) findViewById(R.id.txt_search_common_input);
        search_common_clear = (ImageView) findViewById(R.id.search_common_clear);
        txt_search_common_cancel = (TextView) findViewById(R.id.txt_search_common_cancel);
        lv_serch_common_item_list = (ListView) findViewById(R.id.lv_serch_common_item_list);
        load_status_view = (LoadStatusView) findViewById(R.id.load_status_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_layout);
        mAdapterSearchCommon = new AdapterSearchPatient(getContext());
        lv_serch_common_item_list.setAdapter(mAdapterSearchCommon);
        setWidgetListener();
    }

    private void setWidgetListener() {
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        search_common_clear.setOnClickListener(this);
        txt_search_common_cancel.setOnClickListener(this);
        load_status_view.setCallBack(this);
        txt_search_common_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every edit, including clearing the text, sends a new request starting from offset
            // 0.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                offset = 0;
                getDate();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        txt_search_common_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean ishandle = false;
                // Only the keyboard's search action is consumed; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ishandle = true;
                    offset = 0;
                    getDate();
                }
                return ishandle;
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_common_clear) {
            // setText fires the TextWatcher, so clearing also resets offset to 0 and requests
            // results for the empty input.
            txt_search_common_input.setText("");
        }
        if (view.getId() == R.id.txt_search_common_cancel) {
            // The cast assumes an Activity context; finishing that Activity closes the search
            // screen.
            if (getContext() != null) {
                ((Activity) getContext()).finish();
            }
        }
    }

    /**
     * Builds a MemberDetailRequest with page size 10 and the current offset, so after two
     * load-mores it sends offset 20. If the factory returns no service, nothing is sent and no
     * callback arrives.
     */
    public void getDate() {
        if (txt_search_common_input != null) {
            String keyword = txt_search_common_input.getText().toString();

            MemberDetailRequest mMemberDetailRequest = new MemberDetailRequest();
            mMemberDetailRequest.pageSize = 10;
            mMemberDetailRequest.offset = offset;
            mMemberDetailRequest.patientParam = keyword;
            OnPresentService mOnPresentService = OnPresenterSearchFacory.getChatService(OnPresenterSearchEnum.SEARCCH_HOME_VIEEO_IMAGE_PATIENT.getNameType());
            if (mOnPresentService != null) {
                // The callback is set before onApply so that the response reaches this view.
                mOnPresentService.setOnPreCallback(this);
                mOnPresentService.onApply(mMemberDetailRequest);
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        TeletextCardInfoList mSearchDataList = (TeletextCardInfoList) object;
        totalCount = mSearchDataList.totalCount;
        // A response at offset 0 replaces the list instead of extending it, and it ends any
        // pull-down refresh animation.
        if (offset == 0) {
            mSearchDataItemList.clear();
            mSmartRefreshLayout.finishRefresh();
        }
        mSearchDataItemList.addAll(mSearchDataList.resultList);
        mAdapterSearchCommon.addrest(mSearchDataItemList);
        if (mSearchDataItemList.size() == 0) {
            load_status_view.showEmptyViewIfNeeded();
            load_status_view.setVisibility(View.VISIBLE);
            lv_serch_common_item_list.setVisibility(View.GONE);
        }
        if (mSearchDataItemList.size() > 0) {
            load_status_view.hideAllStatusView();
            load_status_view.setVisibility(View.GONE);
            lv_serch_common_item_list.setVisibility(View.VISIBLE);
        }
        // Load-more responses end the footer animation. With totalCount 23, offsets 0, 10 and 20
        // return 10, 10 and 3 items, so after offset 20 the size is 23 and the footer shows no
        // more data; after offset 10, size 20 keeps load-more enabled.
        if (offset != 0) {
            if (totalCount <= mSearchDataItemList.size()) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (totalCount > mSearchDataItemList.size()) {
                mSmartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onFail() {
        if (offset != 0) {
            // Undoes the step from onLoadMore so the next pull-up retries the same offset. A
            // failure at offset 20 returns it to 10, and the next load-more sends 20 again.
            offset -= 10;
            mSmartRefreshLayout.finishLoadMore();
        } else {
            mSmartRefreshLayout.finishRefresh();
        }
        // The list is hidden behind the error view, but loaded items remain in mSearchDataItemList
        // until the next response at offset 0 clears them.
        load_status_view.showErrorViewIfNeeded();
        load_status_view.setVisibility(View.VISIBLE);
        lv_serch_common_item_list.setVisibility(View.GONE);
    }

    @Override
    public void onToastMessage(String showMsg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), showMsg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        offset = 0;
        getDate();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only exact equality stops here without a request. For example, totalCount 7 with 7 items
        // loaded from offset 0 marks no more data at once.
        if (totalCount == mSearchDataItemList.size()) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // The offset advances by the page size before getDate, so the request asks for the
            // next 10 items; onFail subtracts it back on failure.
            offset += 10;
            getDate();
        }
    }

    @Override
    public void onLoadStatusRefresh() {
        // A retry from the status view, after either an error or an empty result, restarts at
        // offset 0.
        offset = 0;
        getDate();
    }

}
