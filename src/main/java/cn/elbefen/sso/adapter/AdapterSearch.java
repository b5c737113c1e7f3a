/*
 * Adapts a list of tenant search results for a list widget, showing the tenantName of each result
 * in one row. addrest swaps in a new result set and notifies the widget, which then calls getCount
 * and getView.
 */
package cn.elbefen.sso.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elbefen.sso.R;
import cn.elbefen.sso.model.HostNameResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院搜索结果列表, 每行显示租户名称
 */
public class AdapterSearch extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter: addrest copies the entries of the list it gets rather than keeping
     * that list.
     */
    private List<HostNameResult> mList = new ArrayList<>();

    public AdapterSearch(Context context) {
        this.mContext = context;
    }

    /**
     * 用新结果替换列表并刷新
     */
    public void addrest(List<HostNameResult> list) {
        // Clearing first means a null argument empties the list instead of keeping old results.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change meaning after each addrest.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates the row layout only otherwise.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_search_sso, null);
        }
        TextView tv_search_name = (TextView) convertView.findViewById(R.id.tv_search_name);
        tv_search_name.setText(mList.get(position).tenantName);
        return convertView;
    }
}
