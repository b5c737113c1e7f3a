/*
 * Backs a grid of home navigation entries, each with an icon and a name, as a classic BaseAdapter.
 * addRest refills the internal list and notifies the grid. getView inflates item_home_navigation
 * only when no recycled cell is given. It keeps the cell's two views in a ViewHolder stored as the
 * cell's tag, so later binds skip findViewById.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.core.Module.home.HomeNavigationItem;
import cn.elbefen.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页导航菜单的网格：每格一个图标和菜单名
 */
public class HomeNavigtionAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and never null; only addRest changes its contents.
     */
    private List<HomeNavigationItem> mHomeNavigationItemList = new ArrayList<>();
    private Context context;

    public HomeNavigtionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents with a copy of the given list, so grid position i is list item i.
     */
    public void addRest(List<HomeNavigationItem> mHomeNavigationItemList) {
        this.mHomeNavigationItemList.clear();
        this.mHomeNavigationItemList.addAll(mHomeNavigationItemList);
        notifyDataSetChanged();
    }

    /**
     * Caches the two child views of one grid cell so that rebinding does not search the view tree.
     */
    class ViewHolder {
        ImageView iv_home_navigation_icon;
        TextView tv_home_navigation_name;
    }

    @Override
    public int getCount() {
        return mHomeNavigationItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHomeNavigationItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay tied to an item across addRest.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_navigation, parent, false);
            mViewHolder.iv_home_navigation_icon = (ImageView) convertView.findViewById(R.id.iv_home_navigation_icon);
            mViewHolder.tv_home_navigation_name = (TextView) convertView.findViewById(R.id.tv_home_navigation_name);
            convertView.setTag(mViewHolder);
        } else {
            // For a recycled cell, the tag is the ViewHolder attached when the cell was first
            // inflated.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        HomeNavigationItem item = mHomeNavigationItemList.get(position);
        // An item whose menuId matched no icon keeps resid 0, and then shows no icon.
        if (item.resid != 0) {
            mViewHolder.iv_home_navigation_icon.setImageResource(item.resid);
        } else {
            // The icon is cleared here because a recycled cell may still show the previous item's
            // icon.
            mViewHolder.iv_home_navigation_icon.setImageDrawable(null);
        }
        mViewHolder.tv_home_navigation_name.setText(item.name);
        return convertView;
    }
}
