// Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh:SmartRefreshLayout 1.1.0),
// which no registry serves in this package: called when the user pulls down (or autoRefresh runs) and when
// the user pulls up or scrolls the content to its end.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
