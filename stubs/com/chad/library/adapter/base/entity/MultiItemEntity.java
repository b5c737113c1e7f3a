// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (com.chad.library): a row item that
// tells BaseMultiItemQuickAdapter which of its registered layouts to use.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
