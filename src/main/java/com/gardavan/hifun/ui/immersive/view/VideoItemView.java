/*
 * Plays a feed item's video in an immersive player that loops, with a comment panel sized once
 * below it. handleBack shrinks the player from the whole view height to the fixed video height,
 * turns on its controller, sets the fullscreen flag and asks the view model to load the feed.
 * dismissView grows the player back and restores immersive mode. Between these, onDragProgress
 * sets the player height directly. A double tap outside fullscreen plays a like animation and
 * likes the feed.
 */
package com.gardavan.hifun.ui.immersive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.ImmersiveFeedItemBinding;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.ScreenUtils;
import com.gardavan.hifun.video.VideoPlayerView;
import com.xiaomi.gamecenter.common.utils.CommonUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PlayBean;

public class VideoItemView extends BaseItemView<ImmersiveFeedItemBinding> {

    /**
     * Set in initViews and returned by getVideoPlayerView.
     */
    protected VideoPlayerView videoPlayer;

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        videoPlayer = binding.videoPlayer;
        videoPlayer.setImmersive(true);
    }

    @Override
    protected int getContentView() {
        return R.layout.immersive_video_view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!showing) {
            int videoHeight = getResources().getDimensionPixelOffset(R.dimen.view_dimen_735);
            // Runs once while showing is false. The panel height is the view height minus the
            // video dimension, such as 2000 - 700 = 1300px. Unlike the picture view, no starting
            // translation is set here.
            int commentHeight = getMeasuredHeight() - videoHeight;
            //只在第一次测量时设置评论区高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentLayout.getLayoutParams();
            layoutParams.height = commentHeight;
            commentLayout.setLayoutParams(layoutParams);

            showing = true;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Playback restarts on end and on ready. An error still releases the postponed enter
        // transition of the hosting AppCompatActivity, and a pause triggers a playback report.
        videoPlayer.setOnPlayStateListener(new VideoPlayerView.PlayStateListener() {
            @Override
            public void onPlayEnded() {
                //视频循环播放
                videoPlayer.startPlayback();
            }

            @Override
            public void onPlayError() {
                ((AppCompatActivity) getContext()).supportStartPostponedEnterTransition();
            }

            @Override
            public void onPlayPaused() {
                reportPlayback();
            }

            @Override
            public void onPlayReady() {
                if (videoPlayer != null) {
                    LogUtils.logDebug("Error! video stop,restart");
                    videoPlayer.startPlayback();
                }
            }
        });
        videoPlayer.setOnClickVideoListener(new VideoPlayerView.VideoTouchListener() {

            @Override
            public void onSingleTap(MotionEvent e) {

            }

            // Ignored while fullscreen is set. Otherwise it adds a self-removing 100dp like
            // animation offset 150px up and left of the tap, tracked by addedViewCount, and likes
            // the feed.
            @Override
            public void onDoubleTap(MotionEvent e) {
                if (!fullscreen) {
                    final LottieAnimationView lottieAnimationView = new LottieAnimationView(getContext());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(100.0F), ScreenUtils.dpToPx(100.0F));
                    layoutParams.setMargins(((int) e.getX() - 150), ((int) e.getY() - 150), 0, 0);
                    lottieAnimationView.setAnimation(R.raw.animation_like);
                    lottieAnimationView.setImageAssetsFolder("images/");
                    lottieAnimationView.playAnimation();
                    addedViewCount++;
                    extraContainer.addView(lottieAnimationView, layoutParams);
                    lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            addedViewCount--;
                            extraContainer.removeView(lottieAnimationView);
                            super.onAnimationEnd(animation);
                        }
                    });
                    viewModel.likeFeed(feedItem);
                }
            }
        });
    }

    @Override
    public void dismissView() {
        // Leaves fullscreen only if it is set. The player grows from its current height to the
        // full view height over 200 ms, and loading state is cleared at once.
        if (!fullscreen) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(videoPlayer.getMeasuredHeight(), getMeasuredHeight());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int tempHeight = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                layoutParams.height = tempHeight;
                videoPlayer.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
        fullscreen = false;
        videoPlayer.setImmersive(true);
        videoPlayer.setUseController(false);
        viewModel.setLoadingState(false);
        toolBar.setCanScroll(true);
        // Shows the replay icon when getPlayState returns 4, otherwise the preview if playback is
        // not running.
        if (videoPlayer.getPlayState() == 4) {
            videoPlayer.showReplayIcon();
        } else if (!videoPlayer.isPlaying()) {
            videoPlayer.showPreview();
        }
    }

    @Override
    public void onDragProgress(int tempHeight) {
        // If the controls are visible, a simulated click toggles them off before the height
        // change.
        if (videoPlayer.getControlViewVisible()) {
            //移动中时隐藏播放控制头和尾
            videoPlayer.performClick();
        }
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        layoutParams.height = tempHeight;
        videoPlayer.setLayoutParams(layoutParams);
    }

    @Override
    protected PlayBean getReportPlayBean() {
        PlayBean playBean = new PlayBean();
        playBean.setArticleId(feedItem.articleId);
        playBean.setPos("ArticleVideo_" + position);
        // Video fields are filled only when the item has videos and the player exists; otherwise
        // the bean carries just the article id and position.
        if (!CommonUtils.isEmpty(feedItem.summary.videoList) && videoPlayer.getPlayer() != null) {
            playBean.setVideoUrl(feedItem.summary.videoList.get(0).url);
            playBean.setVideoTotalDuration(videoPlayer.getPlayer().getDuration());
            playBean.setVideoCurrentDuration(videoPlayer.getPlayer().getCurrentPosition());
            playBean.setVideoPlayedDuration(System.currentTimeMillis() - playStartTime);
        }
        return playBean;
    }

    @Override
    public void handleBack() {
        // Enters fullscreen and does nothing if it is already set. The player shrinks from the
        // whole view height to the video dimension over 200 ms.
        if (fullscreen) {
            return;
        }
        int videoHeight = getResources().getDimensionPixelOffset(R.dimen.view_dimen_735);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getMeasuredHeight(), videoHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int tempHeight = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
                layoutParams.height = tempHeight;
                videoPlayer.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
        fullscreen = true;
        videoPlayer.setUseController(true);
        videoPlayer.setImmersive(false);
        // Loading state turns on only after the shrink ends, while the loading view and feed
        // binding start at once.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewModel.setLoadingState(true);
            }
        });
        toolBar.setCanScroll(false);
        if (viewModel != null) {
            binding.loadingLayout.showLoading();
            viewModel.bindFeed(feedItem);
        }
        videoPlayer.showPlayIcon();
    }


    public VideoPlayerView getVideoPlayerView() {
        return videoPlayer;
    }

}
