/*
 * Provides a search screen as a FrameLayout, with a text box, a clear button, a cancel button, and
 * a pull-to-refresh ListView of results backed by a status view for empty and error states.
 * Typing, the keyboard search action, pull-down and the status view's retry all reset page to 1
 * and call getDate. Pull-up advances page first, unless everything is already loaded. getDate
 * sends the request through a service from OnPresenterSearchFacory, which reports back to
 * onSuccess, onFail and onToastMessage. Results accumulate in mSearchDataItemList across pages,
 * and totalCount from the latest response decides when load-more stops.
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

import cn.elbefen.core.Adapter.AdapterSearchCommon;
import cn.elbefen.core.Module.search.SearchDataItem;
import cn.elbefen.core.Module.search.SearchDataList;
import cn.elbefen.core.Net.Request.SearchDataRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.mvp.search.factory.OnPresenterSearchEnum;
import cn.elbefen.core.mvp.search.factory.OnPresenterSearchFacory;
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

public class SearchCommonLayout extends FrameLayout implements View.OnClickListener, OnPreCallback, OnRefreshListener, OnLoadMoreListener, LoadStatusView.CallBack {
    private EditText txt_search_common_input;
    private ImageView search_common_clear;
    private TextView txt_search_common_cancel;
    private ListView lv_serch_common_item_list;
    private LoadStatusView load_status_view;
    private SmartRefreshLayout mSmartRefreshLayout;
    private AdapterSearchCommon mAdapterSearchCommon;
    /**
     * The page number sent as the offset: 1 for the first page, then 2,
     * 3, and so on.
     */
    private int page = 1;

    /**
     * Holds every item loaded for the current query across all pages. It is cleared only when a
     * first-page response arrives, and the adapter is given this whole list, not just the newest
     * page.
     */
    private List<SearchDataItem> mSearchDataItemList = new ArrayList<>();
    /**
     * The total reported by the latest successful response. Load-more stops once the accumulated
     * list reaches it.
     */
    private int totalCount = 0;

    public SearchCommonLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public SearchCommonLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public SearchCommonLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        // The three-argument inflate attaches the layout to this view, so the findViewById calls
        // below search inside it and must come after it.
        inflate(context, R.layout.layout_search_common, this);
        txt_search_common_input = (EditText) findViewById(R.id.txt_search_common_input);
        search_common_clear = (ImageView) findViewById(R.id.search_common_clear);
        txt_search_common_cancel = (TextView) findViewById(R.id.txt_search_common_cancel);
        lv_serch_common_item_list = (ListView) findViewById(R.id.lv_serch_common_item_list);
        load_status_view = (LoadStatusView) findViewById(R.id.load_status_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_layout);
        mAdapterSearchCommon = new AdapterSearchCommon(getContext());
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

            // Every edit, including clearing the text, sends a new request starting from page 1.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                page = 1;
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
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ishandle = true;
                    page = 1;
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
            // setText fires the TextWatcher, so clearing also resets page to 1 and requests
            // results for the now empty input.
            txt_search_common_input.setText("");
        }
        if (view.getId() == R.id.txt_search_common_cancel) {
            if (getContext() != null) {
                ((Activity) getContext()).finish();
            }
        }
    }

    /**
     * Builds a request for the current input with page size fixed at 10 and offset set to
     * page. For example, after two load-mores the offset is "3". If the factory returns no
     * service, nothing is sent and no callback arrives.
     */
    public void getDate() {
        if (txt_search_common_input != null) {
            String keyword = txt_search_common_input.getText().toString();

            SearchDataRequest mSearchDataRequest = new SearchDataRequest();
            mSearchDataRequest.keyword = keyword;
            mSearchDataRequest.pagesize = String.valueOf(10);
            mSearchDataRequest.offset = String.valueOf(page);
            OnPresentService mOnPresentService = OnPresenterSearchFacory.getChatService(OnPresenterSearchEnum.SEARCH_COMMON.getNameType());
            if (mOnPresentService != null) {
                // The callback is set before onApply so that the response reaches this view's
                // onSuccess or onFail.
                mOnPresentService.setOnPreCallback(this);
                mOnPresentService.onApply(mSearchDataRequest);
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        SearchDataList mSearchDataList = (SearchDataList) object;
        totalCount = mSearchDataList.totalCount;
        // A first-page response replaces the list rather than extending it, and it ends the
        // pull-down refresh animation if one is running.
        if (page == 1) {
            mSearchDataItemList.clear();
            mSmartRefreshLayout.finishRefresh();
        }
        mSearchDataItemList.addAll(mSearchDataList.mSearchDataItem);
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
        // Load-more responses end the footer animation. With totalCount 25 and pages of 10, 10 and
        // 5, the third response leaves size 25, so the footer shows no more data; after the second
        // response, size 20 is below 25 and load-more stays enabled.
        if (page != 1) {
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
        // A failed load-more steps page back so the next pull-up requests the same page again. For
        // example, a failure on page 3 leaves page at 2, and the next load-more sends 3 again.
        if (page == 1) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            page--;
            mSmartRefreshLayout.finishLoadMore();
        }
        // The error view replaces the list even when earlier pages are loaded. Those items stay in
        // mSearchDataItemList until the next first-page response clears them.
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
        page = 1;
        getDate();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only an exact match between totalCount and the list size stops the request here. For
        // example, totalCount 8 with 8 items loaded from page 1 marks no more data without sending
        // anything.
        if (totalCount == mSearchDataItemList.size()) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // page is incremented before getDate so the request carries the next page number;
            // onFail undoes this if the request fails.
            page++;
            getDate();
        }
    }

    @Override
    public void onLoadStatusRefresh() {
        // A retry from the status view, after either an error or an empty result, restarts from
        // page 1.
        page = 1;
        getDate();
    }
}
