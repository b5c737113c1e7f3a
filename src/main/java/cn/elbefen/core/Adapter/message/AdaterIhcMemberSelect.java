/*
 * Renders MemberSelectModel rows from the list held by BaseTAdapter through a data-binding layout.
 * It creates the view and its binding only when no recycled view is offered, and otherwise
 * recovers the binding attached to that view.
 */
package cn.elbefen.core.Adapter.message;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.core.Module.Adapter.MemberSelectModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.TeamIhcSelectAdaterBinding;
import cn.elbefen.uikit.BaseTAdapter;

public class AdaterIhcMemberSelect extends BaseTAdapter<MemberSelectModel>{
  private Context context;
    public AdaterIhcMemberSelect(Context context) {
        super(context);
       this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamIhcSelectAdaterBinding mTeamIhcSelectAdaterBinding;
        if(convertView==null){
            mTeamIhcSelectAdaterBinding=DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_ihc_member_select,null,true);
            convertView=mTeamIhcSelectAdaterBinding.getRoot();
        }else{
            mTeamIhcSelectAdaterBinding=DataBindingUtil.getBinding(convertView);
        }
        // Rebinding on every call is what replaces the previous row's model when a view is
        // recycled.
        mTeamIhcSelectAdaterBinding.setMMemberSelectModel(mList.get(position));
        return convertView;
    }
}
