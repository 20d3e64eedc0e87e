package com.gardavan.hifun.ui.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.x;

public class CenterSnapHelper extends x {
    @Nullable
    private OrientationHelper verticalHelper;
    @Nullable
    private OrientationHelper horizontalHelper;

    @Override
    @Nullable
    public int[] a(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Returns {x, y}; each axis stays 0 unless h() or i() respectively is true.
        int[] out = new int[2];
        if (layoutManager.h()) {
            out[0] = distanceToCenter(layoutManager, targetView,
                    getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.i()) {
            out[1] = distanceToCenter(layoutManager, targetView,
                    getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * Kept so distanceToCenter can look up adapter positions; it is stored before the super call.
     */
    private RecyclerView recyclerView;

    @Override
    public void a(@Nullable RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.a(recyclerView);
    }

    private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager,
                                 @NonNull View targetView, OrientationHelper helper) {
        // The first adapter item whose a(targetView) is 0 gets a fixed -1 instead of its center
        // distance.
        if(helper.a(targetView) == 0 && recyclerView.getChildAdapterPosition(targetView) == 0)
            return -1;

        final int childCenter = helper.a(targetView)
                + (helper.e(targetView) / 2);
        final int containerCenter;
        if (layoutManager.B()) {
            containerCenter = helper.d() + helper.g() / 2;
        } else {
            containerCenter = helper.f() / 2;
        }
        // Child center minus container center: a = 100 and e = 200 against a center of 540 give
        // 200 - 540 = -340.
        return childCenter - containerCenter;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        // Created on first use; later calls return it whatever layoutManager is passed.
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.b(layoutManager);
        }
        return verticalHelper;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.a(layoutManager);
        }
        return horizontalHelper;
    }
}
