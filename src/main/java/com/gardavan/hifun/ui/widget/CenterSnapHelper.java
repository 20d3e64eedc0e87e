/*
 * Snaps a RecyclerView so that the target child's center lines up with the center of the list.
 * Fling handling and the search for the snap view come from LinearSnapHelper; only the snap
 * distance is computed here. attachToRecyclerView keeps the RecyclerView so that distanceToCenter
 * can look up a child's adapter position. One OrientationHelper per axis is created lazily on
 * first use and kept for later calls.
 */
package com.gardavan.hifun.ui.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {
    @Nullable
    private OrientationHelper verticalHelper;
    @Nullable
    private OrientationHelper horizontalHelper;

    @Override
    @Nullable
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Returns {x, y}; each axis stays 0 unless the layout manager scrolls on it.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView,
                    getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView,
                    getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * Set by attachToRecyclerView and read by distanceToCenter, so the helper must be attached
     * before any snap distance is computed.
     */
    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Stored before the super call, because attaching through the super call may already
        // compute a snap distance for the views on screen.
        super.attachToRecyclerView(recyclerView);
    }

    private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager,
                                 @NonNull View targetView, OrientationHelper helper) {
        // The first adapter item whose decorated start is 0 gets a fixed -1 instead of its center
        // distance.
        if(helper.getDecoratedStart(targetView) == 0 && recyclerView.getChildAdapterPosition(targetView) == 0)
            return -1;

        final int childCenter = helper.getDecoratedStart(targetView)
                + (helper.getDecoratedMeasurement(targetView) / 2);
        final int containerCenter;
        // With clipToPadding the center is taken inside the padded area, e.g. start padding 20 and
        // total space 1000 give 20 + 1000 / 2 = 520; without it, half of getEnd is used.
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            containerCenter = helper.getEnd() / 2;
        }
        // Child center minus container center: start 100 and size 200 against a center of 540 give
        // 200 - 540 = -340.
        return childCenter - containerCenter;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        // Created once; later calls return the same helper whatever layout manager is passed.
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
