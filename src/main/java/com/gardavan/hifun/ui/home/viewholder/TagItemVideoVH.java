/*
 * Plays a feed item's first video inside a container sized from the screen width. The constructor
 * takes the player view and its container from one of three binding types and computes fullHeight.
 * bindVideo sizes the container, gives the player the video's size, cover and URL, and wires the
 * click. Playback starts and stops from outside through onVideoStart and onVideoPause.
 * releasePlayer and reportExposure share the paused flag.
 */
package com.gardavan.hifun.ui.home.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.FeedVideoBinding;
import com.gardavan.hifun.databinding.FollowFeedVideoBinding;
import com.gardavan.hifun.databinding.TagFeedVideoBinding;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.VideoInfo;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.base.feed.FeedAdapter.OnFeedItemActionListener;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;
import com.gardavan.hifun.util.ScreenUtils;
import com.gardavan.hifun.video.VideoPlayerView;

import java.util.List;

public class TagItemVideoVH extends BaseRecyclerHolder<FeedItem, FeedViewModel, ViewDataBinding> {


    private VideoPlayerView playerView;
    private FrameLayout playerContainer;
    /**
     * Container height in pixels for portrait videos; landscape videos get 9/16 of it.
     */
    private int fullHeight;
    private OnFeedItemActionListener clickListener;
    /**
     * Set by releasePlayer and cleared by the next reportExposure call.
     */
    private boolean paused;

    public TagItemVideoVH(ViewDataBinding binding, OnFeedItemActionListener clickListener) {
        super(binding);

      // If the binding is none of these three types, playerView and playerContainer stay null.
      // onVideoStart and onVideoPause check for that, while bindVideo, reportExposure and
      // releasePlayer need one of the types to have matched.
      if (binding instanceof FeedVideoBinding) {
          FeedVideoBinding vb = (FeedVideoBinding) binding;
          playerView = vb.videoContentItem.videoContent;
          playerContainer = vb.videoContentItem.card;

            // Screen width minus a pixel offset from resources: view_dimen_92 for this layout and
            // view_dimen_48 for the other two.
            fullHeight = ScreenUtils.getScreenWidth() -
                    playerView.getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_92);
      } else if (binding instanceof FollowFeedVideoBinding) {
          FollowFeedVideoBinding vb = (FollowFeedVideoBinding) binding;
          playerView = vb.contentItem.videoPlayer;
          playerContainer = vb.contentItem.cardView;

            fullHeight = ScreenUtils.getScreenWidth() -
                    playerView.getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_48);
      } else if (binding instanceof TagFeedVideoBinding) {
          TagFeedVideoBinding vb = (TagFeedVideoBinding) binding;
          playerView = vb.videoContent.videoPlayer;
          playerContainer = vb.videoContent.cardView;

            fullHeight = ScreenUtils.getScreenWidth() -
                    playerView.getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_48);
      }

        this.clickListener = clickListener;
    }

    @Override
    public void bind(FeedItem item, FeedViewModel model) {
        super.bind(item, model);
    }

    @Override
    public View getPlayerView() {
        if (playerView != null) {
            return playerView;
        }
        return null;
    }

    @Override
    public void onVideoStart() {
        super.onVideoStart();
        if (playerView != null) {
            Log.d("player_debug", "TagItemVideoVH start");
            playerView.startPlayback();
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        // Pausing releases the player instead of only pausing it.
        if (playerView != null) playerView.release();
    }

    public void reportExposure() {
        // Skip one release right after releasePlayer()
        if (paused) {
            paused = false;
        } else {
            playerView.release();
        }
    }

    /**
     * Pauses playback, detaches the player from the view and sets paused, so the next
     * reportExposure call skips its release.
     */
    public void releasePlayer() {
        paused = true;
        playerView.pausePlayback();
        playerView.setPlayer(null);

    }

    public void bindVideo(FeedItem item, FeedViewModel model, int position) {
        List<VideoInfo> videoInfoList = item.summary.videoList;
        if (videoInfoList != null && videoInfoList.size() > 0) {
            playerView.setVisibility(View.VISIBLE);
            VideoInfo videoInfo = videoInfoList.get(0);

            int width = videoInfo.width;
            int height = videoInfo.height;
            // The cast requires the container's layout params to be LinearLayout.LayoutParams.
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
            // A video taller than it is wide gets the full height, and anything else gets 16:9.
            // For example, fullHeight 1000 gives 1000 / 16 * 9 = 562.5, cast to 562.
            if (height > width) {
                layoutParams.height = fullHeight;
            } else {
                layoutParams.height = (int) ((double) fullHeight / 16 * 9);
            }
            // Needed so the changed height takes effect on the next layout pass.
            playerContainer.requestLayout();
            playerView.updateVideoSize(width, height);
            playerView.loadCover(videoInfo.cover, width, height);

            playerView.setMediaSource(videoInfo.url);

        } else {
            // With no video the player is hidden but the click handler below is still set, and
            // onVideoClick then returns early.
            playerView.setVisibility(View.GONE);
        }
        if (clickListener != null) {
            // Each bind replaces the previous listener, so the captured item and position match
            // the current bind.
            playerContainer.setOnClickListener(view -> onVideoClick(item, position, view));
        }
    }

    private void onVideoClick(FeedItem item, int position, View view) {
        List<VideoInfo> videoList = item.summary.videoList;
        if (videoList == null || videoList.isEmpty()) {
            return;
        }
        // Passes the player's content frame, not the clicked container, together with the first
        // video's URL.
        AspectRatioFrameLayout contentFrame = playerView.getContentFrame();
        clickListener.onItemClick(item, videoList.get(0).url, contentFrame, position);
    }
}
