/*
 * Lets the user long-press an item of AdapterChatRoomSetting and drag it to a new place, passing
 * each step of the drag to the adapter's itemMove. Dragging goes four ways under a
 * GridLayoutManager and only up and down under any other layout manager. Swiping is turned off.
 */
package cn.elbefen.core.Adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 聊天功能设置的拖动排序：长按后在网格里上下左右拖动，松手前每经过一格就交换一次
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {
    private AdapterChatRoomSetting mAdapter;

    public ItemDragCallback(AdapterChatRoomSetting adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // No swipe: rows are only reordered, never removed.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Called once for each cell passed over, so a long drag arrives as several moves between
        // neighbouring positions. Returning true tells ItemTouchHelper the move was made.
        mAdapter.itemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
