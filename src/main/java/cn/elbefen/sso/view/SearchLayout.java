/*
 * Provides a search panel that looks up tenants by name. Typing in the input, the keyboard search
 * action and pull-to-refresh all call getDate, which sends the current text to
 * SsoNetUtil.getTenantInfoByName. The callback refills the shared mHostNameResultList, filtered to
 * one tenant id when requested, and hands it to AdapterSearch. It then switches between the list
 * and the empty or error views of LoadStatusView. Tapping a row reads that same list by position
 * and reports the chosen tenant to the listener set through setOnItemEnvIdLisener, while the
 * no-hotel label opens NoHotelActivity.
 */
package cn.elbefen.sso.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.sso.Activity.NoHotelActivity;
import cn.elbefen.sso.R;
import cn.elbefen.sso.adapter.AdapterSearch;
import cn.elbefen.sso.model.HostNameResult;
import cn.elbefen.sso.model.HostNamerequest;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

public class SearchLayout extends FrameLayout implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener,AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ListView lv_login_search_list;
    private TextView txt_search_login_cancel;
    private EditText txt_login_search_input;
    private SwipeRefreshLayout login_search_swipe_layout;
    private LoadStatusView login_load_status_view;
    private TextView tv_no_hotel;
    /**
     * Backs both the adapter update and the row-click lookup; each successful non-null response
     * clears and refills this same list in place.
     */
    private List<HostNameResult> mHostNameResultList = new ArrayList<>();

    private AdapterSearch mAdapterSearch;
    /**
     * When true, getDate keeps only results whose tenantId is 1015; it is read when each response
     * arrives, not when the request is sent.
     */
    private boolean isSpecificTenant;

    public SearchLayout(@NonNull Context context) {
        super(context);
        initUI(context);
    }

    public SearchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public SearchLayout(@NonNull Context context, @Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    /**
     * Inflates layout_search_sso into this view and wires every listener to this object, then
     * starts with the list hidden and the empty status shown before focusing the input and asking
     * for the soft keyboard.
     */
    public void initUI(Context mContext){
        inflate(mContext, R.layout.layout_search_sso, this);
        login_search_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.login_search_swipe_layout);
        lv_login_search_list = (ListView) findViewById(R.id.lv_login_search_list);
        login_load_status_view = (LoadStatusView) findViewById(R.id.login_load_status_view);
        txt_login_search_input = (EditText) findViewById(R.id.txt_login_search_input);
        txt_search_login_cancel = (TextView) findViewById(R.id.txt_search_login_cancel);
        tv_no_hotel = (TextView) findViewById(R.id.tv_no_hotel);
        mAdapterSearch = new AdapterSearch(getContext());
        lv_login_search_list.setAdapter(mAdapterSearch);
        txt_search_login_cancel.setOnClickListener(this);
        txt_login_search_input.addTextChangedListener(this);
        txt_login_search_input.setOnEditorActionListener(this);
        lv_login_search_list.setOnItemClickListener(this);
        tv_no_hotel.setOnClickListener(this);
        login_search_swipe_layout.setOnRefreshListener(this);
        lv_login_search_list.setVisibility(View.GONE);
        login_load_status_view.showEmptyViewIfNeeded();
        txt_login_search_input.setFocusable(true);
        txt_login_search_input.requestFocus();
        // isFocused reflects the requestFocus just made, and that value decides whether the
        // delayed task shows or hides the keyboard.
        onFocusChange(txt_login_search_input.isFocused());
    }

    /**
     * 是否需要特殊的租户
     */
    public void setSpecificTenant(boolean isSpecificTenant){
        this.isSpecificTenant = isSpecificTenant;
    }

    /**
     * Runs the keyboard change 100 ms later on a Handler bound to the calling thread's Looper, so
     * the calling thread must have one; true toggles the soft input, false hides it using the
     * input's window token.
     */
    private void onFocusChange(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) txt_login_search_input.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(txt_login_search_input.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_no_hotel){
            new NoHotelActivity.Builder(getContext()).launch();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Every edit starts a new request with the full current text, so answers to several keystrokes
     * may arrive and each successful one replaces the list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        getDate();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed; returning false for other actions lets the
        // editor apply its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Emptying the list first means a row tap during the request finds nothing, because
            // startLogin checks the list size.
            mHostNameResultList.clear();
            getDate();
            return true;
        }
        return false;
    }

    /**
     * With empty input this only stops the refresh spinner and leaves the current list and status
     * as they are; on the request path every outcome also stops the spinner.
     */
    public void getDate() {
        String searchText = txt_login_search_input.getText().toString();
        if (searchText != null && searchText.length() != 0) {
            SsoNetUtil.getTenantInfoByName(new HostNamerequest(searchText), new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    login_search_swipe_layout.setRefreshing(false);
                    // A null body counts as no match: the list is hidden and the empty view shown,
                    // but mHostNameResultList keeps its previous entries.
                    if (data == null) {
                        lv_login_search_list.setVisibility(View.GONE);
                        login_load_status_view.showEmptyViewIfNeeded();
                    } else {
                        List<HostNameResult> mHostNameResult = (List<HostNameResult>) data;
                        if (mHostNameResult != null) {
                            // For example, results with tenant ids 1015, 1020 and 1015 leave two
                            // entries when isSpecificTenant is true, and all three otherwise.
                            if(SearchLayout.this.isSpecificTenant){
                                // only keep results of the specific tenant
                                List<HostNameResult> specificList = new ArrayList<>();
                                for (HostNameResult bean : mHostNameResult) {
                                    if (bean.tenantId == 1015) {
                                        specificList.add(bean);
                                    }
                                }
                                mHostNameResultList.clear();
                                mHostNameResultList.addAll(specificList);
                            }else{
                                mHostNameResultList.clear();
                                mHostNameResultList.addAll(mHostNameResult);
                            }
                            // The two size checks exclude each other: zero results hide the list
                            // and show the empty view, while one or more show the list and hide
                            // every status view.
                            if (mHostNameResultList.size() == 0) {
                                lv_login_search_list.setVisibility(View.GONE);
                                login_load_status_view.showEmptyViewIfNeeded();
                            }
                            if (mHostNameResultList.size() > 0) {
                                lv_login_search_list.setVisibility(View.VISIBLE);
                                login_load_status_view.hideAllStatusView();
                            }
                            // Runs for an empty result too, so the adapter also receives the
                            // emptied list.
                            mAdapterSearch.addrest(mHostNameResultList);
                        }
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // A failure hides the list and shows the error view; mHostNameResultList is
                    // not cleared here.
                    login_search_swipe_layout.setRefreshing(false);
                    lv_login_search_list.setVisibility(View.GONE);
                    login_load_status_view.showErrorViewIfNeeded();
                }
            });
        } else {
            login_search_swipe_layout.setRefreshing(false);
        }
    }

    /**
     * Empties only the backing list; the adapter, list visibility and status view are left
     * unchanged.
     */
    public void clear() {
        if (mHostNameResultList != null) {
            mHostNameResultList.clear();
        }
    }

    @Override
    public void onRefresh() {
        getDate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startLogin(position);
    }

    /**
     * Ignores a position at or past the end of mHostNameResultList and does nothing when no
     * listener is set; otherwise it passes that row's domain, tenant id, name and app type.
     */
    public void startLogin(int position) {
        if (mHostNameResultList.size() > position) {
            int tenantId = mHostNameResultList.get(position).tenantId;
            if(mOnItemEnvIdLisener != null){
                mOnItemEnvIdLisener.onItemEnvid(mHostNameResultList.get(position).defaultDomainName,tenantId,mHostNameResultList.get(position).tenantName, mHostNameResultList.get(position).appType);
            }
        }
    }

    private OnItemEnvIdLisener mOnItemEnvIdLisener;

    public void setOnItemEnvIdLisener(OnItemEnvIdLisener mOnItemEnvIdLisener) {
        this.mOnItemEnvIdLisener = mOnItemEnvIdLisener;
    }

    /**
     * Receives the tenant picked in the result list.
     */
    public interface OnItemEnvIdLisener {
        void onItemEnvid(String defaultDomainName,int tenantId,String tenantName,String appType);
    }


}
