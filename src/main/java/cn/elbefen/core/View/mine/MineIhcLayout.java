/*
 * Lists IhcItem records in a ListView, with a LoadStatusView that takes the list's place for empty
 * and error states. initWidget inflates the layout, attaches the adapter, registers this view as
 * the status view's callback and then requests data from the member presenter factory. The
 * presenter reports back through the OnPresentMemberIhcService callbacks: onSuccess replaces the
 * stored list and feeds the adapter, while onList, onNoList and onFail switch which of the two
 * views is visible. A refresh from the status view simply calls getDate again.
 */
package cn.elbefen.core.View.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.elbefen.core.Adapter.MineIhcAdapter;
import cn.elbefen.core.Module.mine.IhcItem;
import cn.elbefen.core.R;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberEnum;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberFacory;
import cn.elbefen.core.mvp.message.service.OnPresentMemberIhcService;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p/>
 * 文件描述：我的 Ihc 列表
 * <p/>
 */
public class MineIhcLayout extends FrameLayout implements LoadStatusView.CallBack, OnPresentMemberIhcService {

    private ListView mine_ihc_list;
    private LoadStatusView load_status_view;
    /**
     * Copy of the last non-null result. Only onSuccess fills it, and getListSize reports its size
     * to the presenter.
     */
    private List<IhcItem> IhcItemList = new ArrayList<>();
    private MineIhcAdapter mMineIhcAdapter;

    public MineIhcLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public MineIhcLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public MineIhcLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    public void initWidget(Context context) {
        inflate(context, R.layout.layout_ihc_mine, this);
        mine_ihc_list = (ListView) findViewById(R.id.mine_ihc_list);
        load_status_view = (LoadStatusView) findViewById(R.id.load_status_view);
        mMineIhcAdapter = new MineIhcAdapter(getContext());
        mine_ihc_list.setAdapter(mMineIhcAdapter);
        load_status_view.setCallBack(this);
        getDate();
    }

    public void getDate() {
        OnPresentService mOnPresentService = OnPresenterMemberFacory.getChatService(OnPresenterMemberEnum.MESSAGE_IHC_SP_LIST.getNameType());
        if (mOnPresentService != null) {
            mOnPresentService.setOnPreCallback(this);
            // A fresh empty Object is passed as the request argument, because this query takes no
            // parameters from the view.
            mOnPresentService.onApply(new Object());
        }
    }

    @Override
    public void onLoadStatusRefresh() {
        // Retry from the empty or error screen reruns the same request.
        getDate();
    }

    @Override
    public void onNoList() {
        // The status view and the list are kept mutually exclusive: exactly one is VISIBLE and the
        // other GONE.
        load_status_view.setVisibility(VISIBLE);
        load_status_view.showEmptyViewIfNeeded();
        mine_ihc_list.setVisibility(GONE);
    }

    @Override
    public void onList() {
        load_status_view.setVisibility(GONE);
        mine_ihc_list.setVisibility(VISIBLE);
    }

    @Override
    public int getListSize() {
        return IhcItemList.size();
    }

    @Override
    public void onSuccess(Object mObject) {
        // Unchecked cast to List<IhcItem>. A null result is ignored, so the current content stays
        // on screen.
        List<IhcItem> patientResultList = (List<IhcItem>) mObject;
        if (patientResultList != null) {
            // Clearing before addAll replaces the stored list, so repeated refreshes do not pile
            // up duplicates and getListSize matches the latest reply.
            IhcItemList.clear();
            IhcItemList.addAll(patientResultList);
            mMineIhcAdapter.addRest(patientResultList);
        }
    }

    @Override
    public void onFail() {
        // On failure the error state replaces the list until a refresh succeeds.
        load_status_view.setVisibility(VISIBLE);
        load_status_view.showErrorViewIfNeeded();
        mine_ihc_list.setVisibility(GONE);
    }

    @Override
    public void onToastMessage(String message) {
        // The toast is shown only while a context is available.
        if(getContext()!=null){
            Toast.makeText(getContext(),message,Toast.LENGTH_LONG).show();
        }
    }
}
