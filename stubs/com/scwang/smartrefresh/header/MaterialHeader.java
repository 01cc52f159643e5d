// Stand-in for the SmartRefreshHeader 1.x library (com.scwang.smartrefresh:SmartRefreshHeader 1.1.0),
// which no registry serves in this package: the material header, a spinning progress circle.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends ProgressBar implements RefreshHeader {

    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }

    @Override
    public View getView() {
        return this;
    }
}
