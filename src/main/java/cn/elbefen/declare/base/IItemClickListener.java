/*
 * Click callback for list rows, carrying the clicked view, its position and the bound item.
 */
package cn.elbefen.declare.base;

import android.view.View;

/**
 * 列表项点击
 */
public interface IItemClickListener {

    void onItemClick(View view, int position, Object date);
}
