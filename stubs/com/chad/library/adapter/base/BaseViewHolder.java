// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (com.chad.library): the row holder
// that BaseQuickAdapter binds through. itemView, getPosition() and getItemViewType() come from
// RecyclerView.ViewHolder; getView looks a child up once and keeps it.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
