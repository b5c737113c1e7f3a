/*
 * Holds the rows of a list adapter in a list the adapter owns. addrest swaps in new contents and
 * notifies the list view, and count, item and id all read that list, so a subclass only has to
 * build row views.
 */
package cn.elbefen.uikit;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView适配器基类：数据放在mList里，子类只需实现getView
 */
public abstract class BaseTAdapter<T> extends BaseAdapter {

    protected List<T> mList = new ArrayList<>();

    public BaseTAdapter(Context context) {
    }

    /**
     * 用新数据替换全部数据并刷新
     */
    public void addrest(List<T> list) {
        mList.clear();
        // A null argument leaves the adapter empty.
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
        return position;
    }
}
