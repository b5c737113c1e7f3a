// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (com.chad.library): a RecyclerView
// adapter over a List<T> that inflates one layout per row and hands each row to convert(K, T).
// Holders of the subclass's K type are built by reflection (inner holder classes get the adapter as
// their enclosing instance). With a load-more listener set, binding the last row or scrolling to the
// bottom asks for the next page once, until loadMoreComplete/loadMoreEnd or new data resets it;
// a one-line footer row shows the loading / no-more / failed state, and a tap on a failed one asks again.
package com.chad.library.adapter.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int LOAD_MORE_VIEW = 0x00000222;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;
    private static final int LOAD_FAIL = 3;

    private final int mLayoutResId;
    private List<T> mData;
    private SpanSizeLookup mSpanSizeLookup;

    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private int mLoadState = LOAD_IDLE;
    private boolean mLoadEndGone;
    private TextView mLoadMoreView;

    private Class<?> mHolderClass;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /** Null when the position is outside the data. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Shows the given list itself (null means empty) and re-opens load-more. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadState = LOAD_IDLE;
        mLoadEndGone = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int before = getItemCount();
        int start = mData.size();
        mData.addAll(newData);
        int added = getItemCount() - before;
        if (added > 0) {
            notifyItemRangeInserted(start, added);
        }
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        mLoadMoreListener = requestLoadMoreListener;
        mLoadState = LOAD_IDLE;
        mLoadEndGone = false;
        if (mRecyclerView != recyclerView) {
            mRecyclerView = recyclerView;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && view == mRecyclerView && !view.canScrollVertically(1)) {
                        requestLoadMore();
                    }
                }
            });
        }
        setUpGrid(recyclerView);
    }

    /** This page has arrived; the next one may be asked for. */
    public void loadMoreComplete() {
        int before = getItemCount();
        mLoadState = LOAD_IDLE;
        if (getItemCount() > before) {
            notifyItemInserted(before);
        } else {
            updateLoadMoreView();
        }
    }

    /** This page failed; it is asked for again only when the footer is tapped. */
    public void loadMoreFail() {
        mLoadState = LOAD_FAIL;
        updateLoadMoreView();
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages; gone hides the footer instead of showing the no-more text. */
    public void loadMoreEnd(boolean gone) {
        int before = getItemCount();
        mLoadState = LOAD_END;
        mLoadEndGone = gone;
        int after = getItemCount();
        if (after < before) {
            notifyItemRemoved(after);
        } else {
            updateLoadMoreView();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? getDefItemViewType(position) : LOAD_MORE_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_VIEW) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * parent.getResources().getDisplayMetrics().density)));
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadState == LOAD_FAIL) {
                        mLoadState = LOAD_IDLE;
                        requestLoadMore();
                    }
                }
            });
            return createBaseViewHolder(view);
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOAD_MORE_VIEW) {
            mLoadMoreView = (TextView) holder.itemView;
            requestLoadMore();
            updateLoadMoreView();
            return;
        }
        convert(holder, getItem(position));
        if (position >= mData.size() - 1) {
            requestLoadMore();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        setUpGrid(recyclerView);
    }

    /** Row type of a data position; BaseMultiItemQuickAdapter answers with the item's type. */
    int getDefItemViewType(int position) {
        return 0;
    }

    K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    /**
     * Builds the K named in the subclass's generic superclass: an inner (non-static) holder gets
     * this adapter as its enclosing instance. Without a usable constructor it is a plain
     * BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    K createBaseViewHolder(View view) {
        if (mHolderClass == null) {
            mHolderClass = findHolderClass();
        }
        Class<?> holderClass = mHolderClass;
        if (holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor;
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    Class<?> outer = holderClass.getDeclaringClass();
                    if (outer.isInstance(this)) {
                        constructor = holderClass.getDeclaredConstructor(outer, View.class);
                        constructor.setAccessible(true);
                        return (K) constructor.newInstance(this, view);
                    }
                } else {
                    constructor = holderClass.getDeclaredConstructor(View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(view);
                }
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                // no (View) constructor to call: the plain holder below is used
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    Type raw = arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg;
                    if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                        return (Class<?>) raw;
                    }
                }
            }
        }
        return BaseViewHolder.class;
    }

    private int getLoadMoreViewCount() {
        if (mLoadMoreListener == null || mData.isEmpty() || (mLoadState == LOAD_END && mLoadEndGone)) {
            return 0;
        }
        return 1;
    }

    /** Asks the listener for the next page once, after the current layout pass. */
    private void requestLoadMore() {
        if (mLoadMoreListener == null || mLoadState != LOAD_IDLE || mData.isEmpty()) {
            return;
        }
        mLoadState = LOAD_LOADING;
        updateLoadMoreView();
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadState == LOAD_LOADING && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    private void updateLoadMoreView() {
        if (mLoadMoreView == null) {
            return;
        }
        if (mLoadState == LOAD_LOADING) {
            mLoadMoreView.setText("正在加载...");
        } else if (mLoadState == LOAD_END) {
            mLoadMoreView.setText("没有更多数据了");
        } else if (mLoadState == LOAD_FAIL) {
            mLoadMoreView.setText("加载失败，点击重试");
        } else {
            mLoadMoreView.setText("");
        }
    }

    /** In a grid the footer spans the whole row; data rows follow the SpanSizeLookup, else 1. */
    private void setUpGrid(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == LOAD_MORE_VIEW) {
                        return gridManager.getSpanCount();
                    }
                    return mSpanSizeLookup != null ? mSpanSizeLookup.getSpanSize(gridManager, position) : 1;
                }
            });
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}
