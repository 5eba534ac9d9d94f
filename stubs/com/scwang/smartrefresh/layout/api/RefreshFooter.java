package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** Stand-in for scwang's RefreshFooter (SmartRefreshLayout 1.x, not served by any registry). */
public interface RefreshFooter {
    View getView();
}
