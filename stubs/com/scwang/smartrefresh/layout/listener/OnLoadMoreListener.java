// Stand-in for the SmartRefreshLayout 1.1 library (com.scwang.smartrefresh): called when a pull
// up at the bottom of the content is released past the footer height.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
