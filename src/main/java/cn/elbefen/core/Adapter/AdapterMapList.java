/*
 * Lists places as rows with a name, a description and a check image shown only for the selected
 * entry. addrest replaces the data and redraws. getView binds each row through a MapViewHolder
 * kept in the view tag, so view lookups happen only when a row is first inflated.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.core.Module.IM.InfoMap;
import cn.elbefen.core.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterMapList extends BaseAdapter{

    private List<InfoMap>mInfoMapList=new ArrayList<>();

    private Context context;

    public AdapterMapList(Context paramsContext){

        this.context=paramsContext;
    }
    /**
     * Copies references to the given entries. A later change to an entry's isSelect shows on the
     * next redraw, but a new or reordered list needs another call.
     */
    public void addrest(List<InfoMap>paramsInfoMapList){

        mInfoMapList.clear();

        mInfoMapList.addAll(paramsInfoMapList);

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mInfoMapList.size();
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
        MapViewHolder mMapViewHolder;
        if(convertView==null){
            mMapViewHolder=new MapViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_map_detail,null);
            mMapViewHolder.tv_item_map_name=(TextView)convertView.findViewById(R.id.tv_item_map_name);
            mMapViewHolder.tv_item_map_address=(TextView)convertView.findViewById(R.id.tv_item_map_address);
            mMapViewHolder.iv_item_select=(ImageView) convertView.findViewById(R.id.iv_item_select);
            convertView.setTag(mMapViewHolder);
        }else {
            mMapViewHolder=(MapViewHolder)convertView.getTag();
        }
        mMapViewHolder.tv_item_map_name.setText(mInfoMapList.get(position).name);
            mMapViewHolder.tv_item_map_address.setText(mInfoMapList.get(position).desc);
            // Visibility is set both ways on each bind, so a recycled row never keeps the previous
            // row's check mark.
            mMapViewHolder.iv_item_select.setVisibility(mInfoMapList.get(position).isSelect?View.VISIBLE:View.GONE);
        return convertView;
    }

    /**
     * Views of one row, found once at inflation and reused on every later bind.
     */
    class MapViewHolder{
        private TextView tv_item_map_address;
        private  TextView tv_item_map_name;
        private ImageView iv_item_select;
    }
}
