// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the states of a pull to refresh.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    RefreshReleased,
    Refreshing,
    RefreshFinish
}
