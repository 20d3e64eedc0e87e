/*
 * Plays at most one video at a time. Whenever scrolling comes to rest, or auto play is switched
 * on, playVisible measures each child's player view, starts the one with the tallest visible part
 * and pauses the one playing before. playingHolder is the only shared state. The recycler listener
 * clears it when that holder is recycled, so a recycled row is never paused or compared again.
 * stopPlay turns auto play off and pauses the current video.
 */
package com.gardavan.hifun.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.ui.base.BaseRecyclerHolder;

/**
 * List that plays the video of the row whose player is the most visible once scrolling stops;
 * the row playing before is paused. Rows without a player view are skipped.
 */
public class AutoPlayRecyclerView extends RecyclerView {

    private boolean autoPlay;
    private BaseRecyclerHolder playingHolder;

    public AutoPlayRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoPlayRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    playVisible();
                }
            }
        });
        // setRecyclerListener replaces any listener set before, so BaseRecyclerHolder rows get
        // their onRecycled call from here.
        setRecyclerListener(holder -> {
            if (holder == playingHolder) {
                playingHolder = null;
            }
            if (holder instanceof BaseRecyclerHolder) {
                ((BaseRecyclerHolder) holder).onRecycled();
            }
        });
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            playVisible();
        }
    }

    public void stopPlay() {
        // With autoPlay off, idle scrolls no longer start a video until setAutoPlay(true) is
        // called.
        autoPlay = false;
        if (playingHolder != null) {
            playingHolder.onVideoPause();
            playingHolder = null;
        }
    }

    private void playVisible() {
        if (!autoPlay) {
            return;
        }
        // bestHeight starts at 0, so a player with no visible height is never picked.
        BaseRecyclerHolder best = null;
        int bestHeight = 0;
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (!(holder instanceof BaseRecyclerHolder)) {
                continue;
            }
            View player = ((BaseRecyclerHolder) holder).getPlayerView();
            // getLocalVisibleRect fills rect with the on-screen part and returns false when none
            // of the player is on screen, for example after its row has scrolled out.
            if (player == null || player.getVisibility() != VISIBLE || !player.getLocalVisibleRect(rect)) {
                continue;
            }
            // Strictly greater, so a tie keeps the earlier child. With two players each showing
            // 300 px, the first one wins.
            if (rect.height() > bestHeight) {
                bestHeight = rect.height();
                best = (BaseRecyclerHolder) holder;
            }
        }
        // The same row as before, or still none, means nothing is paused or restarted, so the
        // playing video is not interrupted.
        if (best == playingHolder) {
            return;
        }
        if (playingHolder != null) {
            playingHolder.onVideoPause();
        }
        playingHolder = best;
        if (best != null) {
            best.onVideoStart();
        }
    }
}
