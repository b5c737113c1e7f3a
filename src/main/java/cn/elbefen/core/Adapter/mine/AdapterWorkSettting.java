/*
 * Adapts WorkSetttingModel items for a list view. addRest swaps in a new list and asks the view to
 * redraw, and getView binds each item to a data-binding row layout, reusing a recycled row and the
 * binding stored with it.
 */
package cn.elbefen.core.Adapter.mine;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.elbefen.core.Module.mine.WorkSetttingModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.AdapterWorkSettingBinding;

import java.util.ArrayList;
import java.util.List;

public class AdapterWorkSettting extends BaseAdapter{
  private Context context;
  private List<WorkSetttingModel> mWorkSetttingModelList=new ArrayList<>();

    public AdapterWorkSettting(Context context){
        this.context=context;

    }


  /**
   * Empties the held list before copying in the new items, so repeated calls never pile up items
   * from earlier loads.
   */
  public void addRest(List<WorkSetttingModel> mWorkSetttingModelList){
      this.mWorkSetttingModelList.clear();
      this.mWorkSetttingModelList.addAll(mWorkSetttingModelList);
      notifyDataSetChanged();
  }


    @Override
    public int getCount() {
        return mWorkSetttingModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWorkSetttingModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across addRest calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterWorkSettingBinding mAdapterWorkSettingBinding;
        if(convertView==null){
            mAdapterWorkSettingBinding=DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_work_setting,null,true);
            convertView=mAdapterWorkSettingBinding.getRoot();
        }else{
            mAdapterWorkSettingBinding=DataBindingUtil.getBinding(convertView);
        }
        // Setting the model on each call refreshes a recycled row with the item now at this
        // position.
        mAdapterWorkSettingBinding.setMWorkSetttingModel(mWorkSetttingModelList.get(position));
        return convertView;
    }






}
