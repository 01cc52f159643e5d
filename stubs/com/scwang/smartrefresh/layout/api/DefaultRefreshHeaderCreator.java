// Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh:SmartRefreshLayout 1.1.0),
// which no registry serves in this package: makes the header of every layout that has none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
