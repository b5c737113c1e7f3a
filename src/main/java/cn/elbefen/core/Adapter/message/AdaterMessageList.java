/*
 * Draws MessageListModel rows from BaseTAdapter's list through a data-binding layout; a new view
 * and binding are inflated only when no recycled view is supplied.
 */
package cn.elbefen.core.Adapter.message;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.core.Module.Adapter.MessageListModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.MessageListImBinding;
import cn.elbefen.uikit.BaseTAdapter;

public class AdaterMessageList extends BaseTAdapter<MessageListModel>{
     private Context context;
     public AdaterMessageList(Context context) {
        super(context);
        this.context=context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageListImBinding mMessageListImBinding;
        if(convertView==null){
            mMessageListImBinding=DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.message_item_adapter,null,true);
            convertView=mMessageListImBinding.getRoot();
        }else{
            // DataBindingUtil.getBinding returns the binding created when this recycled view was
            // first inflated, so no second inflation is needed.
            mMessageListImBinding=DataBindingUtil.getBinding(convertView);
        }
        mMessageListImBinding.setMMessageListModel(mList.get(position));
        return convertView;
    }
}
