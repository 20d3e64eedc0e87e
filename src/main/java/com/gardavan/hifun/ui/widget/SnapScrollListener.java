/*
 * Turns RecyclerView scroll callbacks into snap-aware events. After each scroll it finds the view
 * that the attached SnapHelper would snap to and reports a change of that position through
 * onSnapPositionChanged. It also reports through onSnapScrolled how far the list sits from a snap
 * point, both as a fraction of the snap view's size and in pixels. The SnapHelper is picked up
 * from the RecyclerView's fling listener, so one must be attached before scrolling for any
 * callback to fire. When scrolling goes idle, a zero offset is reported for the last snapped
 * position.
 */
package com.gardavan.hifun.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import io.reactivex.annotations.Nullable;

public abstract class SnapScrollListener extends RecyclerView.OnScrollListener {
    @Nullable
    protected SnapHelper snapHelper;
    /**
     * Last reported snap position. It stays NO_POSITION until a scroll finds a snap view, which
     * also keeps onScrollStateChanged silent until then.
     */
    public int snapPosition = RecyclerView.NO_POSITION;

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Taken once from the RecyclerView's fling listener, and only when that listener is a SnapHelper.
        if (snapHelper == null) {
            RecyclerView.OnFlingListener onFlingListener = recyclerView.getOnFlingListener();

            if (onFlingListener instanceof SnapHelper) {
                snapHelper = (SnapHelper) onFlingListener;
            }
        }


        View snapView = null;
        int position = RecyclerView.NO_POSITION;
        if(layoutManager != null && snapHelper != null && (snapView = snapHelper.findSnapView(layoutManager)) != null)
            position = layoutManager.getPosition(snapView);

        // Nothing is reported while no snap view is found, which also means layoutManager,
        // snapHelper and snapView are non-null from here on.
        if (position == RecyclerView.NO_POSITION) return;

        if (snapPosition != position) {
            snapPosition = position;
            onSnapPositionChanged(snapPosition);
        }

        int[] distances = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView);
        int absDistance = 0;
        float offsetPercent = 0;

        // Only the scrolling axis is read; the offset is the distance divided by the snap view's
        // size, e.g. -150 px on a 300 px wide view gives -0.5.
        if (distances != null) {
                    if(layoutManager.canScrollHorizontally()) {
                        absDistance = distances[0];
                        offsetPercent = (float)distances[0] / snapView.getWidth();
                    } else {
                        absDistance = distances[1];
                        offsetPercent = (float)distances[1] / snapView.getHeight();
                    }
        }

        // A distance of zero or less means the snap view's center is at or before the container
        // center, so it is reported for the snap position itself as absolute values.
        if(offsetPercent <= 0) {
            offsetPercent = Math.abs(offsetPercent);
            absDistance = Math.abs(absDistance);
        }
        else {
            // A positive distance is reported for the previous position instead, using that view's
            // distance but still dividing by the snap view's size.
            position -= 1;
            View nextSnapView = layoutManager.findViewByPosition(position);
            int[] nextDistance = {0, 0};
            // If the previous position has no laid-out view, the distance stays {0, 0} and both
            // reported values are 0.
            if(nextSnapView != null)
                nextDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, nextSnapView);

            absDistance = 0;
            offsetPercent = 0;
            if(nextDistance != null) {
                if(layoutManager.canScrollHorizontally()) {
                    absDistance = nextDistance[0];
                    offsetPercent = (float)nextDistance[0] / snapView.getWidth();
                } else {
                    absDistance = nextDistance[1];
                    offsetPercent = (float)nextDistance[1] / snapView.getHeight();
                }
            }

            offsetPercent = Math.abs(offsetPercent);
            absDistance = Math.abs(absDistance);
        }

        onSnapScrolled(position, offsetPercent, absDistance);
    }

    @Override
    @CallSuper
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (snapPosition == RecyclerView.NO_POSITION) return;

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Settling to idle reports a zero offset at the last snapped position.
            onSnapScrolled(snapPosition, 0, 0);
        }
    }

    public void onSnapPositionChanged(int position) {
    }

    public void onSnapScrolled(int position, float offsetPercent, int absDistance) {
    }
}
