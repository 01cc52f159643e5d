// Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh:SmartRefreshLayout 1.1.0),
// which no registry serves in this package: the pull-down header. It is shown while the layout refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
