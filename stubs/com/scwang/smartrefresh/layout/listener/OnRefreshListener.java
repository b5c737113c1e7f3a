// Stand-in for the SmartRefreshLayout 1.1 library (com.scwang.smartrefresh): called when a pull
// down at the top of the content is released past the header height.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
