/*
 * Feeds a list widget with TeamIhc rows. addrest replaces the adapter's own copy of the data and
 * triggers a redraw, and getView binds each item to a data-binding row layout, reusing a recycled
 * row together with its binding.
 */
package cn.elbefen.core.Adapter.message;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.elbefen.core.Module.message.TeamIhc;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.TeamIhcAdaterBinding;

import java.util.ArrayList;
import java.util.List;

public class AdapterTeamIhc extends BaseAdapter{
  private Context context;
  private List<TeamIhc> mTeamIhc=new ArrayList<>();

 public AdapterTeamIhc(Context context){
     this.context=context;
 }
 /**
  * Clears before adding, so each call replaces rather than appends. The adapter keeps its own
  * list, so edits to the passed list show only after another call.
  */
 public void addrest(List<TeamIhc> mTeamIhc){
     this.mTeamIhc.clear();
     this.mTeamIhc.addAll(mTeamIhc);
     notifyDataSetChanged();
 }

    @Override
    public int getCount() {
        return mTeamIhc.size();
    }

    @Override
    public Object getItem(int position) {
        return mTeamIhc.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamIhcAdaterBinding mTeamIhcAdaterBinding;
        if(convertView==null){
            mTeamIhcAdaterBinding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_team_ihc,null,true);
            convertView=mTeamIhcAdaterBinding.getRoot();
        }else{
            // A recycled view already carries its binding, so only the bound item changes.
            mTeamIhcAdaterBinding=DataBindingUtil.getBinding(convertView);
        }
        mTeamIhcAdaterBinding.setMTeamIhc(mTeamIhc.get(position));
        return convertView;
    }
}
