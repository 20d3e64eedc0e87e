/*
 * Customizes ExoPlayer's PlayerControlView with play/pause, replay, full-screen and back controls,
 * and routes the base class's player commands through itself. onFinishInflate binds the child
 * views by id and click listener, so those views must exist in the inflated layout and the setter
 * methods work only after inflation. A Player.EventListener registered in setPlayer keeps the
 * replay view and play/pause icon in step with playback state. Full-screen and back actions are
 * delegated to a FullScreenController supplied through setVideoViewControl.
 */
package com.gardavan.hifun.video;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.gardavan.hifun.R;

public class VideoPlayerControlView extends PlayerControlView implements View.OnClickListener, ControlDispatcher {
    ImageView pauseIcon;
    ImageView fullScreenButton;
    View backButton;

    View replayView;
    View progressContainer;
    View moreButton;
    private RelativeLayout toolbarLayout;
    ImageView playPauseIcon;
    FullScreenController videoViewControl;
    boolean isFloatingMode;

    /**
     * Shows the replay view only once playback has ended, and refreshes the play/pause icon on
     * every state change.
     */
    private Player.EventListener playerListener = new Player.EventListener() {
        @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                replayView.setVisibility(View.VISIBLE);
            } else {
                replayView.setVisibility(View.INVISIBLE);
            }
            updatePlayButton(playWhenReady, playbackState);
        }
    };

    public VideoPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering itself as the control dispatcher sends the base class's play, seek, stop and
        // similar commands to the dispatch methods below.
        setControlDispatcher(this);
    }

    public VideoPlayerControlView(Context context) {
        this(context, null);
    }

    public VideoPlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        backButton = findViewById(R.id.back);
        moreButton = findViewById(R.id.more);
        toolbarLayout = (RelativeLayout) findViewById(R.id.rl_top);
        pauseIcon = (ImageView) findViewById(R.id.pause_iv);
        playPauseIcon = (ImageView) findViewById(R.id.play_pause_anim);
        fullScreenButton = (ImageView) findViewById(R.id.exo_full_screen);
        replayView = findViewById(R.id.reply_view);
        progressContainer = findViewById(R.id.progress_container);
        playPauseIcon.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        replayView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * The play drawable is set only while the player is neither idle nor ended and playWhenReady
     * is true. Every other combination, including a paused ready player, gets the pause drawable.
     */
    public void updatePlayButton(boolean playWhenReady, int playbackState) {
        if (playbackState != Player.STATE_IDLE &&
                playbackState != Player.STATE_ENDED && playWhenReady) {
            playPauseIcon.setImageResource(R.drawable.play);
        } else {
            playPauseIcon.setImageResource(R.drawable.pause);
        }
    }

    public void setVideoViewControl(FullScreenController videoViewControl) {
        this.videoViewControl = videoViewControl;
    }

    /**
     * Alpha is reset to 1 when shown because animatePauseIcon leaves the icon visible at alpha 0.
     */
    public void setPauseIconVisible(boolean visible) {
        pauseIcon.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            pauseIcon.setAlpha(1F);
        }
    }

    /**
     * Fades the icon out over 2 s; the view stays VISIBLE afterwards at alpha 0.
     */
    public void animatePauseIcon() {
        pauseIcon.setVisibility(VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(pauseIcon, "alpha", 1F, 0F);
        animator.setDuration(2000);
        animator.start();
    }

    /**
     * Clicks are matched by view identity. Full-screen and back do nothing without a controller.
     * Back leaves full screen if active and otherwise finishes the hosting activity, which
     * requires getContext() to be an Activity.
     */
    @Override public void onClick(View v) {
        if (v == fullScreenButton) {
            if (null == videoViewControl) {
                return;
            }
            if (videoViewControl.isFullScreen()) {
                videoViewControl.exitFullScreen();
            } else {
                videoViewControl.enterFullScreen();
            }
        } else if (v == replayView) {
            if (getPlayer() == null) {
                return;
            }
            // Keeps the controls shown for 3 s after the replay tap, then seeks with C.TIME_UNSET,
            // which restarts the current window at its default position.
            setShowTimeoutMs(3000);
            dispatchSeekTo(getPlayer(), getPlayer().getCurrentWindowIndex(), C.TIME_UNSET);
        } else if (v == playPauseIcon) {
            if (getPlayer() == null) {
                updatePlayButton(false, Player.STATE_IDLE);
                return;
            }
            // Toggles playWhenReady and redraws the icon at once from the player's new state
            // instead of waiting for the listener. With no player the icon is reset to the pause
            // drawable.
            dispatchSetPlayWhenReady(getPlayer(), !getPlayer().getPlayWhenReady());
            updatePlayButton(getPlayer().getPlayWhenReady(), getPlayer().getPlaybackState());
        } else if (backButton == v) {
            if (null == videoViewControl) {
                return;
            }
            if (videoViewControl.isFullScreen()) {
                videoViewControl.exitFullScreen();
            } else {
                ((Activity) getContext()).finish();
            }
        }
    }

    /**
     * Moves the state listener from the old player to the new one before handing it to the base
     * class. Returning early for the same player avoids registering the listener twice.
     */
    @Override public void setPlayer(Player expectedPlayer) {
        if (getPlayer() == expectedPlayer) {
            return;
        }
        if ((getPlayer()) != null) {
            getPlayer().removeListener(playerListener);
        }
        if (expectedPlayer != null) {
            expectedPlayer.addListener(playerListener);
        }
        super.setPlayer(expectedPlayer);
    }

    /**
     * Each dispatch method performs its action directly on the player and returns true to report
     * it handled.
     */
    @Override public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
        player.getPlayWhenReady();
        player.setPlayWhenReady(playWhenReady);
        return true;
    }

    @Override public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
        return true;
    }

    @Override public boolean dispatchSetRepeatMode(Player player, int repeatMode) {
        player.setRepeatMode(repeatMode);
        return true;
    }

    @Override public boolean dispatchSetShuffleModeEnabled(Player player, boolean shuffleModeEnabled) {
        player.setShuffleModeEnabled(shuffleModeEnabled);
        return true;
    }

    @Override public boolean dispatchStop(Player player, boolean reset) {
        player.stop(reset);
        return true;
    }

    @Override public boolean dispatchPrepare(Player player) {
        player.prepare();
        return true;
    }

    @Override public boolean dispatchPrevious(Player player) {
        player.previous();
        return true;
    }

    @Override public boolean dispatchNext(Player player) {
        player.next();
        return true;
    }

    // These controls have no rewind or fast-forward buttons.
    @Override public boolean dispatchRewind(Player player) {
        return false;
    }

    @Override public boolean dispatchFastForward(Player player) {
        return false;
    }

    @Override public boolean dispatchSetPlaybackParameters(Player player, PlaybackParameters playbackParameters) {
        player.setPlaybackParameters(playbackParameters);
        return true;
    }

    /**
     * Reporting rewind and fast-forward as disabled matches the dispatch methods above, which
     * refuse both.
     */
    @Override public boolean isRewindEnabled() {
        return false;
    }

    @Override public boolean isFastForwardEnabled() {
        return false;
    }

    public void setFloatingMode(boolean floating) {
        this.isFloatingMode = floating;
        // Floating mode hides the whole progress area.
        progressContainer.setVisibility(floating ? GONE : VISIBLE);
    }

    public void setBackVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setReplayVisible(boolean visible) {
        replayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFullScreenVisible(boolean visible) {
        fullScreenButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setToolbarPadding(int topMargin) {

        // Sets the toolbar's top margin. The toolbar's layout params must be
        // RelativeLayout.LayoutParams, so it must sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbarLayout.getLayoutParams();
        layoutParams.setMargins(0, topMargin, 0, 0);
        toolbarLayout.setLayoutParams(layoutParams);
    }
}
