/*
 * Feeds a ListView-style widget with IhcItem rows through data binding. addRest replaces the whole
 * list and notifies observers. getView inflates adapter_item_mine_ihc only when no view is offered
 * for reuse, recovers the binding from a reused view otherwise, and then sets that row's item.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.elbefen.core.Module.mine.IhcItem;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.MemberIHCItemBinding;

import java.util.ArrayList;
import java.util.List;

public class MineIhcAdapter extends BaseAdapter {

    private List<IhcItem> IhcItemList=new ArrayList<>();
    private Context context;
    public MineIhcAdapter(Context context){
        this.context=context;
    }
    public void addRest(List<IhcItem> IhcItemList){
        this.IhcItemList.clear();
        this.IhcItemList.addAll(IhcItemList);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return this.IhcItemList.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, and getItemId always 0, so row data is reached only through getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MemberIHCItemBinding mMemberIHCItemBinding;
        if(view==null){
            mMemberIHCItemBinding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_item_mine_ihc,null,true);
            view=mMemberIHCItemBinding.getRoot();
        }else{
            // Works only because every reused view came from the binding inflate above, which lets
            // DataBindingUtil find its binding.
            mMemberIHCItemBinding=DataBindingUtil.getBinding(view);
        }
        mMemberIHCItemBinding.setMIhcItem(this.IhcItemList.get(i));
        return view;
    }
}
