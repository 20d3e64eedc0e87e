/*
 * Binds a video item in article detail. It sizes the player, loads the cover and media source from
 * the first row's video info, and schedules playback 200 ms later. Each bind first removes any
 * pending delayed start, so a quick rebind never lets an earlier item's start fire. The holder
 * also observes the view model's loading LiveData to switch the buffering indicator. Its
 * play-state listener calls startPlayback again when the player reports ready, and onVideoStart
 * starts the player and reports a play for the video id.
 */
package com.gardavan.hifun.ui.detail.viewholder;

import com.gardavan.hifun.databinding.VideoContentBinding;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.model.VideoInfo;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.video.VideoPlayerView;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

/**
 * 视频ViewHolder
 */
public class DetailItemVideoVH
        extends BaseRecyclerHolder<ArticleDetailData.Horizontal, DetailViewModel, VideoContentBinding> {

    private VideoPlayerView videoPlayer;
    private VideoInfo videoInfo;
    /**
     * Keeping one Runnable instance means removeCallbacks cancels exactly what postDelayed
     * scheduled; a fresh lambda each time could not be removed.
     */
    private final Runnable delayedStart = this::startDelayedPlayback;

    public DetailItemVideoVH(VideoContentBinding binding) {
        super(binding);

        videoPlayer = binding.videoPlayer;
    }

    @Override
    public void bindData(ArticleDetailData.Horizontal data, DetailViewModel viewModel) {
        super.bindData(data, viewModel);
        videoInfo = getVideoInfo(data);
        // Runs before the null check, so the previous item's pending start is cancelled even when
        // the new data carries no video.
        videoPlayer.removeCallbacks(delayedStart);
        if (videoInfo != null) {
            int videoViewWidth = videoInfo.width;
            int videoViewHeight = videoInfo.height;

            // The same width and height go to both the player size and the cover loader, so the
            // cover and the video share one frame.
            videoPlayer.updateVideoSize(videoViewWidth, videoViewHeight);
            videoPlayer.loadCover(videoInfo.cover, videoViewWidth, videoViewHeight);
            videoPlayer.setMediaSource(videoInfo.url);

            //延迟200ms播放
            videoPlayer.postDelayed(delayedStart, 100 + 100);
        }

        // The observation is tied to the holder's lifecycleRegistry; updateControls receives each
        // loading value.
        viewModel.getLoadingLive().observe(lifecycleRegistry, this::updateControls);
        videoPlayer.setOnPlayStateListener(new VideoPlayerView.PlayStateListener() {
            @Override
            public void onPlayReady() {
                // Only onPlayReady acts; the paused, ended and error callbacks are left empty.
                if(videoPlayer!=null){
                    LogUtils.logDebug("Error! video stop,restart");
                    videoPlayer.startPlayback();
                }
            }

            @Override
            public void onPlayPaused() {

            }

            @Override
            public void onPlayEnded() {

            }

            @Override
            public void onPlayError() {

            }
        });
    }

    private void startDelayedPlayback() {
        onVideoStart();
    }

    /**
     * true always shows the buffering indicator and false never shows it.
     */
    private void updateControls(Boolean loading) {
        if (loading) {
            videoPlayer.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);
        } else {
            videoPlayer.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER);
        }
    }

    /**
     * Reports a play with type 1 only when bindData found video info; without it the player still
     * starts.
     */
    @Override
    public void onVideoStart() {
        if (videoPlayer != null) {
            videoPlayer.startPlayback();
            if (videoInfo != null) {
                reportVideoPlay(videoInfo.videoId, 1);
            }
        }
    }

    /**
     * Same lookup as the content holder: null for null data or no rows, otherwise row 0's
     * videoInfo.
     */
    private VideoInfo getVideoInfo(ArticleDetailData.Horizontal data) {
        if (data != null) {
            List<ArticleDetailData.VerticalInRow> verticalInRow = data.verticalInRow;
            if (!AppUtils.isListEmpty(verticalInRow)) {
                return verticalInRow.get(0).videoInfo;
            }
        }
        return null;
    }
}
