/*
 * Fills a list-style AdapterView with DoctorCard items through data binding. addRest replaces the
 * items and notifies. getView inflates the item layout through DataBindingUtil when there is no
 * view to reuse, and otherwise gets the binding already attached to the recycled view. It then
 * sets the item's DoctorCard on that binding, so the layout's binding expressions fill the views.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.elbefen.core.Module.message.DoctorCard;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.ChatDoctorCardDateBinding;

import java.util.ArrayList;
import java.util.List;

public class AdapterDoctorCard extends BaseAdapter {

    private Context context;
    private List<DoctorCard> mDoctorCardList = new ArrayList<>();

    public AdapterDoctorCard(Context context) {
        this.context = context;
    }

    public void addRest(List<DoctorCard> mDoctorCardList) {
        this.mDoctorCardList.clear();
        this.mDoctorCardList.addAll(mDoctorCardList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDoctorCardList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDoctorCardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when addRest reorders or replaces items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatDoctorCardDateBinding mChatDoctorCardDateBinding;

        if (convertView == null) {
            mChatDoctorCardDateBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_doctor_card,
                    null, true);
            convertView = mChatDoctorCardDateBinding.getRoot();
        } else {
            // Returns the binding created when this recycled view was first inflated here, so it
            // does not have to be inflated again.
            mChatDoctorCardDateBinding = DataBindingUtil.getBinding(convertView);
        }

        // Setting the variable updates every view in the layout that is bound to the DoctorCard.
        mChatDoctorCardDateBinding.setMDoctorCard(mDoctorCardList.get(position));

        return convertView;

    }


}
