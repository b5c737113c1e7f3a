/*
 * Lists the TenantInfoStorage entries given through setData, one item_licensed_tenant row each,
 * showing fullGroupDomainName and tenantId. Tapping a row passes that row's entry to the
 * callback's onSuccess, and with a null callback taps do nothing. The adapter keeps its own copy
 * of the list. setData does not notify, so the caller must refresh the view after it.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.module.TenantInfoStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * 拥有执业资格的平台列表：点击一行时把该平台交给回调的onSuccess
 */
public class RecyclerViewTenantAdapter extends RecyclerView.Adapter<RecyclerViewTenantAdapter.TenantViewHolder> {
    private Context mContext;
    private IBaseCallBack mCallBack;
    /**
     * Never null: setData only clears and refills it.
     */
    private List<TenantInfoStorage> mTenantList = new ArrayList<>();

    public RecyclerViewTenantAdapter(Context context, IBaseCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    /**
     * Copies the list; the caller calls notifyDataSetChanged. A null list empties the adapter.
     */
    public void setData(List<TenantInfoStorage> list) {
        mTenantList.clear();
        if (list != null) {
            mTenantList.addAll(list);
        }
    }

    @Override
    public TenantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_licensed_tenant, parent, false);
        return new TenantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TenantViewHolder holder, int position) {
        // The entry is captured as final so the listener reports the item bound at this moment. A
        // new listener is set on every bind, replacing the one a recycled holder carried.
        final TenantInfoStorage infoStorage = mTenantList.get(position);
        holder.tv_tenant_name.setText(infoStorage.fullGroupDomainName);
        holder.tv_tenant_id.setText(infoStorage.tenantId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onSuccess(infoStorage);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTenantList.size();
    }

    /**
     * Static, so the holder keeps no reference to the adapter; it only caches the two text views.
     */
    static class TenantViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tenant_name;
        TextView tv_tenant_id;

        TenantViewHolder(View itemView) {
            super(itemView);
            tv_tenant_name = (TextView) itemView.findViewById(R.id.tv_tenant_name);
            tv_tenant_id = (TextView) itemView.findViewById(R.id.tv_tenant_id);
        }
    }
}
