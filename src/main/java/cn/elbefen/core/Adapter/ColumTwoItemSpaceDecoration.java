package cn.elbefen.core.Adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 两列网格的间距：外边和两列之间都留space像素，两列之间各让一半
 */
public class ColumTwoItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public ColumTwoItemSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Even positions are the left column, odd ones the right column.
        if (position % 2 == 0) {
            outRect.left = space;
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = space;
        }
        outRect.bottom = space;
        // The first row also gets space above it.
        if (position < 2) {
            outRect.top = space;
        }
    }
}
