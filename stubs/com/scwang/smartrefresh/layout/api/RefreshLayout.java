// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the refresh layout's settings.
package com.scwang.smartrefresh.layout.api;

import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * Declares far fewer methods than the library's RefreshLayout interface.
 */
public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setReboundInterpolator(Interpolator interpolator);

    RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh();
}
