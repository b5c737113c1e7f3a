/*
 * Shows one list row per MineIhcListItem with the patient's avatar, name, mobile and
 * intervalLastStr text. addRest replaces the whole backing list and redraws. getView fills either
 * a freshly inflated row or a recycled one whose child views are kept in a holder on the view tag.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.core.Module.mine.MineIhcListItem;
import cn.elbefen.core.R;
import cn.elbefen.uikit.utils.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterMineIhcList extends BaseAdapter {

    private Context context;

    private List<MineIhcListItem> resultList = new ArrayList<>();

    public AdapterMineIhcList(Context context) {
        this.context = context;
    }

    /**
     * The list is cleared before copying, so each call replaces the rows rather than appending.
     * Later changes to the passed list itself do not reach the adapter.
     */
    public void addRest(List<MineIhcListItem> resultList) {
        this.resultList.clear();
        this.resultList.addAll(resultList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineIhcViewHolder viewHolder = null;
        // A null convertView means a new row, so it is inflated, its four child views are looked
        // up once and kept in a holder on the tag. A recycled row reads that holder back instead
        // of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_ihc_list, null);
            viewHolder = new MineIhcViewHolder();
            viewHolder.iv_mine_ihc_item_list = (ImageView) convertView.findViewById(R.id.iv_mine_ihc_item_list);
            viewHolder.tv_mine_ihc_list_name = (TextView) convertView.findViewById(R.id.tv_mine_ihc_list_name);
            viewHolder.tv_mine_ihc_list_recore = (TextView) convertView.findViewById(R.id.tv_mine_ihc_list_recore);
            viewHolder.tv_mine_ihc_list_phone = (TextView) convertView.findViewById(R.id.tv_mine_ihc_list_phone);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MineIhcViewHolder) convertView.getTag();
        }

        MineIhcListItem mMineIhcListItem = resultList.get(position);
        // A null entry skips all binding, so a recycled row then keeps whatever the previous item
        // put into it.
        if (mMineIhcListItem != null) {
            viewHolder.tv_mine_ihc_list_name.setText(mMineIhcListItem.patientName);
            viewHolder.tv_mine_ihc_list_phone.setText(mMineIhcListItem.mobile);
            viewHolder.tv_mine_ihc_list_recore.setText(mMineIhcListItem.intervalLastStr);
            // The avatar goes through LoadImageUtils.LoadImageRadius with the adapter's context.
            LoadImageUtils.LoadImageRadius(context, viewHolder.iv_mine_ihc_item_list, mMineIhcListItem.avatarPic);
        }
        return convertView;
    }

    class MineIhcViewHolder {

        ImageView iv_mine_ihc_item_list;
        TextView tv_mine_ihc_list_name;
        TextView tv_mine_ihc_list_recore;
        TextView tv_mine_ihc_list_phone;


    }
}
