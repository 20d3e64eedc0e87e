// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the layout as seen by its header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
