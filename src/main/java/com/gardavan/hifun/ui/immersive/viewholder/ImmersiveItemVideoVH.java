/*
 * Binds a video feed item in the immersive list and drives its player through the holder's
 * playback callbacks. The constructor takes the VideoItemView and its VideoPlayerView from the
 * binding, and bind loads the size, cover and URL of the item's first video into that player.
 * onVideoStart starts playback only when the player reports play-when-ready, while onVideoPause
 * releases the player. releasePlayer and reportExposure share the pausedByUser flag: releasePlayer
 * sets it, and the next reportExposure clears it instead of releasing the player.
 */
package com.gardavan.hifun.ui.immersive.viewholder;

import android.util.Log;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.databinding.ImmersiveVideoItemBinding;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.VideoInfo;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.immersive.view.VideoItemView;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.video.VideoPlayerView;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

/**
 * description: item 视频
 */
public class ImmersiveItemVideoVH extends BaseRecyclerHolder<FeedItem, ImmersiveViewModel, ViewDataBinding> {
    private VideoPlayerView videoPlayerView;
    private VideoItemView videoItemView;
    private VideoInfo videoInfo;
    /**
     * Set by releasePlayer and consumed by the next reportExposure, which then skips one release.
     */
    private boolean pausedByUser;

    public ImmersiveItemVideoVH(ViewDataBinding binding) {
        super(binding);
        videoItemView = ((ImmersiveVideoItemBinding) binding).videoItem;
        videoPlayerView = videoItemView.getVideoPlayerView();
    }

    public void bind(FeedItem item, ImmersiveViewModel viewModel, int currentVideoPosition, PageData pageData) {
        super.bind(item, viewModel);
        videoInfo = getVideoInfo(item);
        videoItemView.bindData(item, viewModel, currentVideoPosition, pageData);
        // With no video in the item, the player keeps whatever size, cover and source it already
        // holds.
        if (videoInfo != null) {
            int width = videoInfo.width;
            int height = videoInfo.height;
            videoPlayerView.updateVideoSize(width, height);
            videoPlayerView.loadCover(videoInfo.cover, width, height);
            videoPlayerView.hideBlurBackground();
            videoPlayerView.setMediaSource(videoInfo.url);
        }
    }

    @Override
    public View getPlayerView() {
        return videoPlayerView != null ? videoPlayerView : null;
    }

    @Override
    public void onVideoStart() {
        super.onVideoStart();
        // When the player is not set to play when ready, the start callback does nothing beyond
        // the base call.
        if (videoPlayerView != null && videoPlayerView.isPlayWhenReady()) {
            Log.d("dev_tag", "ImmersiveItemVideoVH start");
            videoPlayerView.startPlayback();
            videoPlayerView.syncPlayerVolume();
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        if (videoPlayerView != null) {
            videoPlayerView.release();
        }
    }

    /**
     * Example: after releasePlayer, the first call here only resets the flag, and the call after
     * that releases the player.
     */
    public void reportExposure() {
        if (pausedByUser) {
            pausedByUser = false;
            return;
        }
        videoPlayerView.release();
    }

    /**
     * Pauses and detaches the player without releasing it, and marks the pause so the next
     * reportExposure returns without releasing.
     */
    public void releasePlayer() {
        pausedByUser = true;
        videoPlayerView.pausePlayback();
        videoPlayerView.setPlayer(null);
    }

    /**
     * Returns the first entry of summary.videoList, or null when the item or its summary is null
     * or AppUtils.isListEmpty reports the list empty.
     */
    private VideoInfo getVideoInfo(FeedItem item) {
        if (item != null && item.summary != null && !AppUtils.isListEmpty(item.summary.videoList)) {
            return item.summary.videoList.get(0);
        }
        return null;
    }
}
