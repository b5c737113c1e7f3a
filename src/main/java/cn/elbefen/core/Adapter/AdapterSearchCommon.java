/*
 * Lists SearchDataItem results through data binding. addrest replaces the rows and redraws.
 * getView reuses the binding attached to a recycled row or inflates a new one, then hands the
 * row's item to the binding after rewriting its mobile and idNo fields through CommonUtil.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.elbefen.core.Module.search.SearchDataItem;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.SearchMemberItemBinding;
import cn.elbefen.uikit.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearchCommon extends BaseAdapter {

    private Context context;

    private List<SearchDataItem> SearchDataItemList = new ArrayList<>();

    public AdapterSearchCommon(Context context) {
        this.context = context;
    }

    /**
     * The list is cleared before copying, so each call replaces all rows.
     */
    public void addrest(List<SearchDataItem> SearchDataItemList) {
        this.SearchDataItemList.clear();
        this.SearchDataItemList.addAll(SearchDataItemList);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return SearchDataItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return SearchDataItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchMemberItemBinding mSearchMemberItemBinding = null;

        // Rows made here carry their binding, so DataBindingUtil.getBinding on a recycled row
        // returns it. With a null parent, the attach flag passed to inflate has no effect.
        if (convertView == null) {

            mSearchMemberItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_search_common_list_item, null, true);
            convertView = mSearchMemberItemBinding.getRoot();

        } else {

            mSearchMemberItemBinding = DataBindingUtil.getBinding(convertView);
        }

        // The returned strings are stored back on the item, which is the same object the caller
        // passed to addrest, so the caller sees the rewritten values too.
        SearchDataItemList.get(position).mobile = CommonUtil.getPhone(SearchDataItemList.get(position).mobile);
        SearchDataItemList.get(position).idNo = CommonUtil.getID(SearchDataItemList.get(position).idNo);
        mSearchMemberItemBinding.setMSearchDataItem(SearchDataItemList.get(position));

        return convertView;
    }

}
