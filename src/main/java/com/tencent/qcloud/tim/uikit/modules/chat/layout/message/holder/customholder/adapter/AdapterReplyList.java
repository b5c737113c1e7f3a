/*
 * Shows a flat list of recipe types, one row per entry, each with the type name and its count.
 * `addRest` replaces the data and refreshes the list. Rows reuse cached views through the holder
 * stored in the row's tag.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.TwRplistCustomInfo;

import java.util.ArrayList;
import java.util.List;

public class AdapterReplyList extends BaseAdapter {
    public List<TwRplistCustomInfo.Recipe> recipeList = new ArrayList<>();
    private Context context;

    public AdapterReplyList(Context context) {
        this.context = context;
    }

    /**
     * Copies elements, so the adapter keeps its own list object. Passing this adapter's own list
     * empties it because of the clear.
     */
    public void addRest(List<TwRplistCustomInfo.Recipe> recipeList) {
        this.recipeList.clear();
        this.recipeList.addAll(recipeList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recipeList.size();
    }

    @Override
    public Object getItem(int position) {
        return recipeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderFirst mViewHolderFirst = null;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the layout's own size parameters
            // apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_reply_listt, parent, false);
            mViewHolderFirst = new ViewHolderFirst();
            mViewHolderFirst.tv_name = convertView.findViewById(R.id.tv_name);
            mViewHolderFirst.tv_count = convertView.findViewById(R.id.tv_count);
            convertView.setTag(mViewHolderFirst);
        } else {
            mViewHolderFirst = (ViewHolderFirst) convertView.getTag();
        }
        // String concatenation turns the count into text with the literal suffix 种, for example 3
        // gives "3种".
        mViewHolderFirst.tv_count.setText(recipeList.get(position).count + "种");
        // Concatenating with an empty string turns a null `typeName` into the text "null" instead
        // of passing null to `setText`.
        mViewHolderFirst.tv_name.setText("" + recipeList.get(position).typeName);
        return convertView;
    }

    class ViewHolderFirst {
        TextView tv_count;
        TextView tv_name;
    }
}
