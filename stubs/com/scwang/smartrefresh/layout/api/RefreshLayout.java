// Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh:SmartRefreshLayout 1.1.0),
// which no registry serves in this package: the refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);
}
